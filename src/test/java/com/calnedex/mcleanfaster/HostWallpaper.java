package com.calnedex.mcleanfaster;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix, set for every run in robolectric.properties: Robolectric 4.18.1's own wallpaper shadow
 * cannot load on SDK 35 (it names an API 36 class), so this one reports the wallpaper instead: a
 * still image unless a test sets a live one.
 */
@Implements(WallpaperManager.class)
public class HostWallpaper {
    /**
     * Null reports a still image; set a WallpaperInfo to report a live one. It is static and
     * shared by all tests.
     */
    public static WallpaperInfo live;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return live;
    }
}
