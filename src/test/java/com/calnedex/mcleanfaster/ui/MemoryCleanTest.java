/*
 * Tests the memory cleaner reached from SDActivity's task manager button. It checks the packages
 * killed, read from the Kills shadow's list, and how the CCleaned screen that follows returns
 * home. Running processes are set on the shadowed ActivityManager.
 */
package com.calnedex.mcleanfaster.ui;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.calnedex.mcleanfaster.CC.CCleaned;
import com.calnedex.mcleanfaster.Kills;
import com.calnedex.mcleanfaster.MainActivity;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Kills.class)
public class MemoryCleanTest {

    static RunningAppProcessInfo proc(String... pkgs) {
        // Builds a process named after its first package, with pid 1 and every given package in
        // its package list.
        return new RunningAppProcessInfo(pkgs[0], 1, pkgs);
    }

    static void assertHome(Intent i) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Flags are compared whole, so the intent must carry exactly NEW_TASK and CLEAR_TOP.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
    }

    @Test
    public void cleanKillsOtherPackagesAndCleanedScreenGoesHome() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        String own = app().getPackageName();
        Kills.killed.clear();
        // com.b shares a process with this app's own package. Both com.a and com.b are expected to
        // be killed, and the app's own package is not.
        shadowOf(am).setProcesses(Arrays.asList(proc("com.a"), proc("com.b", own)));
        tap(open(SDActivity.class), R.id.btn_task_manager_sdone);
        tap(follow(MemoryCleanActivity.class), R.id.btn_memory_clean);
        assertEquals(Arrays.asList("com.a", "com.b"), Kills.killed);
        tap(follow(CCleaned.class), R.id.btn_home_ccleaned);
        assertHome(next());
        // A fresh CCleaned is opened so that the Back key is checked on its own, apart from the
        // home button.
        open(CCleaned.class).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertHome(next());
    }
}
