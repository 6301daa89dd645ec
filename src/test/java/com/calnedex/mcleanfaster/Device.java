package com.calnedex.mcleanfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test helper: sets the device's readings and drives the app's screens as a person would.
 */
public final class Device {

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void memory(long totalBytes, long availBytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalBytes;
        memoryInfo.availMem = availBytes;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    /** Internal storage in 4096-byte blocks, as ShadowStatFs counts them. */
    public static void storage(int totalBlocks, int availBlocks) {
        // Free and available blocks are both set to availBlocks, so the two readings always agree.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), totalBlocks, availBlocks, availBlocks);
    }

    /** Installs an app under the given package name, which is also its label. */
    public static void install(String name, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.nonLocalizedLabel = name;
        p.applicationInfo.flags = flags;
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the lifecycle up to resumed; idling then runs what the screen posted while
        // starting.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a view a second after the last tap, past the screens' double-tap guard. */
    public static void tap(Activity activity, int id) {
        // 1001 ms moves the main looper's clock, which SystemClock follows under Robolectric, just
        // past the 1000 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, up to a minute however slow the machine is, until the condition holds, while the
     * screens' handlers run on the main looper's clock and their timers on their own threads.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is in real time, since idleFor moves only the looper's clock.
        long deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            // Each round moves the looper 100 ms but sleeps only 20 ms, so posted delays pass
            // about five times faster than real time while threads still get real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /**
     * Opens the screen and leaves it at once, as back would: the threads it started end, and
     * nothing opens after, even once the screens' short delays have passed.
     */
    public static void leaveAtOnce(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> left = Robolectric.buildActivity(screen);
        // A snapshot of live threads, so the threads this screen starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        left.create().start();
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        started.removeIf(Thread::isDaemon); // the host's threads are daemons, the app's are not
        // Calls stop, then destroy, as back does after create and start.
        left.stop().destroy();
        assertTrue(waitFor(() -> started.stream().noneMatch(Thread::isAlive)));
        // Five seconds on the looper's clock lets the screens' short delays fire; any screen they
        // open fails the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The next screen the app starts, or null when none starts within waitFor's minute. */
    public static Intent next() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so each call yields a later start. The
        // array lets the lambda store the result.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next screen, checks that it is the expected one and opens it. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = next();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }
}
