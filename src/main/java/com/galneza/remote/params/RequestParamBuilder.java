/*
 * Assembles the key-value maps that the SDK's remote requests send, with one static builder per
 * kind of request: login, registration, payment, role reporting, real-name checks and device
 * lookups. Builders start from an empty HashMap or from buildDeviceParams, which reads identifiers
 * from a new DeviceInfo. They then add business fields, often the shared device code, a
 * millisecond requestId and a fixed version value. Every public builder that takes a Context
 * finishes with buildUserAgent, which joins OS, app, network, storage and screen facts from
 * DeviceUtils and uses unwrapActivity to find an Activity behind the Context. The class keeps no
 * mutable state of its own. Channel settings come from AppConfig and ChannelConfig static fields,
 * and a stored voucher time comes from PreferenceStore. Each builder except addRealnameParams
 * returns a new map.
 */
package com.galneza.remote.params;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.galneza.common.PaymentInfo;
import com.galneza.config.AppConfig;
import com.galneza.config.ChannelConfig;
import com.galneza.device.DeviceUtils;
import com.galneza.utils.AppInfoUtils;
import com.galneza.utils.DeviceInfo;
import com.galneza.utils.PreferenceStore;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * Builder class for constructing HTTP request parameters
 */
public class RequestParamBuilder {

    /**
     * Stored under the "device" key by every builder that sets that key. Because it is a String
     * constant, each map carries the same text "2", never an Integer.
     */
    private static final String deviceType = "2";

    /**
     * Build user agent string
     */
    private static String buildUserAgent(Context ctx) {
        // A null Context returns an empty user agent before any DeviceUtils call, so "useragent"
        // is "" in that case. This guard covers only the user agent; other Context uses in a
        // builder, such as new DeviceInfo(ctx), sit outside it.
        if (ctx == null) {
            return "";
        }

        // The metrics array is read by index. Entries 0 and 1 are joined with "x" and entry 2
        // becomes the density, so the array must hold at least three values or the concatenation
        // below throws ArrayIndexOutOfBoundsException.
        float[] screenInfo = DeviceUtils.getScreenMetrics(ctx);

        // Segments are comma-joined and labelled. Floats print in Java's default form, so metrics
        // {1080, 1920, 3} end the string with ",ScreenPixels:1080.0x1920.0,ScreenDensity:3.0".
        // unwrapActivity is evaluated three times, and it passes null to DeviceUtils when no
        // Activity lies behind ctx.
        return (DeviceUtils.getOsInfo() + "," + DeviceUtils.getAppInfo(unwrapActivity(ctx)))
                + (",NetworkType:" + DeviceUtils.getNetworkType(unwrapActivity(ctx)))
                + (",MemoryCardExists:" + DeviceUtils.hasMemoryCard())
                + (",ScreenSize:" + DeviceUtils.getScreenSize(unwrapActivity(ctx)))
                + (",ScreenPixels:" + screenInfo[0] + "x" + screenInfo[1])
                + (",ScreenDensity:" + screenInfo[2]);
    }

    /**
     * Build base parameters
     */
    public static HashMap<String, Object> buildBaseParams(int gameId) {
        // Smallest shared set, with no Context, device map or user agent: appId as text, the
        // device code, a timestamp requestId and the fixed version value.
        HashMap<String, Object> params = new HashMap();
        // Concatenating with "" turns the int into its decimal text, so gameId 1001 is stored as
        // the String "1001" rather than as an Integer.
        params.put("appId", "" + gameId);
        params.put("device", deviceType);
        // requestId is the current wall-clock time in milliseconds, as decimal text. Two maps
        // built within the same millisecond get the same value, so it is not guaranteed unique.
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        return params;
    }

