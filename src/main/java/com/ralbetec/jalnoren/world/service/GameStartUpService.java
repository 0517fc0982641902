/*
 * An IntentService that reads the advance-launch flag from its intent and opens the game activity
 * through WorldUtil only when that flag is false or missing. A null intent counts as a normal
 * launch. The opening runs on a separate executor, not on the service's own worker thread.
 */
package com.ralbetec.jalnoren.world.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.world.util.WorldUtil;

/**
 * 游戏启动服务：非提前启动时启动游戏Activity
 */
public class GameStartUpService extends IntentService {

    /**
     * 是否是提前启动
     */
    public static final String INTENT_IS_ADVANCE_LAUNCH = "IS_ADVANCE_LAUNCH";

    public GameStartUpService() {
        super("GameStartUpService");
    }

    /**
     * Lets a subclass run the same logic under its own worker-thread name.
     */
    public GameStartUpService(String name) {
        super(name);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        boolean isAdvanceLaunch = false;
        if (intent != null) {
            isAdvanceLaunch = intent.getBooleanExtra(INTENT_IS_ADVANCE_LAUNCH, false);
        }
        if (!isAdvanceLaunch) {
            // With an advance launch the service is created but opens nothing; a later explicit
            // call must open the activity.
            KidsThreadUtil.executeAnalysis(() -> launchGameActivity());
        }
    }

    private static void launchGameActivity() {
        KidsLogUtil.e(KidsLogTag.GAME_LOG, "【游戏启动】WorldUtil.startGameActivity() =" + Thread.currentThread().getName());
        WorldUtil.startGameActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
