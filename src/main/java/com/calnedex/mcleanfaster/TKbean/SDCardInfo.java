/*
 * Holds total and free SD card storage amounts as two longs.
 */
package com.calnedex.mcleanfaster.TKbean;

/**
 * 获取SDCard存储容量以及可用存储容量的信息封装类
 */
public class SDCardInfo {
    public long total;
    public long free;
}
