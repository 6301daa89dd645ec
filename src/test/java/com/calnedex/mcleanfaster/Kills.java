package com.calnedex.mcleanfaster;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Records every package whose background processes are killed; Robolectric's own shadow keeps
 * only the last one. Tests that use it clear the list first.
 */
@Implements(ActivityManager.class)
public class Kills extends ShadowActivityManager {
    /**
     * Static, so it lasts across tests in one run; call order and duplicates are kept.
     */
    public static List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String pkg) {
        // Only records the package; no process is touched.
        killed.add(pkg);
    }
}
