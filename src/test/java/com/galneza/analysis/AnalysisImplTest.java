/*
 * Checks that AnalysisImpl fans out to the GDT, Gism, Kuaishou and Toutiao helpers, going by the
 * log tag each platform writes. setUp clears GDT's permission flag, Toutiao's started flag and the
 * ANSManager singleton. It then installs the host with the ids of every platform and runs
 * onApplicationCreate without clearing the log, so each platform's init line is the first entry
 * under its tag. Toutiao is only started by tests that call ANSManager.initAll.
 */
package com.galneza.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.galneza.Host;
import com.galneza.analysis.utils.GDTHelper;
import com.galneza.analysis.utils.TTHelper;
import com.galneza.common.PaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalysisImplTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        GDTHelper.isGetPermission = false;
        Host.setStatic(TTHelper.class, "isInit", false);
        Host.setStatic(ANSManager.class, "mANSManager", null);
        app = Host.withMetaData("gdt_action_set_id", 1110657, "gdt_secret_key", "s3cr3t",
                "gism_appid", "9001", "gism_appname", "game", "ks_appid", 88001, "ks_appname", "game",
                "toutiao_aid", 164998);
        AnalysisImpl.onApplicationCreate(app);
    }

    @Test
    public void applicationCreateStartsEachPlatformWithItsIds() {
        // The int ids appear as decimal text, and GDT's log line carries only the action set id.
        assertEquals("[init actionSetId=1110657]", Host.logs("GDTAction").toString());
        assertEquals("[init appId=9001 appName=game]", Host.logs("GismSDK").toString());
        assertEquals("[init appId=88001 appName=game]", Host.logs("TurboAgent").toString());
    }

    @Test
    public void platformWithoutIdsReportsNothing() {
        // Reinstalling without meta-data and creating the application again turns the GDT, Gism
        // and Kuaishou flags off; Toutiao's flag is already off from setUp.
        app = Host.withMetaData((Object[]) null);
        AnalysisImpl.onApplicationCreate(app);
        ShadowLog.clear();
        AnalysisImpl.register("10001");
        AnalysisImpl.onExitApp();
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void startAppWaitsForPermission() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AnalysisImpl.onResume(game);
        // The single entry is the init line, so no start-app report was sent before the permission
        // flag was set.
        assertEquals(1, Host.logs("GDTAction").size());

        AnalysisImpl.register("10001");
        AnalysisImpl.onResume(game);
        // After register, the test expects exactly two START_APP entries.
        assertEquals(2, Host.logs("GDTAction").stream().filter(m -> m.startsWith("START_APP")).count());
    }

    @Test
    public void registerReachesEveryPlatform() {
        // Starting Toutiao through ANSManager with no server map sets TTHelper's flag, so the
        // registration reaches AppLog.
        ANSManager.getInstance(app).initAll(app, "official", null, ANSManager.TYPE_TOUTIAO_SINGLE);
        AnalysisImpl.register("10001");
        assertTrue(Host.logs("GDTAction").contains("REGISTER {\"uid\":\"10001\"}"));
        assertTrue(Host.logs("GismSDK").contains("onRegister"));
        assertTrue(Host.logs("TurboAgent").contains("onRegister"));
        assertTrue(Host.logs("AppLog").contains("register uid=10001"));
    }

    @Test
    public void registerSkipsToutiaoWhenItDidNotStart() {
        // Without initAll, Toutiao's flag is still false from setUp, so pushRegister sends
        // nothing.
        AnalysisImpl.register("10001");
        assertTrue(Host.logs("AppLog").isEmpty());
    }

    @Test
    public void purchaseReportsTheAmount() {
        PaymentInfo payment = new PaymentInfo();
        payment.setAmount("6");
        AnalysisImpl.purchase(payment);
        assertTrue(Host.logs("GDTAction").contains("PURCHASE {\"value\":\"6\"}"));
        assertTrue(Host.logs("GismSDK").contains("onPay amount=6"));
        assertTrue(Host.logs("TurboAgent").contains("onPay amount=6"));
    }

    @Test
    public void afterGetPermissionLaunchesGism() {
        AnalysisImpl.afterGetPermission();
        assertTrue(Host.logs("GismSDK").contains("onLaunchApp"));
    }

    @Test
    public void setExtDataReportsRoleScenesOnly() {
        AnalysisImpl.setExtData("createRole", "r1", "Hero", "1", "s1", "S1", "0", "0", "", 0L, 0L, "{}");
        AnalysisImpl.setExtData("levelUp", "r1", "Hero", "12", "s1", "S1", "0", "0", "", 0L, 0L, "{}");
        AnalysisImpl.setExtData("enterServer", "r1", "Hero", "13", "s1", "S1", "0", "0", "", 0L, 0L, "{}");
        List<String> ks = Host.logs("TurboAgent");
        // subList(1) skips the init line. The enterServer scene sends nothing to Kuaishou, and the
        // level text "12" arrives as the int 12.
        assertEquals("[onGameCreateRole roleName=Hero, onGameUpgradeRole level=12]", ks.subList(1, ks.size()).toString());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericLevelThrowsToTheCaller() {
        // A non-numeric level is not caught inside setExtData; the NumberFormatException reaches
        // the caller.
        AnalysisImpl.setExtData("levelUp", "r1", "Hero", "twelve", "s1", "S1", "0", "0", "", 0L, 0L, "{}");
    }

    @Test
    public void exitReachesGism() {
        AnalysisImpl.onExitApp();
        assertTrue(Host.logs("GismSDK").contains("onExitApp"));
    }
}
