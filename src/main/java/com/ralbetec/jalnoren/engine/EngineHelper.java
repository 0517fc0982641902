/*
 * Holds process-wide engine state in static fields, together with small helpers the status
 * handlers share: the splash flag, the current game config string, action JSON building and
 * background scheduling through ThreadUtils. startSplash sets the splash flag and checkEndSplash
 * clears it, so END_SPLASH fires at most once per startSplash. Handlers read needEndSplash to
 * decide whether to report loading done instead of loading a game.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper {
    private static boolean needEndSplash = false;

    private static String mGameConfig;

    /**
     * Whether engine callbacks are sent to the game process ("BBGameProcess") over IPC; off, so
     * they run in the calling process.
     */
    private static boolean multiProcessCallbackEnable;

    /** The graft product the engine runs for (set when a graft process starts). */
    private static String graftType;

    public static void setGraftType(String type) {
        graftType = type;
    }

    public static boolean multiProcessCallbackEnable() {
        return multiProcessCallbackEnable;
    }


    /**
     * The flag is cleared before the callback, so a second call is a no-op.
     */
    public static void checkEndSplash() {
        if (needEndSplash) {
            needEndSplash = false;
            EngineLogHelper.printLog("EngineHelper","旧启动流程","触发END_SPLASH");
            OldEngineCallbackManager.gameCallback("END_SPLASH");
        }
    }

    /**
     * A null type, action "open" and an empty param give
     * {"actionType":"CommonAction","action":"open"}; params is stored as a plain string rather
     * than nested JSON, and "" is returned only when JSONException is raised.
     */
    public static String createActionStr(String actionType, String action, String param) {
        JSONObject actionJson = new JSONObject();
        try {
            actionJson.put("actionType", TextUtils.isEmpty(actionType) ? "CommonAction" : actionType);
            if (!TextUtils.isEmpty(action)) {
                actionJson.put("action", action);
            }
            if (!TextUtils.isEmpty(param)) {
                actionJson.put("params", param);
            }
            return actionJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs the runnable on a cached background thread after the given delay in milliseconds; the
     * result is discarded.
     */
    public static void delay(final Runnable runnable, long delay) {
        ThreadUtils.executeByCachedWithDelay(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        }, delay, TimeUnit.MILLISECONDS);
    }


    /**
     * Maps state 1 to status "2" and state 2 to status "10", the codes GameStatusHandler routes to
     * gameStart and gameExit; any other state dispatches nothing.
     */
    public static void gameStatus(int state) {
        if (state == 1) {
            EngineMessageManager.dispatchGameStatus("2");
        } else if (state == 2) {
            EngineMessageManager.dispatchGameStatus("10");
        }
    }

    public static void run(final Runnable runnable) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    public static void startSplash() {
        needEndSplash = true;
        EngineLogHelper.printLog("EngineHelper","旧启动流程","触发START_SPLASH");
        EngineMessageManager.dispatchGameStatus("0");
    }

    public static boolean needEndSplash() {
        return needEndSplash;
    }

    /**
     * 获取游戏配置
     */
    public static String getGameConfig() {
        return mGameConfig;
    }

    /**
     * 设置游戏配置
     *
     * @param gameConfig 游戏配置
     */
    public static void setGameConfig(String gameConfig) {
        mGameConfig = gameConfig;
    }
}
