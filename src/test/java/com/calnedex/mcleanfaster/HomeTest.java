/*
 * Robolectric tests of the home screen. The package's launcher activity must be MainActivity, and
 * opened with the launcher intent it must show the RAM and storage figures that follow from
 * Device's memory and storage readings. Each page-one button must start its own screen, read from
 * the next intent the app starts.
 */
package com.calnedex.mcleanfaster;

import static com.calnedex.mcleanfaster.Device.app;
import static com.calnedex.mcleanfaster.Device.memory;
import static com.calnedex.mcleanfaster.Device.next;
import static com.calnedex.mcleanfaster.Device.open;
import static com.calnedex.mcleanfaster.Device.storage;
import static com.calnedex.mcleanfaster.Device.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnedex.mcleanfaster.BS.BSMain;
import com.calnedex.mcleanfaster.CC.CCjActivity;
import com.calnedex.mcleanfaster.DS.DSMain;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.status.STMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnHomeShowingRamAndStorageFigures() {
        // 4,000,000,000 total and 1,000,000,000 available leave 3,000,000,000 used, which is 75 %.
        memory(4_000_000_000L, 1_000_000_000L);
        // 1,000,000 blocks of 4096 bytes with 250,000 free give 4,096,000,000 total and
        // 1,024,000,000 free. These show as 4.10 and 1.02 GB, as 3906 and 2929 whole MiB for the
        // bar's total and used, and as 75 % used.
        storage(1_000_000, 250_000);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        // Resolves the launcher intent within this package and takes the first match.
        String launcher = app().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);

        MainActivity home = open(MainActivity.class, launch);
        assertEquals(" 4.02 GB", text(home, R.id.total_ram_text));
        assertEquals(" 1.03 GB", text(home, R.id.free_ram_text));
        assertEquals("75 %", text(home, R.id.used_ram_percentage));
        ProgressBar ram = (ProgressBar) home.findViewById(R.id.progressbar_ram);
        assertEquals(3816, ram.getMax());
        assertEquals(2836, ram.getProgress());
        assertEquals("Storage: 4.10 GB", text(home, R.id.total_internal_memory));
        assertEquals("Free: 1.02 GB", text(home, R.id.free_internal_space));
        assertEquals("75 %", text(home, R.id.used_memory_percentage));
        ProgressBar disk = (ProgressBar) home.findViewById(R.id.progressBar);
        assertEquals(3906, disk.getMax());
        assertEquals(2929, disk.getProgress());
    }

    @Test
    public void pageOneButtonsOpenTheirScreens() {
        memory(4_000_000_000L, 1_000_000_000L);
        MainActivity home = open(MainActivity.class);
        // Each row pairs a button id with the screen it must open. The image and progress buttons
        // of the RAM booster and the cache cleaner open the same screens.
        Object[][] buttons = {
                {R.id.btn_img_ram_booster, RBActivity.class},
                {R.id.btn_boost_ram_prog, RBActivity.class},
                {R.id.btn_img_cache_cleaner, CCjActivity.class},
                {R.id.btn_clear_cache_prog, CCjActivity.class},
                {R.id.btn_status_acti, STMain.class},
                {R.id.btn_security_device_acti, DSMain.class},
                {R.id.btn_p_saver_acti, BSMain.class},
        };
        for (Object[] button : buttons) {
            // tap waits past the one-second tap guard, and next() takes the started intent off the
            // queue, so each button is checked against its own intent.
            tap(home, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), next().getComponent().getClassName());
        }
    }
}
