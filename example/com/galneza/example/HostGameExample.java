/*
 * Runs one game session against the SDK under Robolectric and prints the SDK's log lines and built
 * request maps to standard output. It first installs the host package with the manifest meta-data
 * that each platform helper reads its ids from. It then makes the calls in the order a game does:
 * application create, activity setup and initAll, resume, an event, registration, purchase and
 * role data, and request building. It ends with pause, exit and process kill.
 */
package com.galneza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.galneza.analysis.ANSManager;
import com.galneza.analysis.AnalysisImpl;
import com.galneza.common.PaymentInfo;
import com.galneza.remote.params.RequestParamBuilder;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * Plays a game that embeds the SDK, under Robolectric: its manifest meta-data, then the calls a
 * game makes. It prints the SDK's log and the request maps it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class HostGameExample {

    @Test
    public void playTheGame() {
        // Sends Android Log output to standard output, so the SDK's log lines show up in the run's
        // console.
        ShadowLog.stream = System.out;
        UMConfigure.setLogEnabled(true);
        Application app = RuntimeEnvironment.getApplication();

        // What the game's AndroidManifest.xml would hold.
        Bundle metaData = new Bundle();
        metaData.putString("umeng_sjappkey", "5f00aa11");
        metaData.putInt("toutiao_aid", 164998);
        metaData.putString("toutiao_appname", "Example Game");
        metaData.putInt("gdt_action_set_id", 1110657);
        metaData.putString("gdt_secret_key", "s3cr3t");
        metaData.putString("gism_appid", "9001");
        metaData.putString("gism_appname", "Example Game");
        metaData.putInt("ks_appid", 88001);
        metaData.putString("ks_appname", "Example Game");
        PackageInfo game = new PackageInfo();
        game.packageName = app.getPackageName();
        game.versionName = "2.5";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.metaData = metaData;
        // Must come before onApplicationCreate, because the helpers read their ids from this
        // meta-data when they start; without it they find no ids and report nothing.
        shadowOf(app.getPackageManager()).installPackage(game);

        // Application.onCreate
        AnalysisImpl.onApplicationCreate(app);

        // The main Activity
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ANSManager ans = ANSManager.getInstance(activity);
        HashMap<String, Object> server = new HashMap<>();
        // A ratio of "100" leads ANSManager to start Toutiao, as ANSManagerTest expects from its
        // cached "100#true".
        server.put(ANSManager.TTPUSHRATIO, "100");
        ans.initAll(activity, "official", server);
        ans.onResume(activity);
        // Runs before register, so GDTHelper does not yet send the start-app report here.
        AnalysisImpl.onResume(activity);

        HashMap<String, String> event = new HashMap<>();
        event.put("stage", "1-1");
        ans.command(activity, "stage_clear", event);

        // Registration comes before the purchase and role data, as a game would order them.
        AnalysisImpl.register("10001");
        PaymentInfo payment = new PaymentInfo();
        payment.setUid("10001");
        payment.setBillNo("B20261216001");
        payment.setAmount("6");
        payment.setSubject("60 gems");
        AnalysisImpl.purchase(payment);
        // The level text goes to Kuaishou as an int, so it must be numeric; "1" parses, while a
        // text such as "twelve" would throw NumberFormatException.
        AnalysisImpl.setExtData("createRole", "r1", "Hero", "1", "s1", "Server 1", "0", "0", "", 0L, 0L, "{}");
        AnalysisImpl.setExtData("levelUp", "r1", "Hero", "2", "s1", "Server 1", "0", "0", "", 0L, 0L, "{}");

        System.out.println("login: " + RequestParamBuilder.buildLoginParams(activity, 1001, "player", "secret", "2.5"));
        System.out.println("channel payment: " + RequestParamBuilder.buildChannelPaymentParams(activity, 1001, payment, 0f, null));

        ans.onPause(activity);
        AnalysisImpl.onExitApp();
        ans.onKillProcess(activity);
    }
}
