// Stand-in for the entry class of the Kuaishou (快手) ad-attribution SDK, which no registry reached
// here serves. It only logs what it receives, so that a run shows what reached Kuaishou.
package com.kwai.monitor.log;

import android.content.Context;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(Context context, String appId, String appName) {
        Log.i(TAG, "init appId=" + appId + " appName=" + appName);
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(String amount) {
        Log.i(TAG, "onPay amount=" + amount);
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "onGameCreateRole roleName=" + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole level=" + level);
    }
}
