package com.jalnoren.color.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide flags and version facts of the colouring part (its own copy of the base library's
 * KidsAppUtil). The debug flags are set by ColoringGraftManager from the develop kit; the version
 * facts come from the package and from prefs file "KidsAppUtil" written by loadVersionInfo, which
 * their getters call on the first ask after init.
 */
public class KidsAppUtil {

    public static boolean isDebug, debugMode, appDebug, debug, isDebugMode, isDebuggable, showDebugToast;
    public static boolean domainStaging, previewMode, isStaging, isSandbox, isBetaEnv, isTestMode, isReviewMode;
    public static boolean settingLogEnabled, isLogEnabled, isNewDownloadSystem, useDataPath, useDataDir;
    public static boolean isRelease = true, isIndependentApp;
    public static Boolean firstStartApp, userFirstStartApp;
    public static String versionName;
    public static int reportLevel;
    /** Started and not yet stopped activities of this process. */
    public static int activeCount;

    public static final List<ProcessStatusCallBack> processStatusCallBacks = new CopyOnWriteArrayList<>();
    public static final List<ProcessStatusCallBack> processStatusCallbacks = processStatusCallBacks;

    private static Application app;
    private static int versionCode, firstInstallVersionCode, lastVersionCode;

    public interface ProcessStatusCallBack {
        void onProcessForeground();

        void onProcessBackground();
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void init(Application application) {
        app = application;
        isDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
                if (activeCount++ == 0) {
                    for (ProcessStatusCallBack c : processStatusCallBacks) c.onProcessForeground();
                }
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
                if (activeCount > 0 && --activeCount == 0) {
                    for (ProcessStatusCallBack c : processStatusCallBacks) c.onProcessBackground();
                }
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** The channel named by manifest meta-data UMENG_CHANNEL ("" when absent). */
    public static String getMetaDataChannel() {
        try {
            Bundle meta = app == null ? null : app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences("KidsAppUtil", Context.MODE_PRIVATE);
    }

    /** Reads the package version and keeps the first-install and previous-launch version codes. */
    public static void loadVersionInfo() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        SharedPreferences sp = prefs();
        firstInstallVersionCode = sp.getInt("first_install_version", versionCode);
        lastVersionCode = sp.getInt("last_version", versionCode);
        sp.edit().putInt("first_install_version", firstInstallVersionCode).putInt("last_version", versionCode).apply();
    }

    public static int getVersionCode() {
        if (versionName == null && app != null) loadVersionInfo();
        return versionCode;
    }

    public static String getAppVersion() {
        if (versionName == null && app != null) loadVersionInfo();
        return versionName;
    }

    public static String getAppName() {
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public static String getPackageName() {
        return app.getPackageName();
    }

    public static int getCacheVersion() {
        return getVersionCode();
    }

    public static int getDefaultStartUpId() {
        return Math.max(getVersionCode(), 1);
    }

    public static int getFirstInstallVersionCode() {
        if (versionName == null && app != null) loadVersionInfo();
        return firstInstallVersionCode;
    }

    /** The version the user started on; below getUpgradeVersionCode for users who upgraded. */
    public static int getCurrentVersionCode() {
        return getFirstInstallVersionCode();
    }

    public static int getUpgradeVersionCode() {
        return getVersionCode();
    }

    public static int getLastVersionCode() {
        if (versionName == null && app != null) loadVersionInfo();
        return lastVersionCode;
    }

    public static int getPreviousVersionCode() {
        return getLastVersionCode();
    }

    /** Launch count of this install (the part's app starts, SpKey.AppStartCount). */
    public static int getCurrentCount() {
        return (int) KidsSpUtil.getValueBySuffix(SpKey.AppStartCount, "");
    }

    /** Launches before a guide may show. */
    public static int getGuideMinCount() {
        return 2;
    }

    public static String getFastFollowSyncKey() {
        return prefs().getString("fast_follow_sync_key", null);
    }

    public static void initFastFollowSyncKey() {
        prefs().edit().putString("fast_follow_sync_key", UUID.randomUUID().toString()).apply();
    }

    public static boolean isForeground() {
        return activeCount > 0;
    }

    public static boolean isOverSeas() {
        return true;
    }
}
