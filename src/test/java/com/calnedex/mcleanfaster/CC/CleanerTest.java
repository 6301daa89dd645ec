/*
 * Robolectric tests of the cache cleaner screens, driven through Device. Junk files are written
 * under external storage at Android/data/com.x. The tests check which files the clean removes and
 * what the after screen reports. They also check that a denied storage permission stops the flow,
 * and cover the storage figures on CCjActivity, the two routes out of CCActivity and the app
 * manager's uninstall request. Files are checked by whether they exist on disk, and screen changes
 * by the next intent the app starts.
 */
package com.calnedex.mcleanfaster.CC;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnedex.mcleanfaster.BS.BatteryOptActi;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;
import com.calnedex.mcleanfaster.after.AfterCC;
import com.calnedex.mcleanfaster.ui.ApMActivity;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;
import com.calnedex.mcleanfaster.util.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {


    static File file(String path, int bytes) throws Exception {
        // Files sit under the external data folder of package com.x, which each test that cleans
        // installs first.
        File f = new File(Environment.getExternalStorageDirectory(), "Android/data/com.x/" + path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startWithPermissionCleansInstalledAppsCacheFilesOnly() throws Exception {
        install("com.x", 0);
        File a = file("cache/a", 1000), b = file("cache/sub/b", 2000), kept = file("files/c", 500);
        // Static state is reset so that this test does not depend on values an earlier test left
        // behind.
        ContextUtil.sApplicationContext = null;
        JunkCleanActivity.jnkString = null;
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        tap(open(CCjActivity.class), R.id.btn_start_ccj);
        follow(JunkCleanActivity.class);
        AfterCC after = follow(AfterCC.class);
        // Both files under cache, nested or not, must be gone while the one under files stays. The
        // report adds their sizes, 1000 + 2000 = 3000 bytes, formatted by the system formatter.
        assertFalse(a.exists() || b.exists());
        assertTrue(kept.exists());
        assertEquals(Formatter.formatFileSize(app(), 3000) + " junk cleaned", text(after, R.id.tx_junk_aftercc));
        // Opening the cleaning screen and leaving it straight away must stop its threads and start
        // no further screen.
        leaveAtOnce(JunkCleanActivity.class);
    }

    @Test
    public void startWithPermissionDeniedAsksAndOpensNothing() throws Exception {
        install("com.x", 0);
        File a = file("cache/a", 1000);
        shadowOf(app()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        CCjActivity screen = open(CCjActivity.class);
        tap(screen, R.id.btn_start_ccj);
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The permission request is itself started as an activity intent, so next() sees it before
        // any answer is given.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        // -1 is PackageManager.PERMISSION_DENIED. After a denial no screen may start, and the junk
        // file must still exist.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(a.exists());
    }

    @Test
    public void showsStorageFigures() {
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes in total, and 250,000 free
        // blocks give 1,024,000,000. The GB texts divide by 1e9: 4.10 total, 3.07 used, 1.02 free.
        // The 976 MB text, the bar's max of 3906 and its progress of 2929 divide by 1,048,576 and
        // drop the fraction. 750,000 used of 1,000,000 is 75 %.
        storage(1_000_000, 250_000);
        CCjActivity screen = open(CCjActivity.class);
        assertEquals(" 4.10 GB", text(screen, R.id.tv_total_mem_ccj));
        assertEquals(" 3.07 GB", text(screen, R.id.tv_used_mem_ccj));
        assertEquals(" 1.02 GB", text(screen, R.id.tv_freegb_ccj));
        assertEquals("976  MB", text(screen, R.id.tv_free_mem_ccj));
        assertEquals("75 %", text(screen, R.id.tv_percent_ccj));
        ProgressBar bar = screen.findViewById(R.id.progbar_ccj);
        assertEquals(3906, bar.getMax());
        assertEquals(2929, bar.getProgress());
    }

    @Test
    public void legacyCleanOpensStatusOrBatteryOptimizer() {
        // First checks that leaving CCActivity at once starts nothing, so each next() below sees
        // only the intent from the open just before it.
        leaveAtOnce(CCActivity.class);
        open(CCActivity.class);
        assertEquals(SDActivity.class.getName(), next().getComponent().getClassName());
        // With the DStoCC extra the screen goes to the battery optimizer and passes on a JCtoBSopt
        // extra; without it, the screen goes to SDActivity.
        open(CCActivity.class, new Intent(app(), CCActivity.class).putExtra("DStoCC", "x"));
        Intent i = next();
        assertEquals(BatteryOptActi.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getStringExtra("JCtoBSopt"));
    }

    @Test
    public void appManagerListsUserAppsAndUninstallsTappedOne() {
        // Installs one system-flagged package and one user package. The list may hold other
        // entries, so every row is checked for com.sys and searched for com.x.
        install("com.sys", ApplicationInfo.FLAG_SYSTEM);
        install("com.x", 0);
        CCjActivity screen = open(CCjActivity.class);
        tap(screen, R.id.btn_appm_ccj);
        ListView list = follow(ApMActivity.class).findViewById(R.id.list_apm);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            assertNotEquals("com.sys", list.getItemAtPosition(i));
            if ("com.x".equals(list.getItemAtPosition(i))) row = i;
        }
        list.performItemClick(null, row, 0);
        // Uninstall is requested from the system by an ACTION_DELETE intent whose data is the
        // package URI.
        Intent i = next();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals("package:com.x", i.getDataString());
    }
}
