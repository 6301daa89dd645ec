/*
 * Tests SDActivity in three ways: which screen each of its buttons starts, the rate dialog it
 * shows on the fifth launch, and how Back and Home return to MainActivity. Started intents are
 * taken one at a time with next(), so each tap's intent is checked before the next tap. The launch
 * count is kept in the "SDActivity" shared preferences, which the rate test clears between rounds.
 */
package com.calnedex.mcleanfaster;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;
import static android.content.DialogInterface.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import com.calnedex.mcleanfaster.status.STMain;
import com.calnedex.mcleanfaster.BS.BSMain;
import com.calnedex.mcleanfaster.DS.DSMain;
import com.calnedex.mcleanfaster.appshare.AppShareMain;
import com.calnedex.mcleanfaster.Battery.BatteryActivity;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.deviceinfo.DeviceInfoActivity;
import com.calnedex.mcleanfaster.ui.ApMActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SDActivityTest {
    /**
     * Both flags must be set on the MainActivity intent. assertMain masks the flags, so further
     * flags may be set as well.
     */
    static final int NEW_CLEAR = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

    @Test
    public void eachButtonOpensItsScreen() {
        Object[][] table = {
            {R.id.btn_status_sdone, STMain.class},
            {R.id.btn_battery_saver_sdone, BSMain.class},
            {R.id.btn_device_security_sdone, DSMain.class},
            {R.id.btn_apps_share_sdone, AppShareMain.class},
            {R.id.btn_battery_info_sdone, BatteryActivity.class},
            {R.id.btn_booster_sdone, RBActivity.class},
            {R.id.btn_device_info_sdone, DeviceInfoActivity.class},
            {R.id.btn_uninstaller_sdone, ApMActivity.class}};
        SDActivity sd = open(SDActivity.class);
        // The task manager button is hidden, so it is left out of the table.
        assertEquals(View.GONE, sd.findViewById(R.id.btn_task_manager_sdone).getVisibility());
        for (Object[] row : table) {
            tap(sd, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), next().getComponent().getClassName());
        }
        // The pranks button opens a store page instead of one of this app's activities, so its
        // intent is checked by action and data.
        tap(sd, R.id.btn_pranks_sd);
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.love.prank", store.getDataString());
    }

    @Test
    public void rateDialogOnFifthLaunchOnlyUntilDontShowAgain() {
        // round 0: "Rate us" unchecked; round 1: "Cancel" with "don't show again"; round 2: quiet
        for (int round = 0; round < 3; round++) {
            for (int launch = 1; launch <= 6; launch++) {
                // Without the reset, getLatestDialog could return an earlier launch's dialog, and
                // a quiet launch would look like one that shows it.
                ShadowDialog.reset();
                open(SDActivity.class);
                Dialog d = ShadowDialog.getLatestDialog();
                // The message "round/launch" names the failing pass. Only launch 5 of rounds 0 and
                // 1 may show the dialog.
                assertEquals(round + "/" + launch, launch == 5 && round < 2, d != null && d.isShowing());
                if (launch == 5 && round < 2) {
                    // Ticking skip_b before Cancel is what keeps round 2 quiet, even though the
                    // counter is cleared after round 1. Round 0's Rate us leaves the dialog on, so
                    // it shows again in round 1.
                    if (round == 1) d.findViewById(R.id.skip_b).performClick();
                    ((AlertDialog) d).getButton(round == 0 ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
                    if (round == 0) assertEquals("market://details?id=com.calnedex.mcleanfaster", next().getDataString());
                }
            }
            app().getSharedPreferences("SDActivity", 0).edit().clear().commit(); // launch counter
        }
    }

    @Test
    public void backAndHomeGoToMainActivity() {
        SDActivity sd = open(SDActivity.class);
        sd.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertMain(sd);
        sd = open(SDActivity.class);
        tap(sd, R.id.btn_home_sdone);
        assertMain(sd);
    }

    /**
     * Expects the next start to be MainActivity with NEW_TASK and CLEAR_TOP set, and the calling
     * screen to be finishing.
     */
    static void assertMain(Activity from) {
        Intent i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(NEW_CLEAR, i.getFlags() & NEW_CLEAR);
        assertTrue(from.isFinishing());
    }
}
