// Stand-in for the entry class of the Toutiao (Bytedance AppLog) ad-attribution SDK, which no
// registry reached here serves. It only logs what it receives, so that a run shows what reached Toutiao.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void init(Context context, String aid, String appName) {
        Log.i(TAG, "init aid=" + aid + " appName=" + appName);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onEventRegister(String uid) {
        Log.i(TAG, "register uid=" + uid);
    }
}
