/*
 * Robolectric tests of the device security screens. They cover DSMain's clipboard, Wi-Fi and start
 * buttons, and the scan in DSActi. The scan is expected to go straight to the result screen on a
 * device with no risky setting, and through EnableUnSources when USB debugging or unknown sources
 * is on. The tests also check the exit dialog shown on back, and that leaving either screen at
 * once ends its threads and opens nothing.
 */
package com.calnedex.mcleanfaster.DS;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.after.AfterCC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dsMainClearsClipboardMarksWifiAndStartsScan() {
        DSMain main = open(DSMain.class);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // Clearing is checked as the clip being replaced by a single space.
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "secret"));
        tap(main, R.id.btn_clipboard_ds);
        assertEquals(" ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(main, R.id.btn_wifi_ds);
        // The Wi-Fi button only changes the screen's texts, to the changed-password message and
        // the done label.
        assertEquals(main.getString(R.string.text_ds_pass_has_changed), text(main, R.id.txt_change_wifi_password));
        assertEquals(main.getString(R.string.sd_txt_done), text(main, R.id.txt_yes_i_change_pass));
        tap(main, R.id.btn_start_device_security);
        assertEquals(DSActi.class.getName(), next().getComponent().getClassName());
    }

    // Robolectric keeps Settings.Secure and Global apart, so ADB_ENABLED goes where the app reads it.
    @Test
    public void scanSendsSafeDeviceToResultAndRiskyDeviceThroughFixScreen() {
        ContentResolver cr = app().getContentResolver();
        DSActi scan = open(DSActi.class);
        // Neither setting has been written yet, and the scan is expected to report the out-of-risk
        // text.
        assertEquals(scan.getString(R.string.out_of_risk), text(follow(AfterCC.class), R.id.tx_junk_aftercc));
        String[] keys = {Settings.Secure.ADB_ENABLED, Settings.Secure.INSTALL_NON_MARKET_APPS};
        int[] panels = {R.id.layout_usb_debug_ds, R.id.ly_unknown_sources_ds};
        for (int i = 0; i < 2; i++) {
            // Turns on one risk at a time and turns it back off afterwards, so the fix screen must
            // show only that setting's panel and hide the other.
            Settings.Secure.putInt(cr, keys[i], 1);
            open(DSActi.class);
            EnableUnSources fix = follow(EnableUnSources.class);
            assertEquals(View.VISIBLE, fix.findViewById(panels[i]).getVisibility());
            assertEquals(View.GONE, fix.findViewById(panels[1 - i]).getVisibility());
            Settings.Secure.putInt(cr, keys[i], 0);
        }
        // With both settings back at 0, the fix screen is expected to pass on to the result with
        // the now-out-of-risk text.
        open(EnableUnSources.class);
        assertEquals(scan.getString(R.string.outof_risk_now), text(follow(AfterCC.class), R.id.tx_junk_aftercc));
        // Back asks for confirmation. The test idles the main looper so the work posted by the
        // negative button runs, then expects the screen to be finishing.
        scan.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(scan.getString(R.string.are_you), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void leavingScanOrFixScreenEndsItsThreadsAndOpensNothing() {
        leaveAtOnce(DSActi.class);
        leaveAtOnce(EnableUnSources.class);
    }
}
