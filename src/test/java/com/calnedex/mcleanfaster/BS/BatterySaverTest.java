/*
 * Robolectric tests of the battery saver screens. Each test posts a battery broadcast, opens
 * BSMain and drives it with Device's open, tap, follow and next. The Kills shadow, set by @Config
 * for this class, records every killed package in order. One test follows optimize through
 * BatteryOptActi to the result screen and back to SDActivity. The other varies memory and
 * Bluetooth over four devices to check the status text, then checks the battery figures and the
 * display settings button.
 */
package com.calnedex.mcleanfaster.BS;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.calnedex.mcleanfaster.Kills;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Kills.class)
public class BatterySaverTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static BSMain battery() {
        // A sticky broadcast stays after it is sent, so the screen opened next can read it. Level
        // 57 and temperature 312, in tenths of a degree, are expected to show as 57 % and 31 °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 57).putExtra("temperature", 312));
        return open(BSMain.class);
    }

    @Test
    public void optimizeStopsTasksAndServicesThenShowsLevel() {
        // Kills.killed is static and outlives each test, so it is emptied before the test expects
        // exactly two entries.
        Kills.killed.clear();
        ShadowActivityManager am = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.baseActivity = new ComponentName("a.task", "A");
        am.setTasks(List.of(t));
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName("b.svc", "S");
        am.setServices(List.of(s));
        tap(battery(), R.id.btn_optimize_saver);
        follow(BatteryOptActi.class);
        // Tasks are expected to be killed before services: first the package of the task's base
        // activity, then the package of the service's component.
        assertEquals(List.of("a.task", "b.svc"), Kills.killed);
        BatterySaverResult result = follow(BatterySaverResult.class);
        assertEquals("Battery level: 57 %", text(result, R.id.tx_level_bsresult));
        tap(result, R.id.btn_back_bsresult);
        assertEquals(SDActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void showsBatteryAndStatusFromMemoryAndBluetooth() {
        // The four devices all have 4.5 GB total memory. The status is expected to read Fast
        // Draining when free memory is low (device 1) or Bluetooth is on (device 2). Devices 0 and
        // 3 have 2.04 GB free and Bluetooth off or absent, and read Excellent.
        long[] avail = {2_040_000_000L, 500_000_000L, 2_040_000_000L, 2_040_000_000L};
        String[] status = {"Excellent", "Fast Draining", "Fast Draining", "Excellent"};
        BSMain main = null;
        for (int i = 0; i < 4; i++) {
            memory(4_500_000_000L, avail[i]);
            ShadowBluetoothAdapter.setIsBluetoothSupported(i < 3); // the last device has none
            // Only the three devices that have Bluetooth get an enabled state, and only device 2
            // has it switched on.
            if (i < 3) shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(i == 2);
            main = battery();
            assertEquals(status[i], text(main, R.id.txt_battery_status_saver));
        }
        assertEquals("57 %", text(main, R.id.text_battery_percentage_saver));
        assertEquals("31 °C temperature", text(main, R.id.txt_battery_temp_saver));
        tap(main, R.id.btn_display_settings_ps);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, next().getAction());
    }
}
