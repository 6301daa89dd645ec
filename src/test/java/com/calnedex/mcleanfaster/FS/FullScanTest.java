/*
 * Robolectric tests of the full scan chain from easy mode: RAM booster, security scan, junk clean,
 * battery optimizer and the FS report, driven through Device's follow. scanToSecurity walks the
 * first screens with a lower and then a higher memory reading. The test runs the chain with USB
 * debugging off and then on, expecting the same report both times. It then denies storage access
 * to check that the chain stops at the security scan.
 */
package com.calnedex.mcleanfaster.FS;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.calnedex.mcleanfaster.BS.BatteryOptActi;
import com.calnedex.mcleanfaster.DS.DSActi;
import com.calnedex.mcleanfaster.MainActivity;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBProActi;
import com.calnedex.mcleanfaster.easymode.EasyModeAActivity;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class FullScanTest {
    static final String W = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // Robolectric keeps Settings.Secure and Global apart, so ADB_ENABLED goes where DSActi reads it.
    static DSActi scanToSecurity(int adb) {
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ADB_ENABLED, adb);
        // The two readings, taken before and after RBProActi, differ by 950,000,000 bytes of
        // available memory.
        memory(4_000_000_000L, 950_000_000L);
        tap(open(EasyModeAActivity.class), R.id.btn_start_easymode);
        follow(RBProActi.class);
        memory(4_000_000_000L, 1_900_000_000L);
        return follow(DSActi.class);
    }

    static String text(FSReport r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    @Test
    public void fullScanReportsRamAndJunkAndEndsAtSecurityWhenStorageDenied() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + app().getPackageName() + "/cache/j");
        shadowOf(app()).grantPermissions(W);
        for (int adb = 0; adb < 2; adb++) {
            // The junk lies in the app's own folder under Android/data. It is written again on
            // each pass because the previous pass removed it.
            junk.getParentFile().mkdirs();
            Files.write(junk.toPath(), new byte[2000]);
            // Both static results are reset so that each pass's report shows its own figures.
            RBProActi.ramstring = null;
            JunkCleanActivity.jnkString = null;
            scanToSecurity(adb);
            follow(JunkCleanActivity.class);
            follow(BatteryOptActi.class);
            FSReport report = follow(FSReport.class);
            assertEquals("1000.00 MB RAM cleaned", text(report, R.id.tx_ram_fsreport));
            // 2000 bytes show as 2.00 kB, counted in units of 1000 bytes.
            assertEquals("2.00 kB junk cleaned", text(report, R.id.tx_junk_fsreport));
            assertFalse(junk.exists());
            // The report's home button is expected to open MainActivity.
            tap(report, R.id.btn_home_fsreport);
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        }
        shadowOf(app()).denyPermissions(W);
        DSActi security = scanToSecurity(0);
        // Nine seconds of main-looper time let the security screen's delayed steps run until it
        // asks for storage access.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        PermissionsRequest ask = shadowOf(security).getLastRequestedPermission();
        assertEquals(W, ask.requestedPermissions[0]);
        // -1 is a denial, after which the security screen must be finishing.
        security.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {-1});
        assertTrue(security.isFinishing());
        // The only intent started is the permission request itself: no screen follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
