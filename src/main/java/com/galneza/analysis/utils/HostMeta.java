package com.galneza.analysis.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the platforms' ids from the host app's manifest meta-data, as ANSManager reads its keys.
 */
final class HostMeta {

    /**
     * The value under key as text, whether the manifest gives a number or a string; null when the
     * host gives none.
     */
    static String get(Context context, String key) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = bundle == null ? null : bundle.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
