/*
 * Sets up analytics reporting from one shared instance. initAll reads the app's manifest meta-data
 * to start the Umeng agent and, depending on a server-supplied percentage, the TTHelper tracker.
 * The lifecycle and event methods then forward only to whichever of the two was started, using the
 * isUmeng and isTt flags. Whether TTHelper was chosen is remembered across launches in a
 * Base64-encoded file under external storage, holding "ratio#flag". When the server ratio equals
 * the cached one, the cached flag is reused instead of rolling again. Each setter reads the other
 * half of the record before rewriting the whole file.
 */
package com.galneza.analysis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.galneza.analysis.utils.TTHelper;
import com.galneza.pay.SjyxPaymentInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ANSManager {

    private static ANSManager mANSManager;

    /**
     * Directory for the cache files; the constructor creates it if absent, and readInfo, writeInfo
     * and delFile all build their file inside it.
     */
    private static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/49app/toutiao";

    private Context mContext;
    /**
     * Set only once Umeng has been configured; onResume, onPause, command and onKillProcess check
     * it, so they do nothing for Umeng if it was never started.
     */
    private boolean isUmeng;
    /**
     * Set by initTouTiao only after TTHelper.init returns without throwing; it gates the TTHelper
     * calls in onResume and onPause.
     */
    private boolean isTt = false;
    private static final String ANS_TAG = "com.galneza.ANSManager";
    private static final String TT_TAG = "ttinterface";

    /**
     * Values for the type argument of initAll; TYPE_ALL runs both the Umeng and the TTHelper
     * branch.
     */
    public static final int TYPE_ALL = 3;
    public static final int TYPE_UMENG_SINGLE = 1;
    public static final int TYPE_TOUTIAO_SINGLE = 2;
    public static final int TYPE_ACTIVE = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_PAY = 3;

    /**
     * Key looked up in the serviceInfoMap passed to initAll; its value is expected to be a String
     * holding a percentage.
     */
    public static final String TTPUSHRATIO = "ttPushRatio";

    private ANSManager(Context context) {
        mContext = context;
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Lazily creates the single instance with a second null check inside the lock; the first
     * caller's context is the one stored, and later arguments are ignored.
     */
    public static ANSManager getInstance(Context context) {
        if (mANSManager == null) {
            synchronized (ANSManager.class) {
                if (mANSManager == null) {
                    mANSManager = new ANSManager(context);
                }
            }
        }
        return mANSManager;
    }

    public void initAll(Context context, String channel, HashMap<String, Object> serviceInfoMap) {
        initAll(context, channel, serviceInfoMap, TYPE_ALL);
    }

    /**
     * Umeng starts only when the manifest has a non-empty umeng_sjappkey. NoClassDefFoundError is
     * caught alongside Exception, so a build without the SDK classes still gets through init.
     */
    public void initAll(Context context, String channel, HashMap<String, Object> serviceInfoMap, int type) {
        Log.v(ANS_TAG, ANS_TAG + " initAll channel is " + channel);
        Log.v(ANS_TAG, "type is " + type);


        if (type == TYPE_UMENG_SINGLE || type == TYPE_ALL) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String umeng_sjappkey = appInfo.metaData.getString("umeng_sjappkey");
                if (!TextUtils.isEmpty(umeng_sjappkey)) {
                    Log.v(ANS_TAG, "umeng_sjappkey is " + umeng_sjappkey);
                    UMConfigure.init(context, umeng_sjappkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
                    MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
                    // 30000 ms, that is 30 seconds, is passed as the session continuation
                    // interval.
                    MobclickAgent.setSessionContinueMillis(30000);
                    isUmeng = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }

        if (type == TYPE_TOUTIAO_SINGLE || type == TYPE_ALL) {
            // Without a toutiao_aid in the meta-data, read as 0, the TTHelper branch stops here;
            // since it is the last step, this simply ends initAll.
            int aid = getTouTiaoAid(context);
            if (aid == 0)
                return;
            // A null map calls initTouTiao directly, with no roll and no ratio written to the
            // cache.
            if (serviceInfoMap != null) {
                String cacheRatio = getRatio(context);
                String ratio = null;
                try {
                    // The cast sits inside the try, so a non-String value leaves ratio null, which
                    // initByServer treats as no data.
                    ratio = (String) serviceInfoMap.get(TTPUSHRATIO);
                    Log.v(TT_TAG, TTPUSHRATIO + " is " + ratio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: cached "30#true" with server "30" starts TTHelper without a new roll,
                // and cached "30#false" with server "30" starts nothing. Server "50" differs from
                // the cache and triggers a fresh roll. A missing file gives a null cacheRatio and
                // also rolls.
                if (!TextUtils.isEmpty(cacheRatio) && cacheRatio.equals(ratio)) {
                    if (getIsTt(context)) {
                        initTouTiao(context, channel);
                        Log.v(TT_TAG, "init by cache");
                    }
                } else {

                    initByServer(context, ratio, channel);
                    Log.v(TT_TAG, "init by server");
                }
            } else {
                initTouTiao(context, channel);
            }
        }

    }

    /**
     * An empty ratio calls initTouTiao without touching the cache. Otherwise, a value of 100 or
     * more, or text that is not a number, calls initTouTiao. A value of 0 or below calls nothing,
     * and values from 1 to 99 are rolled.
     */
    private void initByServer(Context context, String ratio, String channel) {
        if (TextUtils.isEmpty(ratio)) {
            initTouTiao(context, channel);
            Log.v(TT_TAG, "ratio no data");
        } else {
            // The flag starts false for this roll, so that setRatio below records its decision.
            setIsTt(context, false);
            try {
                int r = Integer.parseInt(ratio);
                if (r >= 100) {
                    initTouTiao(context, channel);
                } else if (r > 0 && r < 100) {
                    // random falls in 0..99 and the test is <, so r = 30 passes 30 of the 100
                    // values.
                    int random = (int) (Math.random() * 100);
                    if (random < r) {
                        initTouTiao(context, channel);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                initTouTiao(context, channel);
            }
            // Runs after any initTouTiao call, and setRatio reads the flag back, so the flag that
            // call wrote through setIsTt is kept next to the new ratio.
            setRatio(context, ratio);
        }
    }

    // The cache file holds "ratio#isTt"
    private boolean getIsTt(Context context) {
        // The result is false unless the file splits into exactly two parts. Boolean.parseBoolean
        // is true only for "true", ignoring case.
        String info = readInfo(context);
        Log.v(TT_TAG, "get " + info);
        boolean cachedIsTt = false;
        if (!TextUtils.isEmpty(info)) {
            String[] result = info.split("#");
            if (result.length == 2) {
                cachedIsTt = Boolean.parseBoolean(result[1]);
            }
        }
        return cachedIsTt;
    }

    /**
     * Reads the current ratio first, so only the flag half of the record changes. With no readable
     * record, the ratio part is written as the text "null".
     */
    private void setIsTt(Context context, boolean isTt) {
        String ratio = getRatio(context);
        String info = ratio + "#" + isTt;
        writeInfo(context, info);
            Log.v(TT_TAG, "set " + info);
    }

    /**
     * Returns null when the file is missing, or when its text does not split on # into exactly two
     * parts.
     */
    private String getRatio(Context context) {
        String info = readInfo(context);
        Log.v(TT_TAG, "get " + info);
        String ratio = null;
        if (!TextUtils.isEmpty(info)) {
            String[] result = info.split("#");
            if (result.length == 2) {
                ratio = result[0];
            }
        }
        return ratio;
    }

    private void setRatio(Context context, String ratio) {
        boolean istt = getIsTt(context);
        String info = ratio + "#" + istt;
        writeInfo(context, info);
        Log.v(TT_TAG, "set " + info);
    }

    /**
     * Any failure reading the meta-data leaves aid at 0 and returns without starting anything;
     * appName is only logged.
     */
    private void initTouTiao(Context context, String channel) {
        int aid = 0;
        String appName = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            aid = getTouTiaoAid(context);
            appName = appInfo.metaData.getString("toutiao_appname");
        } catch (Exception e) {
        }
        if (aid == 0)
            return;

        Log.i(TT_TAG, "init:appName=" + appName + " channel=" + channel + " aid=" + aid);
        try {
            TTHelper.init(context);
            // Assigned only after init returns, so a thrown error leaves both the field and the
            // cached flag unchanged.
            isTt = true;
            setIsTt(context, isTt);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file can't be read; otherwise it returns the Base64-decoded text, with
     * the file's lines joined without their line breaks before decoding. An IOException leaves the
     * result as an empty string.
     */
    private String readInfo(Context context) {
        String result = "";
        BufferedReader br = null;
        // The file name is the Base64 of the package name plus ".txt"; writeInfo and delFile build
        // the same name the same way.
        File file = new File(path, encode(context.getPackageName().getBytes()) + ".txt");
        if (!file.canRead()) {
            Log.e(TT_TAG, "file no exists=" + file.getAbsolutePath());
            result = null;
        } else {
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                StringBuffer strBuffer = new StringBuffer();
                String line;
                while ((line = br.readLine()) != null) {
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
                Log.i(TT_TAG, result);
                result = decode(result);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Falls back to "tt" for null input, or when Base64 throws or its class is missing.
     */
    private String encode(byte[] binaryData) {
        String encodeName = "tt";
        if (binaryData != null) {
            try {
                encodeName = Base64.encodeToString(binaryData, Base64.DEFAULT);
            } catch (Exception e) {
                Log.i(TT_TAG, "encode Exception " + e);
            } catch (NoClassDefFoundError e) {
                Log.i(TT_TAG, "encode NoClassDefFoundError " + e);
            }
        }
        return encodeName;
    }

    /**
     * Returns an empty string for null input or for text that Base64 cannot decode.
     */
    private String decode(String decodeName) {
        String result = "";
        if (decodeName != null) {
            try {
                result = new String(Base64.decode(decodeName.getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                Log.i(TT_TAG, "decode Exception " + e);
            } catch (NoClassDefFoundError e) {
                Log.i(TT_TAG, "decode NoClassDefFoundError " + e);
            }
        }
        return result;
    }

    /**
     * Opening the stream replaces the previous file content with the Base64 of info; failures are
     * only printed.
     */
    private void writeInfo(Context context, String info) {
        File file = new File(path, encode(context.getPackageName().getBytes()) + ".txt");
        try {
            FileOutputStream fout = new FileOutputStream(file);
            byte[] bytes = encode(info.getBytes()).getBytes();
            fout.write(bytes);
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With the file gone, getRatio returns null, so the next initAll given a map rolls again.
     */
    public void delFile(Context context) {
        File file = new File(path, encode(context.getPackageName().getBytes()) + ".txt");
        file.delete();
    }

    /**
     * Returns 0 when the package info, the meta-data bundle or the toutiao_aid key is missing,
     * since every exception is caught.
     */
    public int getTouTiaoAid(Context context) {
        int aid = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            aid = appInfo.metaData.getInt("toutiao_aid");
        } catch (Exception e) {
        }
        return aid;
    }

    /**
     * Forwards to each SDK whose flag is set; exceptions and NoClassDefFoundError from those calls
     * are swallowed.
     */
    public void onResume(Context context) {
        Log.v(ANS_TAG, ANS_TAG + " onResume");
        if (isUmeng) {
            try {
                MobclickAgent.onResume(context);
            } catch (Exception e) {
            } catch (NoClassDefFoundError e) {
            }
        }
        if (isTt) {
            try {
                Log.i(TT_TAG, "onResume");
                TTHelper.onResume(context);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause(Context context) {
        Log.v(ANS_TAG, ANS_TAG + " onPause");

        if (isUmeng) {
            try {
                MobclickAgent.onPause(context);
            } catch (Exception e) {
            } catch (NoClassDefFoundError e) {
            }
        }
        if (isTt) {
            try {
                Log.i(TT_TAG, "onPause");
                TTHelper.onPause(context);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
    }


    public void pushRegister() {
    }

    public void payment(SjyxPaymentInfo pi) {
    }

    /**
     * Events go to Umeng only, and only after Umeng was started; a null context returns early.
     */
    public void command(Context context, String eventId, HashMap<String, String> maps) {
        if (context == null) {
            Log.i(ANS_TAG, "command context is null");
            return;
        }
        if (isUmeng) {
            try {
                MobclickAgent.onEvent(context, eventId, maps);
                Log.i(ANS_TAG, "command " + eventId);
            } catch (Exception e) {
            } catch (NoClassDefFoundError e) {
            }
        }
    }

    public void onKillProcess(Context context) {
        if (isUmeng) {
            try {
                MobclickAgent.onKillProcess(context);
            } catch (Exception e) {
            } catch (NoClassDefFoundError e) {
            }
        }
    }

    /**
     * Returns 0 when the key is absent; only NameNotFoundException is caught here, unlike
     * getTouTiaoAid.
     */
    public static int getXmlInt(Context context, String key) {
        int resultInt = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            resultInt = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultInt;
    }
}
