package com.ralbetec.jalnoren.engine.template;

import android.content.Context;

/**
 * A game engine (Cocos2d-x, Unity): makes the view a game runs in and passes the app's calls back
 * into the running game.
 */
public interface IEngine extends IEngineCallbackV2 {
    BaseEngineView createEngineView(Context context);
}
