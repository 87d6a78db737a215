/*
 * Checks how ANSManager starts Umeng, keyed by umeng_sjappkey, and Toutiao, keyed by toutiao_aid,
 * together with the cache file that keeps the Toutiao sampling decision as ratio#started. Before
 * each test the host is installed with both keys, the singleton and Toutiao's flag are reset, the
 * cache file is deleted and the log is cleared. restart() acts like a new process, since it keeps
 * the cache file. Assertions read ANSManager's log tag, the AppLog tag and the decoded cache text.
 */
package com.galneza.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.galneza.Host;
import com.galneza.analysis.utils.TTHelper;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ANSManagerTest {

    private static final String ANS_TAG = "com.galneza.ANSManager";
    /**
     * Built from setUp's meta-data: the int aid 164998 appears as its decimal text, next to the
     * app name "game".
     */
    private static final String TOUTIAO_INIT = "init aid=164998 appName=game";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.withMetaData("umeng_sjappkey", "5f00aa11", "toutiao_aid", 164998, "toutiao_appname", "game");
        restart();
        // Deletes any cache file left by an earlier test, which could otherwise decide whether
        // Toutiao starts.
        ans().delFile(app);
        ShadowLog.clear();
    }

    /** A new process: the singleton and Toutiao's state are gone, the cache file stays. */
    private static void restart() throws Exception {
        // Clearing the singleton makes the next getInstance build a fresh ANSManager, and clearing
        // TTHelper.isInit acts like a new process.
        Host.setStatic(ANSManager.class, "mANSManager", null);
        Host.setStatic(TTHelper.class, "isInit", false);
    }

    private ANSManager ans() {
        return ANSManager.getInstance(app);
    }

    private static HashMap<String, Object> server(String ratio) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ANSManager.TTPUSHRATIO, ratio);
        return map;
    }

    private File cacheFile() throws Exception {
        String name = Base64.encodeToString(app.getPackageName().getBytes(), Base64.DEFAULT) + ".txt";
        return new File((String) Host.getStatic(ANSManager.class, "path"), name);
    }

    private String cache() throws Exception {
        File file = cacheFile();
        // Returns null when no file exists, so a test can tell "never written" apart from a stored
        // decision.
        return file.exists() ? new String(Base64.decode(Files.readAllBytes(file.toPath()), Base64.DEFAULT)) : null;
    }

    private void writeCache(String info) throws Exception {
        // Writes the same Base64 form that cache() decodes, standing for a decision stored by an
        // earlier run.
        try (FileOutputStream out = new FileOutputStream(cacheFile())) {
            out.write(Base64.encode(info.getBytes(), Base64.DEFAULT));
        }
    }

    @Test
    public void umengInitsFromTheHostKeyAndTakesEvents() {
        ans().initAll(app, "official", null, ANSManager.TYPE_UMENG_SINGLE);
        HashMap<String, String> event = new HashMap<>();
        event.put("level", "3");
        ans().command(app, "level_up", event);

        assertTrue(UMConfigure.getInitStatus());
        assertTrue(Host.logs(ANS_TAG).contains("command level_up"));
        // The Umeng-only type leaves Toutiao silent.
        assertTrue(Host.logs("AppLog").isEmpty());
    }

    @Test
    public void umengStaysOffWithoutItsKey() throws Exception {
        // Covers both a missing meta-data bundle and an empty key; in each case Umeng stays off,
        // so the command is not logged.
        for (Object[] metaData : new Object[][]{null, {"umeng_sjappkey", ""}}) {
            app = Host.withMetaData(metaData);
            restart();
            ans().initAll(app, "official", null, ANSManager.TYPE_UMENG_SINGLE);
            ans().command(app, "level_up", new HashMap<>());
            assertFalse(Host.logs(ANS_TAG).contains("command level_up"));
        }
    }

    @Test
    public void commandWithoutContextIsDropped() {
        ans().initAll(app, "official", null, ANSManager.TYPE_UMENG_SINGLE);
        ans().command(null, "level_up", new HashMap<>());
        assertTrue(Host.logs(ANS_TAG).contains("command context is null"));
    }

    @Test
    public void toutiaoInitsWithoutServerMap() throws Exception {
        ans().initAll(app, "official", null, ANSManager.TYPE_TOUTIAO_SINGLE);
        assertEquals(TOUTIAO_INIT, Host.logs("AppLog").get(0));
        // Without a server map the ratio is stored as "null", and Toutiao still starts.
        assertEquals("null#true", cache());
    }

    @Test
    public void lifecycleReachesBothPlatforms() {
        ans().initAll(app, "official", null);
        ans().onResume(app);
        ans().onPause(app);
        ans().onKillProcess(app);
        assertTrue(UMConfigure.getInitStatus());
        // onKillProcess adds nothing under AppLog; only the init, resume and pause reach it, in
        // that order.
        assertEquals("[" + TOUTIAO_INIT + ", onResume, onPause]", Host.logs("AppLog").toString());
    }

    @Test
    public void intMetaDataIsRead() {
        assertEquals(164998, ans().getTouTiaoAid(app));
        assertEquals(164998, ANSManager.getXmlInt(app, "toutiao_aid"));
        // getXmlInt gives 0 both for a key holding a string and for a key that is absent.
        assertEquals(0, ANSManager.getXmlInt(app, "toutiao_appname"));
        assertEquals(0, ANSManager.getXmlInt(app, "absent"));
    }

    @Test
    public void delFileClearsTheCache() throws Exception {
        ans().initAll(app, "official", server("100"), ANSManager.TYPE_TOUTIAO_SINGLE);
        assertEquals("100#true", cache());
        ans().delFile(app);
        assertNull(cache());
    }

    @Test
    public void noAidLeavesToutiaoUntouched() throws Exception {
        // An aid of 0 counts as no aid: Toutiao is not started and no cache is written.
        app = Host.withMetaData("umeng_sjappkey", "5f00aa11", "toutiao_aid", 0);
        ans().initAll(app, "official", server("100"), ANSManager.TYPE_TOUTIAO_SINGLE);
        assertTrue(Host.logs("AppLog").isEmpty());
        assertNull(cache());
    }

    @Test
    public void serverRatioDecidesAndIsCached() throws Exception {
        // Each pair is the server ratio and the expected cache text. "" is stored as null and
        // starts Toutiao, "100" starts it, "0" stores false and does not, and the non-numeric
        // "abc" still starts it.
        String[][] cases = {{"", "null#true"}, {"100", "100#true"}, {"0", "0#false"}, {"abc", "abc#true"}};
        for (String[] c : cases) {
            restart();
            ans().delFile(app);
            ShadowLog.clear();
            ans().initAll(app, "official", server(c[0]), ANSManager.TYPE_TOUTIAO_SINGLE);
            assertEquals(c[0], c[1], cache());
            assertEquals(c[0], c[1].endsWith("true"), Host.logs("AppLog").contains(TOUTIAO_INIT));
        }
    }

    @Test
    public void unchangedRatioReusesTheCachedDecision() throws Exception {
        // With the cached ratio equal to the server's ratio of 50, the stored choice is reused:
        // true starts Toutiao, and false keeps it off and leaves the cache unchanged.
        writeCache("50#true");
        ans().initAll(app, "official", server("50"), ANSManager.TYPE_TOUTIAO_SINGLE);
        assertTrue(Host.logs("AppLog").contains(TOUTIAO_INIT));

        restart();
        ShadowLog.clear();
        writeCache("50#false");
        ans().initAll(app, "official", server("50"), ANSManager.TYPE_TOUTIAO_SINGLE);
        assertTrue(Host.logs("AppLog").isEmpty());
        assertEquals("50#false", cache());
    }

    @Test
    public void deviceRolledOutUnderANewRatioStaysOut() throws Exception {
        // When the ratio changes from 50 to 0, a new decision "0#false" replaces the old one, and
        // the next process under the same ratio keeps Toutiao off.
        writeCache("50#true");
        ans().initAll(app, "official", server("0"), ANSManager.TYPE_TOUTIAO_SINGLE);
        assertEquals("0#false", cache());

        restart();
        ans().initAll(app, "official", server("0"), ANSManager.TYPE_TOUTIAO_SINGLE);
        assertTrue(Host.logs("AppLog").isEmpty());
    }
}
