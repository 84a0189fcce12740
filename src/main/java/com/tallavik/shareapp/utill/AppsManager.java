/*
 * Looks up a package's first-install and last-update times through the PackageManager captured at
 * construction. Each lookup is a fresh getPackageInfo call with no flags.
 */
package com.tallavik.shareapp.utill;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Date;

/**
 * Install and update times of installed packages; null for a package that is not installed.
 */
public class AppsManager {
    private final PackageManager packageManager;

    public AppsManager(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public Date installTimeFromPackageManager(String packageName) {
        try {
            // firstInstallTime is in milliseconds since the epoch, which is the unit the Date
            // constructor takes.
            return new Date(packageManager.getPackageInfo(packageName, 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Date lastUpdateTimeFromPackageManager(String packageName) {
        try {
            return new Date(packageManager.getPackageInfo(packageName, 0).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
