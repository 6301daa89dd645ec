package com.calnedex.mcleanfaster.meminfo;

import android.os.Environment;
import android.os.StatFs;

/**
 * Internal storage figures in bytes, read from the data partition; callers format them with
 * Formatter.formatFileSize. Block counts times block size work on every API level the app runs on.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The cast comes before the multiply so the product is long: 16,000,000 blocks × 4,096
        // bytes = 65,536,000,000, past int's range.
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    public static long getUsedInternalMemorySize() {
        // Total and available come from two separate StatFs reads, so they can be a moment apart.
        return getTotalInternalMemorySize() - getAvailableInternalMemorySize();
    }
}
