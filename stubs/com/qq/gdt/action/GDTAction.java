// Stand-in for the entry class of Tencent's GDT (优量汇) conversion-tracking SDK, which no registry
// reached here serves. It only logs what it receives, so that a run shows what reached GDT.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i(TAG, "init actionSetId=" + userActionSetId);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.i(TAG, actionType + " " + actionParam);
    }
}
