package com.calnedex.mcleanfaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.management.ManagementFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start under Robolectric, its host: gives the device this machine's RAM and disk
 * figures, opens the manifest's launcher activity and prints the words on its screen. Run with
 * mvn -q test -Dtest=Start (plain mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cast throws ClassCastException on a JVM whose bean is not the com.sun.management
        // type.
        com.sun.management.OperatingSystemMXBean os =
                (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = os.getTotalMemorySize();
        memoryInfo.availMem = os.getFreeMemorySize();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        File disk = new File("/");
        // Counts are in 4096-byte blocks and must fit an int: a 1,000,000,000,000-byte disk gives
        // 244,140,625 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first launcher match is used; a manifest with none makes get(0) throw.
        String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs work posted to the main thread, such as the ads' posted onAdLoaded, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(name + ": " + activity.getTitle());
        View screen = activity.getWindow().getDecorView();
        print(screen, screen.getWidth());
    }

    /**
     * Prints the shown texts of the page in view, including those a scroll would bring up; the
     * pager's other page lies beside the screen and is left out.
     */
    private static void print(View view, int screenWidth) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Only the x position is checked, so text below the fold is kept while the pager's side
        // page is dropped.
        if (view instanceof TextView && view.isShown() && location[0] >= 0 && location[0] < screenWidth) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screenWidth);
            }
        }
    }
}
