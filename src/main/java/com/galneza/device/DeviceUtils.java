package com.galneza.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.galneza.utils.AppInfoUtils;

import java.util.Locale;

/**
 * The pieces of the user agent. The texts are Key:value parts joined by commas; a null Activity or
 * Context gives an empty value.
 */
public class DeviceUtils {

    /**
     * {widthPixels, heightPixels, density} of the display, or zeros for a null context.
     */
    public static float[] getScreenMetrics(Context context) {
        if (context == null) {
            return new float[3];
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels, dm.density};
    }

    public static String getOsInfo() {
        return "OS:Android,OSVersion:" + Build.VERSION.RELEASE + ",Model:" + Build.MODEL;
    }

    public static String getAppInfo(Activity activity) {
        if (activity == null) {
            return "";
        }
        return "AppPackage:" + activity.getPackageName() + ",AppVersion:" + AppInfoUtils.getAppVersion(activity);
    }

    /**
     * The type name of the active network (WIFI, MOBILE...), or "" when there is none.
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static boolean hasMemoryCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The display's diagonal in inches, with one decimal.
     */
    public static String getScreenSize(Activity activity) {
        if (activity == null) {
            return "";
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
        return String.format(Locale.US, "%.1f", inches);
    }
}
