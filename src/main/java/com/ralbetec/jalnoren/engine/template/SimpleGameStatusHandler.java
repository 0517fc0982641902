/*
 * Status handler that stores a game config, registers itself with EngineMessageManager and drives
 * the engine through EngineCallbackManager. Engine start loads the game with the config, a loaded
 * game is then started, and exit or error calls the subclass's exit. reload has an immediate
 * effect only after register, and unRegister removes the handler again.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

public abstract class SimpleGameStatusHandler extends GameStatusHandler {

    boolean hasRegister = false;
    String mGameConfig;

    /**
     * 保存游戏配置并注册为游戏状态处理器
     *
     * @param gameConfig 游戏配置
     */
    public void register(String gameConfig) {
        mGameConfig = gameConfig;
        EngineMessageManager.addGameStatusHandler(this);
        hasRegister = true;
    }

    /**
     * The new config is stored even when not registered, so a later engine start uses it; only a
     * registered handler reloads at once.
     */
    public void reload(String onlineConfig) {
        mGameConfig = onlineConfig;
        if (!hasRegister) {
            return;
        }
        EngineCallbackManager.loadGame(onlineConfig);
    }

    public void unRegister() {
        this.hasRegister = false;
        EngineMessageManager.removeGameStatusHandler(this);
    }

    @Override
    public void engineStart() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                // The config is published to EngineHelper inside the delayed task, so it is the
                // value current at run time, including a reload made during the 20 ms gap.
                EngineHelper.setGameConfig(mGameConfig);
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus("1");
                } else {
                    EngineCallbackManager.loadGame(getEngineType(), mGameConfig);
                }
            }
        }, 20);
    }

    @Override
    public void gameLoaded() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                EngineCallbackManager.startGame(getEngineType());
            }
        }, 20);
    }

    @Override
    public void gamePause() {
    }

    @Override
    public void gameExit() {
        EngineCallbackManager.existGame();
        exit();
    }

    protected abstract void exit();

    @Override
    public void gameDestroy() {
    }

    @Override
    public void gameError() {
        exit();
    }

    protected int getEngineType(){
        return 0;
    }
}
