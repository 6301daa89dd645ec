package com.calnedex.mcleanfaster.meminfo;

/**
 * Internal storage figures in MB, from the same readings as DeviceMemoryInfo, so total, used and
 * free share one unit and can drive one progress bar.
 */
public class DeviceMemory {
    /**
     * A float, so the divisions keep fractions: 68,719,476,736 bytes / 1,048,576 = 65,536.0 MB.
     */
    private static final float MB = 1024 * 1024;

    public static float getInternalStorageSpace() {
        return DeviceMemoryInfo.getTotalInternalMemorySize() / MB;
    }

    public static float getInternalFreeSpace() {
        return DeviceMemoryInfo.getAvailableInternalMemorySize() / MB;
    }

    public static float getInternalUsedSpace() {
        return DeviceMemoryInfo.getUsedInternalMemorySize() / MB;
    }

    /**
     * Used space as a percentage of the total.
     */
    public static float getInternalUsedSpacepercnt() {
        // Example: 24,576 MB used of 65,536 gives 37.5. A total of 0 gives NaN or Infinity, not an
        // exception.
        return getInternalUsedSpace() * 100 / getInternalStorageSpace();
    }
}
