/*
 * Holds one process-wide flag telling whether the game update UI is showing, and hands out the
 * update lifecycle object from WorldPao. get() builds the single instance lazily with
 * double-checked locking on the class.
 */
package com.jalnoren.gamecore.manager;

import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

/**
 * Description：功能升级管理类
 */
public class WorldGameUpdateManager {

    private static volatile WorldGameUpdateManager instance;

    public static WorldGameUpdateManager get() {
        if (instance == null) {
            synchronized (WorldGameUpdateManager.class) {
                if (instance == null) {
                    instance = new WorldGameUpdateManager();
                }
            }
        }
        return instance;
    }

    private boolean isShowing;

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
        // The field is written before the event is posted, and the event goes out on every call,
        // even when the value is unchanged.
        KidsRxBus.post(KidsEvent.GAME_UPDATE_SHOW);
    }

    public IGameUpdateLifecycle create() {
        return WorldPao.getGameUpdate();
    }

    public boolean isShowing() {
        return isShowing;
    }

}
