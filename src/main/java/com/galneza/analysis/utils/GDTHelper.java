package com.galneza.analysis.utils;

import android.app.Application;

import com.galneza.common.PaymentInfo;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 优量汇 (Tencent GDT) conversion reports. Nothing is reported when the host gives no
 * gdt_action_set_id and gdt_secret_key.
 */
public class GDTHelper {

    /**
     * Set once the player has passed the permission step (AnalysisImpl.register); the start-app
     * report waits for it.
     */
    public static boolean isGetPermission = false;
    private static boolean isInit = false;

    public static void initGDT(Application application) {
        String actionSetId = HostMeta.get(application, "gdt_action_set_id");
        String secretKey = HostMeta.get(application, "gdt_secret_key");
        isInit = actionSetId != null && secretKey != null;
        if (isInit) {
            GDTAction.init(application, actionSetId, secretKey);
        }
    }

    public static void startApp() {
        if (isInit && isGetPermission) {
            GDTAction.logAction("START_APP", new JSONObject());
        }
    }

    public static void register(String uid) {
        if (isInit) {
            GDTAction.logAction("REGISTER", new JSONObject(Collections.singletonMap("uid", uid)));
        }
    }

    public static void purchaseV2(PaymentInfo payment) {
        if (isInit) {
            GDTAction.logAction("PURCHASE", new JSONObject(Collections.singletonMap("value", payment.getAmount())));
        }
    }
}
