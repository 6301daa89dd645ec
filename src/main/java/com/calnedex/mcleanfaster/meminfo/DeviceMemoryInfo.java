package com.calnedex.mcleanfaster.meminfo;

import android.os.Environment;
import android.os.StatFs;

/**
 * Internal storage figures in bytes, read from the data partition; callers format them with
 * Formatter.formatFileSize.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getUsedInternalMemorySize() {
        return getTotalInternalMemorySize() - getAvailableInternalMemorySize();
    }
}
