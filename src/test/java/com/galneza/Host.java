package com.galneza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Plays the host game in the tests: the meta-data of its manifest, and the SDK's process-wide
 * state set back between tests.
 */
public final class Host {

    /**
     * Installs the host app, version 2.5, with the meta-data given as key, value pairs (an Integer
     * value is put as an int); null installs it with no meta-data bundle.
     */
    public static Application withMetaData(Object... keyValues) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.versionName = "2.5";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        if (keyValues != null) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < keyValues.length; i += 2) {
                if (keyValues[i + 1] instanceof Integer) {
                    bundle.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
                } else {
                    bundle.putString((String) keyValues[i], (String) keyValues[i + 1]);
                }
            }
            info.applicationInfo.metaData = bundle;
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        return app;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The messages logged under tag since the test began. */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
