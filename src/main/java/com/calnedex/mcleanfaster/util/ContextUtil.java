package com.calnedex.mcleanfaster.util;

import android.content.Context;

/**
 * Holds the application context for the junk scan, which runs outside any screen's lifetime.
 */
public class ContextUtil {
    /**
     * Static, so it outlives every screen; it stays null until some code sets it.
     */
    public static Context sApplicationContext;
}
