// Stand-in for the entry class of the Gism ad-attribution SDK, which no registry reached here
// serves. It only logs what it receives, so that a run shows what reached Gism.
package com.gism.sdk;

import android.app.Application;
import android.util.Log;

public class GismSDK {

    private static final String TAG = "GismSDK";

    public static void init(Application application, String appId, String appName) {
        Log.i(TAG, "init appId=" + appId + " appName=" + appName);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(String amount) {
        Log.i(TAG, "onPay amount=" + amount);
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp");
    }
}
