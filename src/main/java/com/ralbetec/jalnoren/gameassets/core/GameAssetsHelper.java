/*
 * Keeps static state for the asset download code: the application Context and the shared
 * GameAssetsCustomParams. It also offers a path-joining helper. setupOnApplicationOnCreate should
 * run before GameAssetsImpl.getInstance is first used, because that instance is built from
 * getAppContext. It stores the context, installs fresh params and registers GameAssetsManagerImpl
 * with GameAssetsManager, and it returns the params so the caller can attach its callback.
 */
package com.ralbetec.jalnoren.gameassets.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;

import java.io.File;

/**
 * Description： 动态资源下载帮助类
 */

public class GameAssetsHelper {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Joins segments with exactly one separator between them, removing one leading separator from
     * each later segment and skipping empty ones. For example ("/a", "/b", "c") gives "/a/b/c" and
     * ("/a", "") gives "/a/". No arguments or null returns null.
     */
    public static String concat(String... notes) {
        if (notes == null || notes.length == 0) {
            return null;
        }

        String result = notes[0];
        for (int i = 1; i < notes.length; i++) {
            if (!result.endsWith(File.separator)) {
                result += File.separator;
            }
            String value = notes[i];
            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith(File.separator)) {
                    result += value.replaceFirst(File.separator, "");
                } else {
                    result += value;
                }
            }
        }
        return result;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void holdContext(Context appContext) {
        GameAssetsHelper.appContext = appContext;
    }

    private static GameAssetsCustomParams customParams;

    public static GameAssetsCustomParams getCustomParams() {
        return customParams;
    }

    public static void setCustomParams(GameAssetsCustomParams customParams) {
        GameAssetsHelper.customParams = customParams;
    }

    public static GameAssetsCustomParams setupOnApplicationOnCreate(Context app) {
        // The application context is stored instead of the passed one, so the static field does
        // not keep an Activity alive.
        holdContext(app.getApplicationContext());
        GameAssetsCustomParams params = new GameAssetsCustomParams();
        setCustomParams(params);
        GameAssetsManager.setImpl(GameAssetsManagerImpl.getInstance());
        return params;
    }

    /**
     * Returns null when setup has not run or no callback was attached.
     */
    public static Activity waitForWifi() {
        if (getCustomParams() == null) return null;
        return getCustomParams().waitForWifi();
    }
}
