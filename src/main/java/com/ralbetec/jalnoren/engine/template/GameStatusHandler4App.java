/*
 * Base for app-side handlers: engine start schedules a game load 20 ms later, and the loaded,
 * pause, destroy and error hooks are left empty.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

public abstract class GameStatusHandler4App extends FullGameStatusHandler {


    @Override
    public void engineStart() {
        loadGame();
    }

    @Override
    public void gameLoaded() {

    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameDestroy() {

    }

    @Override
    public void gameError() {

    }

    public void loadGame() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                // While a splash is pending, loading is reported as done with status "1" instead
                // of asking the engine to load; otherwise the engine type from getEngineType is
                // loaded.
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus("1");
                } else {
                    EngineCallbackManager.loadGame(getEngineType());
                }
            }
        }, 20);
    }
    protected int getEngineType(){
        return 0;
    }
}
