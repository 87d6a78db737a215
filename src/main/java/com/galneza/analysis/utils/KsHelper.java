/*
 * Forwards registration, payment, role creation and level-up events to Kuaishou's TurboAgent. Each
 * forward is gated by an isInit flag that init sets only when the host's meta-data has ks_appid. A
 * call made before init, or after an init without the id, is dropped silently, and ks_appname may
 * be null.
 */
package com.galneza.analysis.utils;

import android.app.Application;

import com.kwai.monitor.log.TurboAgent;

/**
 * 快手 (Kuaishou) reports. Nothing is reported when the host gives no ks_appid.
 */
public class KsHelper {

    private static boolean isInit = false;

    public static void init(Application application) {
        String appId = HostMeta.get(application, "ks_appid");
        isInit = appId != null;
        if (isInit) {
            TurboAgent.init(application, appId, HostMeta.get(application, "ks_appname"));
        }
    }

    public static void register() {
        if (isInit) {
            TurboAgent.onRegister();
        }
    }

    public static void pay(String amount) {
        if (isInit) {
            TurboAgent.onPay(amount);
        }
    }

    public static void GameCreateRole(String roleName) {
        if (isInit) {
            TurboAgent.onGameCreateRole(roleName);
        }
    }

    /**
     * Takes the level already as an int, so the caller parses the level text first.
     */
    public static void UpdateLevel(int level) {
        if (isInit) {
            TurboAgent.onGameUpgradeRole(level);
        }
    }
}