    /**
     * EN: Build payment parameters
     * CN: 構建支付參數
     */
    public static HashMap<String, Object> buildPaymentParams(int gameId, PaymentInfo paymentInfo) {
        // Copies the order fields from paymentInfo exactly as its getters return them, with no ""
        // conversion, so their runtime types and nulls pass through unchanged. paymentInfo must be
        // non-null, since every getter is called on it.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + gameId);
        // The "ver" key is filled from getAgent(), while the separate "version" key at the end
        // carries the fixed string. The two keys are distinct entries.
        hashMap.put("ver", paymentInfo.getAgent());
        hashMap.put("billno", paymentInfo.getBillNo());
        hashMap.put("uid", paymentInfo.getUid());
        hashMap.put("amount", paymentInfo.getAmount());
        hashMap.put("serverId", paymentInfo.getServerId());
        hashMap.put("subject", paymentInfo.getSubject());
        hashMap.put("orderType", paymentInfo.getOrderType());
        // This builder spells the key "extraInfo". buildCardPaymentParams, buildFullPaymentParams,
        // buildCpPaymentParams and buildPaymentOrderParams use lowercase "extrainfo". Map keys are
        // case-sensitive, so keep each builder's spelling when editing.
        hashMap.put("extraInfo", paymentInfo.getExtraInfo());
        hashMap.put("isTest", paymentInfo.getIsTest());
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("device", deviceType);
        // Key names do not mirror the getters: "gamename" gets getRolename() and "rolelevel" gets
        // getLevel(). The same pairing recurs in every payment builder below.
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * Build discount payment parameters
     * CN: 構建折扣支付參數
     */
    public static HashMap<String, Object> buildDiscountPaymentParams(int gameId, PaymentInfo paymentInfo, float discountAmount) {
        // Same fields as buildPaymentParams, plus the discount amount and the coupon's voucher id.
        // The float discount is boxed as a Float value, not converted to text.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + gameId);
        hashMap.put("ver", paymentInfo.getAgent());
        hashMap.put("billno", paymentInfo.getBillNo());
        hashMap.put("uid", paymentInfo.getUid());
        hashMap.put("amount", paymentInfo.getAmount());
        hashMap.put("serverId", paymentInfo.getServerId());
        hashMap.put("subject", paymentInfo.getSubject());
        hashMap.put("orderType", paymentInfo.getOrderType());
        hashMap.put("extraInfo", paymentInfo.getExtraInfo());
        hashMap.put("isTest", paymentInfo.getIsTest());
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("device", deviceType);
        // deamount holds the float as passed, so 5.5f is stored as Float 5.5. appId, by contrast,
        // is converted to text.
        hashMap.put("deamount", discountAmount);
        // With no coupon the voucherId is Integer 0; otherwise it is the coupon's getId() result.
        // getCoupon() is called twice, once for the null check and once for the id.
        hashMap.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * Build user payment parameters with orderType override
     * CN: 構建用戶支付參數（可指定orderType）
     */
    public static HashMap<String, Object> buildUserPaymentParams(int gameId, String uid, String orderType, PaymentInfo paymentInfo, float discountAmount) {
        // Differs from buildDiscountPaymentParams only in taking uid and orderType from the
        // arguments instead of from paymentInfo. An order can therefore go out under a different
        // user or order type without changing the PaymentInfo object.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + gameId);
        hashMap.put("ver", paymentInfo.getAgent());
        hashMap.put("billno", paymentInfo.getBillNo());
        // The uid argument is stored as given, so a null uid stays null here.
        // buildMixPaymentParams instead prefixes it with "".
        hashMap.put("uid", uid);
        hashMap.put("amount", paymentInfo.getAmount());
        hashMap.put("serverId", paymentInfo.getServerId());
        hashMap.put("subject", paymentInfo.getSubject());
        hashMap.put("orderType", orderType);
        hashMap.put("extraInfo", paymentInfo.getExtraInfo());
        hashMap.put("isTest", paymentInfo.getIsTest());
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("device", deviceType);
        hashMap.put("deamount", discountAmount);
        hashMap.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * EN: Build card payment parameters
     * CN: 構建點卡支付參數
     */
    public static HashMap<String, Object> buildCardPaymentParams(int gameId, String uid, String orderType, String cardType, PaymentInfo paymentInfo, float discountAmount) {
        // Card variant. uid, orderType and cardType are prefixed with "", so a null argument
        // becomes the text "null". Extra info is keyed lowercase "extrainfo", and cardType is
        // added last under "cardType".
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("ver", paymentInfo.getAgent());
        hashMap.put("appId", "" + gameId);
        hashMap.put("billno", paymentInfo.getBillNo());
        hashMap.put("uid", "" + uid);
        hashMap.put("subject", paymentInfo.getSubject());
        hashMap.put("extrainfo", paymentInfo.getExtraInfo());
        hashMap.put("orderType", "" + orderType);
        hashMap.put("amount", paymentInfo.getAmount());
        hashMap.put("serverId", paymentInfo.getServerId());
        hashMap.put("isTest", paymentInfo.getIsTest());
        hashMap.put("device", deviceType);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("deamount", discountAmount);
        hashMap.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("version", "8.3");
        hashMap.put("cardType", "" + cardType);
        return hashMap;
    }

    /**
     * Build full payment parameters with all fields
     * CN: 構建完整支付參數（所有字段作為參數傳入）
     */
    public static HashMap<String, Object> buildFullPaymentParams(int appId, String ver, String billno, String uid, String subject,
                                                                  String extraInfo, String amount, String serverId, String orderType,
                                                                  String isTest, String gamename, String rolelevel, String gameuid,
                                                                  String roleid, String productname) {
        // Takes every field as an argument instead of a PaymentInfo. The first ten values are
        // forced to String with "", so null becomes "null". The five role and product fields are
        // stored as given and may stay null.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("ver", "" + ver);
        hashMap.put("appId", "" + appId);
        hashMap.put("billno", "" + billno);
        hashMap.put("uid", "" + uid);
        hashMap.put("subject", "" + subject);
        hashMap.put("extrainfo", "" + extraInfo);
        hashMap.put("orderType", "" + orderType);
        hashMap.put("amount", "" + amount);
        hashMap.put("serverId", "" + serverId);
        hashMap.put("isTest", "" + isTest);
        hashMap.put("device", deviceType);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("gamename", gamename);
        hashMap.put("rolelevel", rolelevel);
        hashMap.put("gameuid", gameuid);
        hashMap.put("roleid", roleid);
        hashMap.put("productname", productname);
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * Build channel payment parameters
     * Many-channel payment params builder
     */
    public static HashMap<String, Object> buildChannelPaymentParams(Context ctx, int gameId, PaymentInfo paymentInfo, float discountAmount, String data) {
        // Channel payment map that mixes global channel settings from AppConfig and ChannelConfig
        // with the order fields from paymentInfo and the caller's data string. ctx is used only
        // for the user agent at the end.
        HashMap<String, Object> params = new HashMap<>();

        // Add payment custom parameters
        params.put("[sj_p]chn_id", AppConfig.chnId);
        // Keys carrying the bracketed prefix are written verbatim, brackets included. Their values
        // are whatever the AppConfig static fields hold at the moment of the call, so changing
        // those fields later does not alter an already built map.
        params.put("[sj_p]chn_gid", AppConfig.chnGid);
        params.put("[sj_p]is_mixed", AppConfig.isMixed);
        params.put("[sj_p]order_type", AppConfig.orderType);
        params.put("uid", paymentInfo.getUid());

        params.put("appId", "" + gameId);
        // ChannelConfig.PlatformName is sent under "Platform", with a capital P, as read at call
        // time.
        params.put("Platform", ChannelConfig.PlatformName);

        params.put("ver", paymentInfo.getAgent());
        // "version" is put here and again further down with the same "8.3". The second put
        // replaces the first, so the map keeps one entry.
        params.put("version", "8.3");
        params.put("amount", paymentInfo.getAmount());
        params.put("subject", paymentInfo.getSubject());
        params.put("serverId", paymentInfo.getServerId());
        params.put("device", deviceType);
        params.put("billno", paymentInfo.getBillNo());
        params.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));
        params.put("deamount", discountAmount);
        // Both mix flags derive from AppConfig.mixMode: 0 gives transpay Integer 0 and isMix "0",
        // and any other value, negatives included, gives 1 and "1". transpay is a number and isMix
        // is a string.
        params.put("transpay", AppConfig.mixMode == 0 ? 0 : 1);
        params.put("isMix", AppConfig.mixMode == 0 ? "0" : "1");

        // Game information
        params.put("gameuid", paymentInfo.getGameuid());
        params.put("productname", paymentInfo.getProductname());
        params.put("roleid", paymentInfo.getRoleid());
        params.put("rolelevel", paymentInfo.getLevel());
        params.put("gamename", paymentInfo.getRolename());

        params.put("orderType", paymentInfo.getOrderType());
        params.put("extraInfo", paymentInfo.getExtraInfo());
        params.put("isTest", paymentInfo.getIsTest());
        // nData carries the data argument unmodified. A null argument is stored as a null value,
        // not as "null".
        params.put("nData", data);
        params.put("version", "8.3");

        // User agent information
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build agreement parameters
     * Agreement params builder
     */
    public static HashMap<String, Object> buildAgreementParams(Context ctx, int gameId, String ver) {
        // project version number
        String gVersion = AppInfoUtils.getSdkVersion(ctx);

        // device params
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // Add business parameters
        params.put("appId", "" + gameId);
        // Built on the device map from buildDeviceParams, so a business key added with the same
        // name as a device key would replace it. gVersion comes from AppInfoUtils.getSdkVersion
        // and is kept separate from the fixed "version".
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("ver", "" + ver);
        params.put("version", "8.3");
        // deviceinfo, agreement and privacy are constant "1" strings that take no input from the
        // caller.
        params.put("deviceinfo", "1");
        params.put("gVersion", gVersion);
        params.put("agreement", "1");
        params.put("privacy", "1");
            // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build auto-register parameters
     * Auto-register params builder
     */
    public static HashMap<String, Object> buildAutoRegParams(Context ctx, int appId, String ver, int isAutoReg) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // project version number
        String gVersion = AppInfoUtils.getSdkVersion(ctx);

        // Add auto-register specific parameters
        params.put("appId", "" + appId);
        // ver and isAutoReg are forced to text, so isAutoReg 1 becomes "1". The int is not
        // range-checked, so any value the caller passes is sent.
        params.put("ver", "" + ver);
        params.put("isAutoReg", "" + isAutoReg);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        // newSdk is the plain key "newSdk" with value "1". The bracket-prefixed variant is set
        // only by buildNewSdkDeviceMobileParams and buildRegisterWithPasswordParams.
        params.put("newSdk", "1");
        params.put("gVersion", gVersion);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build device mobile parameters
     */
    public static HashMap<String, Object> buildDeviceMobileParams(Context ctx, int appId, String mobile, String ver) {
        // Reads only udid and systemInfo from a new DeviceInfo rather than the full
        // buildDeviceParams set. buildNewSdkDeviceMobileParams builds on this map.
        HashMap<String, Object> params = new HashMap<>();

        // Add device information parameters
        DeviceInfo deviceInfo = new DeviceInfo(ctx);
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("systemInfo", "" + deviceInfo.getSystemInfo());

        // Add business parameters
        params.put("appId", "" + appId);
        params.put("ver", "" + ver);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        // The mobile argument is stored as given.
        params.put("mobile", mobile);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build login parameters
     * CN: 構建登錄參數
     */
    public static HashMap<String, Object> buildLoginParams(Context ctx, int gameId, String username, String password, String version) {
        // The orientation flag defaults to 0 and becomes 1 only when ctx is non-null and its
        // current configuration reports portrait. Landscape and undefined orientation both give 0.
        int isPortrait = 0;

        if (ctx != null) {
            isPortrait = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        }

        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // project version number
        String gVersion = AppInfoUtils.getSdkVersion(ctx);

        // Add login specific parameters
        params.put("appId", "" + gameId);
        // ver is stored as the raw version argument without "", so null stays null.
        // buildTokenLoginParams converts it to text instead.
        params.put("ver", version);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("gVersion", gVersion);
        params.put("userName", username);
        // The password is stored exactly as passed; this builder applies no hashing or encoding.
        params.put("password", password);

        // Reads the voucher read time from the "account_file_name" store. buildVoucherParams reads
        // the same store and key, so both send the same value until the stored value changes.
        PreferenceStore preferenceStore = new PreferenceStore(ctx);
        String voucherReadTime = preferenceStore.getString("account_file_name", "voucherReadTime");

        // An empty or missing stored time becomes Integer 0; otherwise the stored String is sent.
        // The value type is therefore Integer or String depending on what is stored.
        params.put("voucherReadTime", TextUtils.isEmpty(voucherReadTime) ?  Integer.valueOf(0) : voucherReadTime);

        params.put("newSdk", "1");
        // Sent as an Integer 0 or 1, unlike the "1" string flags such as newSdk.
        params.put("[sj_p]sdkShowType", isPortrait);
        // Starts at 1, and four platform names override it with 0, 3, 4 and 101, checked in order
        // with equals. PlatformName must be non-null, and any other name, including a different
        // letter case, keeps 1.
        int sdkColorType = 1;
        if(ChannelConfig.PlatformName.equals("sijiu")){
            sdkColorType = 0;
        }else if (ChannelConfig.PlatformName.equals("klyx")){
            sdkColorType = 3;
        }else if(ChannelConfig.PlatformName.equals("jw2")){
            sdkColorType = 4;
        }else if(ChannelConfig.PlatformName.equals("mj")){
            sdkColorType = 101;
        }
        params.put("[sj_p]sdkColorType",sdkColorType);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build token login parameters
     * Token login params builder
     */
    public static HashMap<String, Object> buildTokenLoginParams(Context ctx, int gameId, String userName, String uid, String loginToken, String version) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // project version number
        String gVersion = AppInfoUtils.getSdkVersion(ctx);

        // Add login specific parameters
        params.put("appId", "" + gameId);
        // Same device base as buildLoginParams, but it authenticates with uid and loginToken
        // instead of a password and omits the voucher and orientation fields. ver is forced to
        // text, so null becomes "null".
        params.put("ver", "" + version);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("gVersion", gVersion);
        params.put("userName", userName);
        params.put("uid", uid);
        // loginToken is stored as given under "loginToken"; buildLogTokenParams uses a different
        // key for its token.
        params.put("loginToken", loginToken);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build refresh token parameters
     * Refresh token params builder
     */
    public static HashMap<String, Object> buildRefreshTokenParams(Context ctx, int gameId, String ver, String refreshToken, String applyId, String openId, String udid, String userName, int loginType) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);
        // serialId from the device map is removed, so this request carries no serial key at all
        // rather than an empty one.
        params.remove("serialId");

        // Add login specific parameters
        params.put("appId", "" + gameId);
        // ver is stored without "" conversion, so a null argument stays null.
        params.put("ver", ver);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        // The udid argument replaces the udid that buildDeviceParams read from DeviceInfo, because
        // the later put wins.
        params.put("udid", udid);
        // device is written a second time with the same constant, and the map keeps one entry.
        params.put("device", deviceType);
        // imeiId, and mac below, are overwritten with the constant "1" after the device map filled
        // them. The DeviceInfo values for these keys are therefore not in the final map.
        params.put("imeiId", "1");
        params.put("refreshToken", refreshToken);
        params.put("applyid", applyId);
        params.put("openid", openId);
        // loginType is converted with String.valueOf, so 2 is stored as "2".
        params.put("logintype", String.valueOf(loginType));
        params.put("idfa", "1");
        params.put("mac", "1");
        params.put("deviceinfo", "1");
        params.put("iscrack", "1");
        params.put("rolelevel", "1");
        // "version" is put again, and a HashMap keeps the last value for a key, so the final map
        // holds "1" rather than the earlier "8.3".
        params.put("version", "1");
        params.put("idfv", "1");
        // The userName argument is sent under "nickname", with no separate userName key.
        params.put("nickname", userName);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build telecom login parameters
     * CN: 構建電信登錄參數
     */
    public static HashMap<String, Object> buildTelecomLoginParams(Context ctx, int gameId, String syAppId,
                                                                   String syAccessToken, String syTelecom, String syTimestamp,
                                                                   String syRandoms, String sySign, String syVersion,
                                                                   String syDevice, String version) {
        // Orientation is computed as in buildLoginParams: 1 only for a non-null ctx whose
        // configuration reports portrait, 0 otherwise.
        int isPortrait = 0;

        if (ctx != null) {
            isPortrait = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        }

        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // project version number
        String gVersion = AppInfoUtils.getSdkVersion(ctx);

        // Add telecom login specific parameters
        params.put("appId", "" + gameId);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        // The sy-prefixed arguments are copied unchanged into keys of the same name. This builder
        // neither checks nor recomputes sySign, syTimestamp or syRandoms.
        params.put("syAppId", syAppId);
        params.put("syAccessToken", syAccessToken);
        params.put("syTelecom", syTelecom);
        params.put("syTimestamp", syTimestamp);
        params.put("syRandoms", syRandoms);
        params.put("sySign", sySign);
        params.put("syVersion", syVersion);
        params.put("syDevice", syDevice);
        params.put("ver", version);
        params.put("version", "8.3");
        params.put("gVersion", gVersion);
        params.put("newSdk", "1");
        params.put("[sj_p]sdkShowType", isPortrait);
        // This mapping duplicates the block in buildLoginParams. Editing one without the other
        // makes the two login paths send different sdkColorType values for the same platform.
        int sdkColorType = 1;
        // This uses the same mapping as buildLoginParams.
        if(ChannelConfig.PlatformName.equals("sijiu")){
            sdkColorType = 0;
        }else if (ChannelConfig.PlatformName.equals("klyx")){
            sdkColorType = 3;
        }else if(ChannelConfig.PlatformName.equals("jw2")){
            sdkColorType = 4;
        }
        else if(ChannelConfig.PlatformName.equals("mj")){
            sdkColorType =  101;
        }
        params.put("[sj_p]sdkColorType", sdkColorType);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build game role parameters
     * Game role params builder
     */
    public static HashMap<String, Object> buildGameRoleParams(Context ctx, int gameId, String uid, String ver,
                                                              String scene, String roleId, String roleName, String roleLevel,
                                                              String serverId, String serverName, String balance, String vip, String partyName) {
        // Role report map. Every argument is prefixed with "", so null arguments arrive as the
        // text "null". Only udid is read from DeviceInfo.
        HashMap<String, Object> params = new HashMap<>();

        // Add device information parameters
        DeviceInfo deviceInfo = new DeviceInfo(ctx);
        params.put("uid", "" + uid);
        params.put("ver", "" + ver);
        params.put("udid", "" + deviceInfo.getUdid());

        // Add business parameters
        params.put("appId", "" + gameId);
        // The scene argument is sent under "sceneId", and serverName under lowercase "servername".
        params.put("sceneId", "" + scene);
        params.put("roleId", "" + roleId);
        params.put("roleName", "" + roleName);
        params.put("rolelevel", "" + roleLevel);
        params.put("serverId", "" + serverId);
        params.put("servername", "" + serverName);
        params.put("balance", "" + balance);
        params.put("vip", "" + vip);
        params.put("partyname", "" + partyName);
        params.put("device", deviceType);
        params.put("version", "8.3");

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build payment info parameters
     * Payment info params builder
     */
    public static HashMap<String, Object> buildPaymentInfoParams(Context ctx, PaymentInfo paymentInfo) {
        // Like buildPaymentParams, but appId comes from paymentInfo.getAppId() rather than an
        // argument, no fixed version is added, and the user agent is appended.
        HashMap<String, Object> params = new HashMap<>();

        // Build payment info specific parameters
        params.put("isTest", paymentInfo.getIsTest());
        params.put("extraInfo", paymentInfo.getExtraInfo());
        params.put("orderType", paymentInfo.getOrderType());
        params.put("subject", paymentInfo.getSubject());
        params.put("amount", paymentInfo.getAmount());
        params.put("serverId", paymentInfo.getServerId());
        params.put("uid", paymentInfo.getUid());
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("billno", paymentInfo.getBillNo());
        params.put("appId", paymentInfo.getAppId());
        params.put("ver", paymentInfo.getAgent());
        params.put("gamename", paymentInfo.getRolename());
        params.put("rolelevel", paymentInfo.getLevel());
        params.put("roleid", paymentInfo.getRoleid());
        params.put("productname", paymentInfo.getProductname());
        params.put("gameuid", paymentInfo.getGameuid());
        params.put("device", deviceType);

        // The discount is fixed to the String "0" here, whereas the discount builders store a
        // Float. voucherId still follows the coupon.
        params.put("deamount", "0");
        params.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build version parameters
     * Version params builder
     */
    public static HashMap<String, Object> buildVersionParams(Context ctx, String version) {
        // Only two keys, the version argument under "ver" and the user agent. There is no
        // requestId or device code.
        HashMap<String, Object> params = new HashMap<>();

        // Add version parameter
        params.put("ver", version);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build update parameters
     * Update params builder
     */
    public static HashMap<String, Object> buildUpdateParams(Context ctx, String updateId, int type) {
        // type is stored as an Integer and updateId as given, so a null updateId stays null.
        HashMap<String, Object> params = new HashMap<>();

        // Add update parameters
        params.put("update_id", updateId);
        params.put("type", type);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Voucher query map. It reads the stored voucher time the same way buildLoginParams does and
     * adds the device code, requestId, appId text, ver and user agent, without the device
     * identifier map.
     */
    public static HashMap<String, Object> buildVoucherParams(Context ctx, String uid, int gameId, String ver) {
        HashMap<String, Object> params = new HashMap<>();

        // Add voucher parameters
        params.put("uid", uid);

        // Add voucher parameters
        PreferenceStore preferenceStore = new PreferenceStore(ctx);
        String voucherReadTime = preferenceStore.getString("account_file_name", "voucherReadTime");

        // An empty or absent stored time gives Integer 0; otherwise the stored String is sent.
        params.put("voucherReadTime", TextUtils.isEmpty(voucherReadTime) ?  Integer.valueOf(0) : voucherReadTime);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("appId", "" + gameId);
        params.put("ver", ver);
        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build IMEI (device ID) parameters
     * IMEI params builder
     */
    public static HashMap<String, Object> buildImeiParams(Context ctx, String uid, int gameId, String ver, String type) {
        // The game id is sent under "gid" here, not "appId". udid and imei come from a new
        // DeviceInfo and are forced to text, so a null IMEI is sent as "null".
        HashMap<String, Object> params = new HashMap<>();

        // Add IMEI parameters
        DeviceInfo deviceInfo = new DeviceInfo(ctx);
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("imei", "" + deviceInfo.getImei());
        params.put("uid", uid);
        params.put("gid", "" + gameId);
        params.put("device", deviceType);
        // The type and ver arguments are stored as given.
        params.put("type", type);
        params.put("ver", ver);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build telecom parameters
     * CN: 構建電信相關參數
     */
    public static HashMap<String, Object> buildTelecomParams(Context ctx, String uid, int gameId, String syAppId,
                                                              String syAccessToken, String syTelecom, String syTimestamp,
                                                              String syRandoms, String sySign, String syVersion,
                                                              String syDevice, String version) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // Add telecom specific parameters
        params.put("appId", "" + gameId);
        // Starts from the full device map and adds the sy fields, copied as given, plus uid.
        // Unlike buildTelecomLoginParams it sets no device code, requestId, version or orientation
        // fields.
        params.put("syAppId", syAppId);
        params.put("syAccessToken", syAccessToken);
        params.put("syTelecom", syTelecom);
        params.put("syTimestamp", syTimestamp);
        params.put("syRandoms", syRandoms);
        params.put("sySign", sySign);
        params.put("syVersion", syVersion);
        params.put("syDevice", syDevice);
        params.put("ver", version);
        params.put("uid", uid);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build CID token parameters
     * CID token params builder
     */
    public static HashMap<String, Object> buildCidTokenParams(Context ctx, String cid, String token) {
        // Minimal map: cid and token as given, the device code, a constant type "p" and the user
        // agent.
        HashMap<String, Object> params = new HashMap<>();

        // Add CID token parameters
        params.put("cid", cid);
        params.put("token", token);

        params.put("device", deviceType);
        params.put("type", "p");

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build realname parameters
     * Realname params builder
     */
    public static HashMap<String, Object> buildRealnameParams(Context ctx, String uid, String ver, int gameId,
                                                              int realnameType, int isSponsor, int resultCode) {
        // realname_type, is_sponsor and request_result stay Integer values, and the game id goes
        // under "game_id" as text.
        HashMap<String, Object> params = new HashMap<>();

        // Add realname parameters
        params.put("uid", uid);
        // uid and ver are stored as given, so nulls stay null.
        params.put("ver", ver);
        params.put("game_id", "" + gameId);
        params.put("realname_type", realnameType);
        params.put("is_sponsor", isSponsor);
        params.put("request_result", resultCode);

        // Add timestamp
        params.put("dateline", "" + System.currentTimeMillis());

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build password reset parameters
     * Password reset params builder
     */
    public static HashMap<String, Object> buildPasswordResetParams(Context ctx, String uid, String password, String confirmPassword) {
        // Both passwords are stored as given, and this builder does not compare password with
        // confirmPassword.
        HashMap<String, Object> params = new HashMap<>();

        // Add password reset parameters
        params.put("uid", uid);
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build mobile code parameters
     * CN: 構建手機驗證碼參數
     */
    public static HashMap<String, Object> buildMobileCodeParams(Context ctx, String uid, String code, String mobile, int appId) {
        // appId is stored as an Integer here, whereas buildUserNameParams and other builders store
        // it as text.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        hashMap.put("code", code);
        hashMap.put("mobile", mobile);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("appId", appId);
        hashMap.put("device", deviceType);
        hashMap.put("useragent", buildUserAgent(ctx));
        return hashMap;
    }

    /**
     * Build server parameters
     * CN: 構建伺服器參數
     *
     * @param ctx Context
     * @param uid User ID
     * @param serverId Server ID
     * @param roleName Role name
     * @param roleLevel Role level
     * @return Server parameters HashMap
     */
    public static HashMap<String, Object> buildServerParams(Context ctx, String uid, String serverId, String roleName, String roleLevel) {
        // All four arguments are prefixed with "", so null becomes "null". The server id is keyed
        // "server" and the role fields use underscored names.
        HashMap<String, Object> params = new HashMap<>();

        // Add server parameters
        params.put("uid", "" + uid);
        params.put("server", "" + serverId);
        params.put("role_name", "" + roleName);
        params.put("role_level", "" + roleLevel);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build realname verify parameters
     * Realname verify params builder
     */
    public static HashMap<String, Object> buildRealnameVerifyParams(Context ctx, String appId, String version, String uid,
                                                                     String realname, String idcard) {
        // appId arrives as a String and is stored as given. "version" holds the SDK version from
        // AppInfoUtils rather than the fixed value, and the true name and id card number are sent
        // as passed.
        HashMap<String, Object> params = new HashMap<>();

        // Add device information parameters
        DeviceInfo deviceInfo = new DeviceInfo(ctx);
        params.put("uid", uid);
        params.put("truename", realname);
        params.put("idcard", idcard);
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("device", deviceType);
        params.put("ver", version);
        params.put("version", AppInfoUtils.getSdkVersion(ctx));
        params.put("appId", appId);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build change username parameters
     * CN: 構建修改用戶名參數
     *
     * @param ctx Context
     * @param uid User ID
     * @param code Verification code
     * @param mobile Mobile number
     * @param newUsername New username
     * @param newPassword New password
     * @param type Request type
     * @return Change username parameters HashMap
     */
    public static HashMap<String, Object> buildChangeUsernameParams(Context ctx, String uid, String code, String mobile,
                                                                     String newUsername, String newPassword, int type) {
        // type stays an Integer. The new username and password are sent as given, alongside the
        // verification code and mobile.
        HashMap<String, Object> params = new HashMap<>();

        // Add change username parameters
        params.put("uid", uid);
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("new_username", newUsername);
        params.put("new_password", newPassword);
        params.put("type", type);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build role update parameters
     * Role update params builder
     */
    public static HashMap<String, Object> buildRoleUpdateParams(Context ctx, String uid, String gid, String serverId,
                                                                 String serverName, String roleId, String roleName,
                                                                 String roleLevel, long createTime, long updateTime,
                                                                 String scene, String balance, String vip, String partyName) {
        // Every argument is prefixed with "", so nulls become "null" and the long timestamps
        // become decimal text. The party name goes under "pname".
        HashMap<String, Object> params = new HashMap<>();

        // Add role update parameters
        params.put("uid", "" + uid);
        params.put("gid", "" + gid);
        params.put("server_id", "" + serverId);
        params.put("server_name", "" + serverName);
        params.put("role_id", "" + roleId);
        params.put("role_name", "" + roleName);
        params.put("role_level", "" + roleLevel);
        // createTime and updateTime are sent exactly as given, with no unit conversion, so
        // whatever unit the caller uses reaches the map unchanged.
        params.put("role_ctime", "" + createTime);
        params.put("role_utime", "" + updateTime);
        params.put("scene", "" + scene);
        params.put("balance", "" + balance);
        params.put("vip", "" + vip);
        params.put("pname", "" + partyName);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build role create parameters
     * Role create params builder
     */
    public static HashMap<String, Object> buildRoleCreateParams(Context ctx, String gid, String version, String partyName,
                                                                 String uid, String serverId, String roleId, String roleName,
                                                                 long createTime, String roleLevel) {
        // Role creation map that uses the same underscored keys as buildRoleUpdateParams, minus
        // the server name, update time, scene, balance and vip fields, and with the version under
        // "ver".
        HashMap<String, Object> params = new HashMap<>();

        // Add role create parameters
        params.put("gid", "" + gid);
        params.put("ver", "" + version);
        params.put("pname", "" + partyName);
        params.put("uid", "" + uid);
        params.put("server_id", "" + serverId);
        params.put("role_id", "" + roleId);
        params.put("role_name", "" + roleName);
        params.put("role_ctime", "" + createTime);
        params.put("role_level", "" + roleLevel);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build role time parameters
     * Role time params builder
     */
    public static HashMap<String, Object> buildRoleTimeParams(Context ctx, String uid, String gid, String partyName,
                                                               String version, String roleLevel, String roleId,
                                                               String roleName, String serverId, long createTime) {
        // Same key set as buildRoleCreateParams; only the parameter order differs. Every parameter
        // except createTime is a String, so swapped arguments compile without error.
        HashMap<String, Object> params = new HashMap<>();

        // Add role time parameters
        params.put("uid", "" + uid);
        params.put("gid", "" + gid);
        params.put("pname", "" + partyName);
        params.put("ver", "" + version);
        params.put("role_level", "" + roleLevel);
        params.put("role_id", "" + roleId);
        params.put("role_name", "" + roleName);
        params.put("server_id", "" + serverId);
        params.put("role_ctime", "" + createTime);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build simplified parameters
     * CN: 構建簡化參數
     *
     * @param ctx Context
     * @param uid User ID
     * @param gid Game ID
     * @param isSimplified Boolean parameter (converted to int)
     * @return Simplified parameters HashMap
     */
    public static HashMap<String, Object> buildSimplifiedParams(Context ctx, String uid, String gid, boolean isSimplified) {
        // uid and gid are stored as given without "" conversion, so nulls stay null.
        HashMap<String, Object> params = new HashMap<>();

        // Add simplified parameters
        params.put("uid", uid);
        params.put("gid", gid);
        params.put("is_simplified", isSimplified ? 1 : 0); // Convert boolean to 1 or 0

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Add realname parameters
     * Realname params additional builder
     */
    public static HashMap<String, Object> addRealnameParams(Context ctx, HashMap<String, Object> params, String realname, String idcard) {
        // Add device information parameters
        DeviceInfo deviceInfo = new DeviceInfo(ctx);

        // Add realname parameters
        params.put("truename", realname);
        // Writes into the map passed in and returns that same map. Existing truename, idcard,
        // udid, requestId, version or useragent entries are replaced, and params must be non-null.
        params.put("idcard", idcard);
        params.put("udid", "" + deviceInfo.getUdid());
        params.put("requestId", "" + System.currentTimeMillis());
        // version is set to the SDK version from AppInfoUtils, overriding any fixed value the map
        // already had.
        params.put("version", AppInfoUtils.getSdkVersion(ctx));

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build payment order parameters from payment info
     */
    public static HashMap<String, Object> buildPaymentOrderParams(PaymentInfo paymentInfo) {
        // Each field is forced to text with "" except isTest and the role and product fields,
        // which keep their getter types. appId comes from paymentInfo, and the extra-info key is
        // lowercase.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("ver", "" + paymentInfo.getAgent());
        hashMap.put("appId", "" + paymentInfo.getAppId());
        hashMap.put("billno", "" + paymentInfo.getBillNo());
        hashMap.put("uid", "" + paymentInfo.getUid());
        hashMap.put("subject", "" + paymentInfo.getSubject());
        hashMap.put("extrainfo", "" + paymentInfo.getExtraInfo());
        hashMap.put("orderType", "" + paymentInfo.getOrderType());
        hashMap.put("amount", "" + paymentInfo.getAmount());
        hashMap.put("serverId", "" + paymentInfo.getServerId());
        hashMap.put("isTest", paymentInfo.getIsTest());
        hashMap.put("device", deviceType);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * EN: Build withdraw parameters
     * CN: 構建提現參數
     *
     * @param uid User ID
     * @param amount Withdraw amount
     * @param appId App ID
     * @param type Request type
     * @return Withdraw parameters HashMap
     */
    public static HashMap<String, Object> buildWithdrawParams(String uid, float amount, int appId, String type) {
        // No Context and no user agent. amount is stored as a Float, so 12.5f is sent as Float
        // 12.5, while appId becomes text.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + appId);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("device", deviceType);
        hashMap.put("uid", uid);
        hashMap.put("amount", amount);
        hashMap.put("type", type);
        return hashMap;
    }

    /**
     * Build card recharge parameters
     * Card recharge params builder
     */
    public static HashMap<String, Object> buildCardRechargeParams(String uid, String gid, int amount,
                                                                   String cardNumber, String cardPassword, String cardType,
                                                                   String paymentMethod, String pmId, String pcId,
                                                                   PaymentInfo paymentInfo) {
        // The gid String goes under "appId". cardType is stored under "payType" and paymentMethod
        // under "orderType", so the payment method, not the card type, fills the order-type key.
        HashMap<String, Object> params = new HashMap<>();

        // Add card recharge parameters
        params.put("appId", "" + gid);
        params.put("ver", paymentInfo.getAgent());
        params.put("billno", paymentInfo.getBillNo());
        params.put("uid", "" + uid);
        params.put("payType", cardType);
        params.put("subject", paymentInfo.getSubject());
        params.put("extrainfo", paymentInfo.getExtraInfo());
        params.put("orderType", paymentMethod);
        // The int amount is stored twice, as text here and as an Integer under "cardAmount", so 50
        // gives "50" and 50.
        params.put("amount", "" + amount);
        params.put("serverId", paymentInfo.getServerId());
        params.put("cardAmount", amount);
        // The card number and card password are stored as given.
        params.put("cardNum", cardNumber);
        params.put("cardPwd", cardPassword);
        params.put("isTest", paymentInfo.getIsTest());
        params.put("pmId", "" + pmId);
        params.put("pcId", "" + pcId);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("device", deviceType);
        params.put("gamename", paymentInfo.getRolename());
        params.put("rolelevel", paymentInfo.getLevel());
        params.put("gameuid", paymentInfo.getGameuid());
        params.put("roleid", paymentInfo.getRoleid());
        params.put("productname", paymentInfo.getProductname());
        params.put("version", "8.3");

        return params;
    }

    /**
     * Build Google purchase parameters
     * Google purchase params builder
     */
    public static HashMap<String, Object> buildGooglePurchaseParams(String appId, String uid, String serverId,
                                                                     String cpOrderId, String orderId, String amount,
                                                                     String googleOrderId, String productId,
                                                                     long purchaseTime, String googleToken,
                                                                     String signature, String extraInfo) {
        // Purchase fields are copied as given, with purchaseTime kept as a Long. appId is the only
        // value converted with "", so a null appId becomes "null" while other nulls stay null.
        HashMap<String, Object> params = new HashMap<>();

        // Add Google purchase parameters
        params.put("appId", "" + appId);
        params.put("uid", uid);
        params.put("serverId", serverId);
        params.put("cpOrderId", cpOrderId);
        params.put("orderId", orderId);
        params.put("amount", amount);
        params.put("googleOrderId", googleOrderId);
        params.put("productId", productId);
        params.put("purchaseTime", purchaseTime);
        params.put("googleToken", googleToken);
        params.put("signature", signature);
        params.put("extraInfo", extraInfo);
        params.put("version", "8.3");

        return params;
    }

    /**
     * Helper method to unwrap Activity from context
     */
    private static Activity unwrapActivity(Context ctx) {
        // Walks down the chain of ContextWrapper base contexts until an Activity is found. Each
        // recursive step unwraps one layer, so the call depth equals the nesting depth.
        if (ctx == null) {
            return null;
        }
        if (ctx instanceof Activity) {
            return (Activity) ctx;
        }
        if (ctx instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) ctx).getBaseContext());
        }
        // A context that is neither an Activity nor a ContextWrapper ends the walk with null.
        return null;
    }

    /**
     * Build CP payment parameters
     * CP payment params builder
     */
    public static HashMap<String, Object> buildCpPaymentParams(int gameId, PaymentInfo paymentInfo, float discountAmount) {
        // Leaner payment map: no subject, orderType or isTest keys, extra info under lowercase
        // "extrainfo", and the discount and voucher fields as in the discount builders.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + gameId);
        hashMap.put("ver", paymentInfo.getAgent());
        hashMap.put("billno", paymentInfo.getBillNo());
        hashMap.put("amount", paymentInfo.getAmount());
        hashMap.put("serverId", paymentInfo.getServerId());
        hashMap.put("uid", paymentInfo.getUid());
        hashMap.put("extrainfo", paymentInfo.getExtraInfo());
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("version", "8.3");
        hashMap.put("device", deviceType);
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("deamount", discountAmount);
        hashMap.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));
        return hashMap;
    }

    /**
     * Build mixed payment parameters
     * Mixed payment params builder
     */
    public static HashMap<String, Object> buildMixPaymentParams(int gameId, String uid, String orderType, PaymentInfo paymentInfo, float discountAmount) {
        // Same fields as buildUserPaymentParams except that uid and orderType are prefixed with ""
        // and isMix is fixed to "1". buildChannelPaymentParams and buildChargeParams instead
        // derive isMix from AppConfig.mixMode.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("ver", paymentInfo.getAgent());
        hashMap.put("appId", "" + gameId);
        hashMap.put("billno", paymentInfo.getBillNo());
        hashMap.put("uid", "" + uid);
        hashMap.put("subject", paymentInfo.getSubject());
        hashMap.put("extraInfo", paymentInfo.getExtraInfo());
        hashMap.put("orderType", "" + orderType);
        hashMap.put("amount", paymentInfo.getAmount());
        hashMap.put("serverId", paymentInfo.getServerId());
        hashMap.put("isTest", paymentInfo.getIsTest());
        hashMap.put("device", deviceType);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("deamount", discountAmount);
        hashMap.put("voucherId", paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : Integer.valueOf(0));
        hashMap.put("gamename", paymentInfo.getRolename());
        hashMap.put("rolelevel", paymentInfo.getLevel());
        hashMap.put("gameuid", paymentInfo.getGameuid());
        hashMap.put("roleid", paymentInfo.getRoleid());
        hashMap.put("productname", paymentInfo.getProductname());
        hashMap.put("isMix","1");
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * Build billing parameters
     * Billing params builder
     */
    public static HashMap<String, Object> buildBillingParams(int gameId, String ver, String billno, String uid,
                                                              String amount, String serverId, String subject, String orderType,
                                                              String extraInfo, String isTest, String gamename, String rolelevel,
                                                              String gameuid, String roleid, String productname) {
        // Field set and conversions match buildFullPaymentParams, except that extra info is keyed
        // "extraInfo" rather than "extrainfo".
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + gameId);
        hashMap.put("billno", "" + billno);
        hashMap.put("ver", "" + ver);
        hashMap.put("uid", "" + uid);
        hashMap.put("amount", "" + amount);
        hashMap.put("serverId", "" + serverId);
        hashMap.put("subject", "" + subject);
        hashMap.put("orderType", "" + orderType);
        hashMap.put("extraInfo", "" + extraInfo);
        hashMap.put("device", deviceType);
        hashMap.put("isTest", "" + isTest);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("gamename", gamename);
        hashMap.put("rolelevel", rolelevel);
        hashMap.put("gameuid", gameuid);
        hashMap.put("roleid", roleid);
        hashMap.put("productname", productname);
        hashMap.put("version", "8.3");
        return hashMap;
    }

    /**
     * Build user name parameters
     * User name params builder
     */
    public static HashMap<String, Object> buildUserNameParams(Context ctx, int appId, String userName) {
        // Lookup by user name, with no device map and no ver key.
        HashMap<String, Object> params = new HashMap<>();

        // Add business parameters
        params.put("appId", "" + appId);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("userName", userName);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build device mobile parameters for the new SDK
     */
    public static HashMap<String, Object> buildNewSdkDeviceMobileParams(Context ctx, int appId, String mobile, String ver) {
        // Use buildDeviceMobileParams as base
        HashMap<String, Object> params = buildDeviceMobileParams(ctx, appId, mobile, ver);

        // Adds the bracket-prefixed newSdk flag on top of buildDeviceMobileParams. The plain
        // "newSdk" key that the login builders use is not set here.
        params.put("[sj_p]newSdk", "1");

        // User agent params (recalculated)
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build user name and password parameters
     * User password params builder
     */
    public static HashMap<String, Object> buildUserPasswordParams(Context ctx, int appId, String userName, String password, String ver) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // Add business parameters
        params.put("appId", "" + appId);
        // Device map plus credentials. The password is stored as given, and ver is forced to text.
        params.put("ver", "" + ver);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("userName", userName);
        params.put("password", password);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build log token parameters
     * Log token params builder
     */
    public static HashMap<String, Object> buildLogTokenParams(Context ctx, int gameId, String userName, String uid, String logToken, String ver) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // project version number
        String gVersion = AppInfoUtils.getSdkVersion(ctx);

        // Add login specific parameters
        params.put("appId", "" + gameId);
        // Same shape as buildTokenLoginParams, but the token key is "LogToken" with a capital L,
        // which is a separate key from "loginToken".
        params.put("ver", "" + ver);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("gVersion", gVersion);
        params.put("userName", userName);
        params.put("uid", uid);
        params.put("LogToken", logToken);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build order ID parameters
     * Order ID params builder
     */
    public static HashMap<String, Object> buildOrderIdParams(Context ctx, String orderId) {
        // Only the order id and the user agent, with no requestId, appId or device code.
        HashMap<String, Object> params = new HashMap<>();

        // Add order ID parameter
        params.put("order_id", orderId);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build game code parameters
     * Game code params builder
     */
    public static HashMap<String, Object> buildGameCodeParams(Context ctx, String uid, int gameId, String ver, String code) {
        // The game id goes under "game_id" as text, and the code and ver arguments are stored as
        // given.
        HashMap<String, Object> params = new HashMap<>();

        // Add game code parameters
        params.put("uid", uid);
        params.put("game_id", "" + gameId);
        params.put("ver", ver);
        params.put("code", code);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build payment record parameters
     * Payment record params builder
     */
    public static HashMap<String, Object> buildPaymentRecordParams(int gameId, String ver, String billno, String uid,
                                                                    String amount, String serverId, String subject, String orderType,
                                                                    String extraInfo, String isTest, String gamename, String rolelevel,
                                                                    String gameuid, String roleid, String productname) {
        // Same key set and conversions as buildBillingParams; only the order of the put calls
        // differs, and a HashMap does not keep insertion order anyway.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("appId", "" + gameId);
        hashMap.put("billno", "" + billno);
        hashMap.put("uid", "" + uid);
        hashMap.put("ver", "" + ver);
        hashMap.put("amount", "" + amount);
        hashMap.put("serverId", "" + serverId);
        hashMap.put("subject", "" + subject);
        hashMap.put("orderType", "" + orderType);
        hashMap.put("extraInfo", "" + extraInfo);
        hashMap.put("isTest", "" + isTest);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        hashMap.put("device", deviceType);
        hashMap.put("version", "8.3");
        hashMap.put("gamename", gamename);
        hashMap.put("rolelevel", rolelevel);
        hashMap.put("gameuid", gameuid);
        hashMap.put("roleid", roleid);
        hashMap.put("productname", productname);
        return hashMap;
    }

    /**
     * Extract common device parameters
     * 提取通用設備參數
     */
    private static HashMap<String, Object> buildDeviceParams(Context ctx) {
        // Shared base for the login, registration and device builders, which creates a new
        // DeviceInfo on each call. Values prefixed with "" turn null into "null", while mac,
        // netinfo and screen keep whatever type and null their getters return.
        HashMap<String, Object> params = new HashMap<>();
        DeviceInfo deviceInfo = new DeviceInfo(ctx);

        params.put("udid", "" + deviceInfo.getUdid());
        params.put("imeiId", "" + deviceInfo.getImei());
        params.put("systemId", "" + deviceInfo.getSystemId());
        // A null or empty serial is sent as the empty string rather than "null". getSerialId() is
        // called again in the non-empty branch to read the value.
        if (TextUtils.isEmpty(deviceInfo.getSerialId())) {
            params.put("serialId", "");
        } else {
            params.put("serialId", "" + deviceInfo.getSerialId());
        }
        params.put("mobile", "" + deviceInfo.getMobile());
        params.put("systemInfo", "" + deviceInfo.getSystemInfo());
        params.put("mac", deviceInfo.getMac());
        params.put("netinfo", deviceInfo.getNetInfo());
        params.put("screen", deviceInfo.getScreen());

        return params;
    }

    /**
     * Build idfa parameters
     * CN: 構建廣告標識參數
     *
     * @param ctx Context
     * @param appId Game ID
     * @param version SDK version
     * @return Idfa parameters HashMap
     */
    public static HashMap<String, Object> buildIdfaParams(Context ctx, int appId, String version) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // Add idfa specific parameters
        params.put("appId", "" + appId);
        // Device map plus constant "1" flags for idfa, deviceinfo, iscrack and idfv. The version
        // value comes from the caller under "ver", and the fixed value goes under "version".
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("ver", version);
        params.put("idfa", "1");
        params.put("deviceinfo", "1");
        params.put("iscrack", "1");
        params.put("idfv", "1");
        // Once the user agent is added, the request carries extinfo as an empty string rather than
        // leaving the key out.
        params.put("extinfo", "");  // Empty string for extended info
        params.put("version", "8.3");

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build user mobile parameters
     * CN: 構建用戶手機號參數
     *
     * @param ctx Context
     * @param appId Game ID
     * @param username Username
     * @param mobile Mobile number
     * @return User mobile parameters HashMap
     */
    public static HashMap<String, Object> buildUserMobileParams(Context ctx, int appId, String username, String mobile) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // Add user mobile specific parameters
        params.put("appId", "" + appId);
        // The mobile argument replaces the mobile that buildDeviceParams read from DeviceInfo,
        // because the later put wins.
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("userName", username);
        params.put("mobile", mobile);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build register parameters
     * CN: 構建註冊參數
     */
    public static HashMap<String, Object> buildRegisterParams(Context ctx, int appId, String mobile, String code, String version) {
        // Add device information parameters
        HashMap<String, Object> params = buildDeviceParams(ctx);

        // Add register specific parameters
        params.put("appId", "" + appId);
        // Device map plus the registration fields. buildRegisterWithPasswordParams calls this
        // method and then replaces the generated password.
        params.put("ver", "" + version);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        // The mobile argument overwrites the device map's mobile entry.
        params.put("mobile", mobile);
        // Each account gets its own random password, not one that every account shares.
        params.put("password", String.format("%016x", new SecureRandom().nextLong()));
        // The generated password is 16 lowercase hex digits with leading zeros: nextLong 255 gives
        // "00000000000000ff", and a negative long prints its two's-complement bits, so -1 gives
        // "ffffffffffffffff".
        params.put("code", code);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build register with password parameters
     * CN: 構建註冊參數（帶密碼）
     */
    public static HashMap<String, Object> buildRegisterWithPasswordParams(Context ctx, int appId, String mobile, String code, String version, String password) {
        // Use buildRegisterParams as base
        HashMap<String, Object> params = buildRegisterParams(ctx, appId, mobile, code, version);

        // Override with new SDK parameters
        params.put("[sj_p]newSdk", "1");
        // This put runs after buildRegisterParams, so it replaces the generated value. A null
        // password argument stores null.
        params.put("password", password);  // Use provided password instead of the random one

        // User agent params (recalculated)
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build username mobile parameters
     * CN: 構建用戶名手機號參數
     */
    public static HashMap<String, Object> buildUsernameMobileParams(Context ctx, int appId, String username, String mobile) {
        // Build parameters directly
        HashMap<String, Object> params = new HashMap<>();

        // Add specific parameters
        params.put("appId", "" + appId);
        // ver is the app version from AppInfoUtils.getAppVersion rather than a caller argument.
        // The key is lowercase "username", unlike the "userName" in buildUserMobileParams.
        params.put("ver", AppInfoUtils.getAppVersion(ctx));
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("username", username);
        params.put("mobile", mobile);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build reset password parameters
     * CN: 構建重置密碼參數
     */
    public static HashMap<String, Object> buildResetPasswordParams(Context ctx, int appId, String username, String mobile, String code, String newPassword) {
        // Build parameters directly
        HashMap<String, Object> params = new HashMap<>();

        // Add specific parameters
        params.put("appId", "" + appId);
        // ver again comes from AppInfoUtils.getAppVersion. The new password goes under the
        // underscored "new_password", while buildSecurityQuestionParams uses "newPassword".
        params.put("ver", AppInfoUtils.getAppVersion(ctx));
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("new_password", newPassword);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build udid uid parameters
     * CN: 構建UDID和UID參數
     */
    public static HashMap<String, Object> buildUdidUidParams(Context ctx, int appId, String uid, String version) {
        // Build parameters directly
        HashMap<String, Object> params = new HashMap<>();

        // Get device UDID
        DeviceInfo deviceInfo = new DeviceInfo(ctx);

        // Add specific parameters
        params.put("udid", "" + deviceInfo.getUdid());
        // udid comes from a new DeviceInfo and is forced to text. "version" holds the SDK version
        // rather than the fixed value.
        params.put("appId", "" + appId);
        params.put("uid", uid);
        params.put("device", deviceType);
        params.put("ver", version);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", AppInfoUtils.getSdkVersion(ctx));

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build security question parameters
     * CN: 構建密保問題參數
     */
    public static HashMap<String, Object> buildSecurityQuestionParams(Context ctx, int appId, String username, String securityQuestion, String answer, String newPassword) {
        // Build parameters directly
        HashMap<String, Object> params = new HashMap<>();

        // Add specific parameters
        params.put("appId", "" + appId);
        // No ver key. The question, answer and new password are stored as given.
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("version", "8.3");
        params.put("userName", username);
        params.put("sec", securityQuestion);  // Security question
        params.put("answer", answer);  // Answer
        params.put("newPassword", newPassword);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * Build mobile uid parameters
     * CN: 構建手機號和UID參數
     */
    public static HashMap<String, Object> buildMobileUidParams(Context ctx, int appId, String uid, String mobile) {
        // Build parameters directly
        HashMap<String, Object> params = new HashMap<>();

        // Add specific parameters
        params.put("appId", "" + appId);
        // Minimal account map: appId text, uid and mobile as given, requestId, device code and
        // user agent, with no version key.
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("device", deviceType);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }

    /**
     * EN: Build charge parameters
     * CN: 構建充值參數
     */
    public static HashMap<String, Object> buildChargeParams(Context ctx, int gameId, String chargeMoney, String pt, String mixedVer, String uid) {
        // ctx is dereferenced for getPackageName, which has no null guard, so this builder needs a
        // non-null Context. isMix follows AppConfig.mixMode as in buildChannelPaymentParams, but
        // no transpay key is set.
        HashMap<String, Object> hashMap = new HashMap();

        // Add payment custom parameters
        hashMap.put("[sj_p]chn_id", AppConfig.chnId);
        hashMap.put("[sj_p]chn_gid", AppConfig.chnGid);
        hashMap.put("[sj_p]is_mixed", AppConfig.isMixed);
        hashMap.put("[sj_p]order_type", AppConfig.orderType);
        hashMap.put("[sj_p]package", ctx.getPackageName());

        // Add business parameters
        hashMap.put("appId", "" + gameId);
        hashMap.put("device", deviceType);
        hashMap.put("requestId", "" + System.currentTimeMillis());
        // chargeMoney, pt and mixedVer are stored as given, without conversion.
        hashMap.put("chargeMoney", chargeMoney);
        hashMap.put("pt", pt);
        hashMap.put("mixedVer", mixedVer);
        hashMap.put("isMix", AppConfig.mixMode == 0 ? "0" : "1");
        hashMap.put("version", "8.3");
        hashMap.put("uid", uid);

        // User agent params
        hashMap.put("useragent", buildUserAgent(ctx));

        return hashMap;
    }

    /**
     * Build order status parameters
     * Order status params builder
     */
    public static HashMap<String, Object> buildOrderStatusParams(Context ctx, int gameId, String orderId, String uid) {
        // Order status query map: fixed version, appId text, device code, requestId, uid and
        // orderId as given, and the user agent.
        HashMap<String, Object> params = new HashMap<>();

        // Add order status parameters
        params.put("version", "8.3");
        params.put("appId", "" + gameId);
        params.put("device", deviceType);
        params.put("requestId", "" + System.currentTimeMillis());
        params.put("uid", uid);
        params.put("orderId", orderId);

        // User agent params
        params.put("useragent", buildUserAgent(ctx));

        return params;
    }
}
