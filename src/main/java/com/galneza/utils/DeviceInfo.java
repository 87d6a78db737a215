/*
 * Collects the device values that the request builders send, each read fresh from Android on every
 * call through the context the object was built with. Network type and screen size go through
 * DeviceUtils, so a null context gives an empty type and a "0x0" screen there.
 */
package com.galneza.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galneza.device.DeviceUtils;

/**
 * The device values that the request builders send. Where Android refuses one (a permission the
 * host did not grant, or a newer API that no longer hands it out) the getter answers "".
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Nothing is caught here, unlike the phone-based getters below.
     */
    public String getUdid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getImei() {
        try {
            return telephony().getImei();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getSystemId() {
        return Build.ID;
    }

    public String getSerialId() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getMobile() {
        try {
            return telephony().getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getSystemInfo() {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public String getMac() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Answers null, not "", when Wi-Fi gives no connection info.
        return info == null ? null : info.getMacAddress();
    }

    public String getNetInfo() {
        // "" when no network is active.
        return DeviceUtils.getNetworkType(context);
    }

    /**
     * The display as widthxheight in pixels.
     */
    public String getScreen() {
        float[] metrics = DeviceUtils.getScreenMetrics(context);
        // The float metrics are cut to ints: 1080.0 and 1920.0 give "1080x1920", and a null
        // context gives "0x0".
        return (int) metrics[0] + "x" + (int) metrics[1];
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
