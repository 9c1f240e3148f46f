/*
 * Reads the app's own version code from the package manager, and returns 0 when the package lookup
 * fails.
 */
package com.velrorio.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
