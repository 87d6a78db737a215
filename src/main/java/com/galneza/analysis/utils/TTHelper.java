package com.galneza.analysis.utils;

import android.content.Context;

import com.bytedance.applog.AppLog;

/**
 * Toutiao (巨量引擎) reports, handed to its AppLog SDK.
 */
public class TTHelper {

    private static boolean isInit = false;

    /**
     * Starts Toutiao with the host's toutiao_aid and toutiao_appname. Throws when the host gives no
     * aid, so that the caller leaves Toutiao off.
     */
    public static void init(Context context) {
        String aid = HostMeta.get(context, "toutiao_aid");
        if (aid == null) {
            throw new IllegalStateException("no toutiao_aid in the host's meta-data");
        }
        AppLog.init(context, aid, HostMeta.get(context, "toutiao_appname"));
        isInit = true;
    }

    public static void onResume(Context context) {
        AppLog.onResume(context);
    }

    public static void onPause(Context context) {
        AppLog.onPause(context);
    }

    /**
     * Reports the registration only when Toutiao was started in this process; a device sampled out
     * by ANSManager reports nothing.
     */
    public static void pushRegister(String uid) {
        if (isInit) {
            AppLog.onEventRegister(uid);
        }
    }
}
