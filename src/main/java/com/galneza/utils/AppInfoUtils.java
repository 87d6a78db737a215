package com.galneza.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /** This SDK's own version, the one in its build file. */
    private static final String SDK_VERSION = "1.0.0";

    /**
     * The host app's versionName, or "" when the package manager does not know the app.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }
}
