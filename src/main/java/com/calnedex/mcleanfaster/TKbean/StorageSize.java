/*
 * Pairs a float size value with its unit suffix text.
 */
package com.calnedex.mcleanfaster.TKbean;

/**
 *   获取相关文件（或存储器）的名字和大小
 */

public class StorageSize {
    public float value;
    public String suffix;
}
