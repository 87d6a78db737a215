/*
 * Fans app events out to several tracking helpers through static calls. Application creation
 * initialises GDTHelper, GismUtils and KsHelper. Registration, purchase, role and exit events are
 * each forwarded to the helpers that handle them.
 */
package com.galneza.analysis;

import android.app.Activity;
import android.app.Application;

import com.galneza.analysis.utils.GDTHelper;
import com.galneza.analysis.utils.GismUtils;
import com.galneza.analysis.utils.KsHelper;
import com.galneza.analysis.utils.TTHelper;
import com.galneza.common.PaymentInfo;

public class AnalysisImpl {

    public static void onApplicationCreate(Application application) {
        GDTHelper.initGDT(application);
        GismUtils.init(application);
        KsHelper.init(application);
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
        //优量汇
        GDTHelper.startApp();
    }

    public static void register(String uid) {
        //优量汇
        GDTHelper.isGetPermission = true;
        // isGetPermission is set before startApp is called; after that, the uid is sent to
        // GDTHelper and TTHelper.
        GDTHelper.startApp();

        GDTHelper.register(uid);
        GismUtils.register();
        KsHelper.register();//快手
        TTHelper.pushRegister(uid);
    }

    public static void purchase(PaymentInfo payment) {
        //优量汇
        GDTHelper.purchaseV2(payment);
        // The same getAmount value is reported to both GismUtils and KsHelper.
        GismUtils.payment(payment.getAmount());
        KsHelper.pay(payment.getAmount());
    }

    public static void afterGetPermission() {
        GismUtils.onLaunchApp();
    }

    public static void setExtData(String sceneId, String roleID, String roleName, String roleLv, String areaID, String areaName, String currBalance, String currVip, String partyName, long roleCreateTime, long roleUpdateTime, String extJson) {
        // Only the sceneId values "createRole" and "levelUp" trigger a report; levelUp needs
        // roleLv to be a decimal integer, because Integer.parseInt throws NumberFormatException
        // otherwise and nothing here catches it.
        if ("createRole".equals(sceneId)) {
            KsHelper.GameCreateRole(roleName);
        }
        if ("levelUp".equals(sceneId)) {
            KsHelper.UpdateLevel(Integer.parseInt(roleLv));
        }
    }

    public static void onExitApp() {
        GismUtils.onExitApp();
    }
}
