/*
 * Exercises the static request builders of RequestParamBuilder under Robolectric and checks the
 * parameter maps they return for login, registration, payment, role, real-name, voucher, version
 * and token refresh requests. Each test builds a map from a shadowed Activity, Application or null
 * context and asserts single keys. The static ChannelConfig.PlatformName is shared by every test,
 * so setUp puts it back to "sijiu" before each one. Device values such as ANDROID_ID, serial,
 * phone permission and a stored preference are set through Robolectric shadows or settings before
 * a builder is called.
 */
package com.galneza.remote.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galneza.Host;
import com.galneza.common.Coupon;
import com.galneza.common.PaymentInfo;
import com.galneza.config.AppConfig;
import com.galneza.config.ChannelConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;

/**
 * Robolectric supplies shadowed Android framework classes, so Settings, Build and TelephonyManager
 * can be set from the test without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamBuilderTest {

    private Application app;
    private Activity activity;

    /**
     * Runs before each test, so the platform change made by the colour test cannot leak into the
     * others.
     */
    @Before
    public void setUp() {
        ChannelConfig.PlatformName = "sijiu";
        app = Host.withMetaData();
        // The udid assertions expect exactly this ANDROID_ID string.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // setup() takes the activity through its lifecycle, so it has a window and display for the
        // screen and user-agent values.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fixes appId 1001 and SDK version "2.0" so that tests differ only in device state or
     * platform.
     */
    private static HashMap<String, Object> login(Context ctx) {
        return RequestParamBuilder.buildLoginParams(ctx, 1001, "player", "pw", "2.0");
    }

    private static HashMap<String, Object> telecomLogin(Context ctx) {
        return RequestParamBuilder.buildTelecomLoginParams(ctx, 1001, "sy1", "token", "ct", "1700", "r", "sign", "1", "dev", "2.0");
    }

    @Test
    public void accountBuildersSendTheDeviceAndTheLogin() {
        HashMap<String, Object> params = login(activity);
        assertEquals("a1b2c3", params.get("udid"));
        assertEquals("320x470", params.get("screen"));
        assertEquals(Build.ID, params.get("systemId"));
        assertEquals("1001", params.get("appId"));
        assertEquals("player", params.get("userName"));
        assertEquals("1.0.0", params.get("gVersion"));
        assertEquals(0, params.get("[sj_p]sdkColorType"));
        assertTrue(((String) params.get("useragent")).contains(",AppVersion:2.5,"));

        // Two registrations that differ only in phone number must not produce the same password
        // value, so the phone number affects the result.
        assertNotEquals(RequestParamBuilder.buildRegisterParams(activity, 1001, "13800000000", "4321", "2.0").get("password"),
                RequestParamBuilder.buildRegisterParams(activity, 1001, "13800000001", "4321", "2.0").get("password"));
    }

    @Test
    public void paymentBuildersSendTheChannelAndTheCoupon() {
        // These static channel settings are what the payment map reads: chnId appears as
        // "[sj_p]chn_id", and mixMode 2 is expected to give transpay 1 and isMix "1".
        AppConfig.chnId = "12";
        AppConfig.mixMode = 2;
        PaymentInfo payment = new PaymentInfo();
        payment.setAmount("6");
        payment.setBillNo("B1");
        payment.setCoupon(new Coupon("v9"));
        HashMap<String, Object> params = RequestParamBuilder.buildChannelPaymentParams(activity, 1001, payment, 1.5f, null);
        assertEquals("12", params.get("[sj_p]chn_id"));
        assertEquals("sijiu", params.get("Platform"));
        assertEquals("6", params.get("amount"));
        assertEquals("v9", params.get("voucherId"));
        assertEquals(1, params.get("transpay"));
        assertEquals("1", params.get("isMix"));
        assertEquals(1.5f, params.get("deamount"));

        // Without a coupon, voucherId is the Integer 0, not the text "0", so the assertion
        // compares with an int.
        payment.setCoupon(null);
        assertEquals(0, RequestParamBuilder.buildPaymentInfoParams(activity, payment).get("voucherId"));
    }

    @Test
    public void roleBuildersSendEveryFieldAsText() {
        // The null balance argument is passed on purpose: the map must hold the four-letter text
        // "null" for it, not a null value.
        HashMap<String, Object> params = RequestParamBuilder.buildGameRoleParams(activity, 1001, "u1", "2.0",
                "levelUp", "r1", "Hero", "12", "s1", "S One", null, "3", "Guild");
        assertEquals("a1b2c3", params.get("udid"));
        assertEquals("12", params.get("rolelevel"));
        assertEquals("null", params.get("balance"));
        assertEquals("Guild", params.get("partyname"));
    }

    @Test
    public void deviceRealnameAndVoucherBuilders() {
        assertEquals("1", RequestParamBuilder.buildIdfaParams(activity, 1001, "2.0").get("idfa"));
        HashMap<String, Object> realname = RequestParamBuilder.buildRealnameVerifyParams(activity, "1001", "2.0", "u1", "Li", "1101");
        assertEquals("a1b2c3", realname.get("udid"));
        assertEquals("1.0.0", realname.get("version"));
        assertEquals("u1", RequestParamBuilder.buildVoucherParams(activity, "u1", 1001, "2.0").get("uid"));
    }

    @Test
    public void userAgentFollowsTheContext() {
        // The Activity case has package, AppVersion 2.5, NetworkType null and ScreenSize 3.6. From
        // the Application the package part is empty, which leaves ",,", and NetworkType and
        // ScreenSize are empty. A null context gives an empty user agent.
        String os = "OS:Android,OSVersion:" + Build.VERSION.RELEASE + ",Model:" + Build.MODEL;
        String screen = "ScreenPixels:320.0x470.0,ScreenDensity:1.0";
        assertEquals(os + ",AppPackage:" + app.getPackageName() + ",AppVersion:2.5,NetworkType:null"
                        + ",MemoryCardExists:false,ScreenSize:3.6," + screen,
                RequestParamBuilder.buildVersionParams(activity, "2.0").get("useragent"));
        assertEquals(os + ",,NetworkType:,MemoryCardExists:false,ScreenSize:," + screen,
                RequestParamBuilder.buildVersionParams(app, "2.0").get("useragent"));
        assertEquals("", RequestParamBuilder.buildVersionParams(null, "2.0").get("useragent"));
    }

    @Test
    public void bothLoginBuildersMapThePlatformToItsColour() {
        // Each pair is a platform name and its expected colour type. "other" stands for any
        // unlisted name and expects the fallback 1.
        Object[][] cases = {{"sijiu", 0}, {"klyx", 3}, {"jw2", 4}, {"mj", 101}, {"other", 1}};
        for (Object[] c : cases) {
            ChannelConfig.PlatformName = (String) c[0];
            // The message names the platform and builder, so a failure shows which case broke.
            assertEquals(c[0] + " login", c[1], login(activity).get("[sj_p]sdkColorType"));
            assertEquals(c[0] + " telecom", c[1], telecomLogin(activity).get("[sj_p]sdkColorType"));
        }
    }

    @Test
    public void voucherReadTimeIsTheStoredTextOrZero() {
        // With no stored value the builder puts the Integer 0, but once stored it passes the text
        // through unchanged.
        assertEquals(0, login(activity).get("voucherReadTime"));
        // commit() writes at once, so the next login call already reads the new value.
        app.getSharedPreferences("account_file_name", Context.MODE_PRIVATE).edit().putString("voucherReadTime", "1700000000").commit();
        assertEquals("1700000000", login(activity).get("voucherReadTime"));
    }

    @Test
    public void serialIdIsEmptyOrTheDevicesSerial() {
        // A null device serial must become an empty string, not a null entry.
        ShadowBuild.setSerial(null);
        assertEquals("", login(activity).get("serialId"));
        ShadowBuild.setSerial("SN42");
        assertEquals("SN42", login(activity).get("serialId"));
    }

    @Test
    public void refusedPhoneValuesAreEmpty() {
        // Denying READ_PHONE_STATE makes the builder fall back to empty strings for IMEI and phone
        // number.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        HashMap<String, Object> params = login(activity);
        assertEquals("", params.get("imeiId"));
        assertEquals("", params.get("mobile"));
    }

    @Test
    public void refreshTokenDropsSerialAndTakesTheCallersUdid() {
        // Token refresh leaves out serialId, uses the caller's udid in place of ANDROID_ID, and
        // sends version "1" whatever SDK version was passed.
        HashMap<String, Object> params = RequestParamBuilder.buildRefreshTokenParams(activity, 1001, "2.0", "rt", "apply", "open", "callerUdid", "nick", 2);
        assertFalse(params.containsKey("serialId"));
        assertEquals("callerUdid", params.get("udid"));
        assertEquals("1", params.get("version"));
    }
}
