/*
 * Application subclass holding one PackageInfo that app components share through its setter and
 * getter; it is null until set.
 */
package com.calnedex.mcleanfaster.appshare;

import android.app.Application;
import android.content.pm.PackageInfo;

public class AppData extends Application {
    PackageInfo packageinfo;

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageinfo = packageInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageinfo;
    }
}
