/*
 * Forwards launch, registration, payment and exit events to the Gism SDK, each one gated by an
 * isInit flag. init sets the flag only when the host's meta-data has gism_appid, so earlier calls
 * do nothing.
 */
package com.galneza.analysis.utils;

import android.app.Application;

import com.gism.sdk.GismSDK;

/**
 * Gism reports. Nothing is reported when the host gives no gism_appid.
 */
public class GismUtils {

    private static boolean isInit = false;

    public static void init(Application application) {
        String appId = HostMeta.get(application, "gism_appid");
        // A later init without the id turns the flag back off.
        isInit = appId != null;
        if (isInit) {
            GismSDK.init(application, appId, HostMeta.get(application, "gism_appname"));
        }
    }

    public static void onLaunchApp() {
        if (isInit) {
            GismSDK.onLaunchApp();
        }
    }

    public static void register() {
        if (isInit) {
            GismSDK.onRegister();
        }
    }

    public static void payment(String amount) {
        if (isInit) {
            GismSDK.onPay(amount);
        }
    }

    public static void onExitApp() {
        if (isInit) {
            GismSDK.onExitApp();
        }
    }
}
