/*
 * Binder stub for IProcessGameCallback that routes a named game callback by process. Where
 * BBHelper.isAppMaiProcess is true, gameCallback relays to the remote callback held by
 * GameCallbackManager; in any other process it calls OldEngineCallbackManager directly, in a form
 * chosen by engine type.
 */
package com.jalnoren.plugin.game.core;

import com.jalnoren.aidl.IProcessGameCallback;
import com.jalnoren.world.component.util.base.log.ILog;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;

/**
 * <pre>
 *     
 *     desc   : 游戏回调：主进程中转交给注册的回调，游戏进程中直接回调游戏引擎
 *     
 * </pre>
 */
public class ProcessGameCallbackImpl extends IProcessGameCallback.Stub {
    @Override
    public final void gameCallback(String callbackName) {
        // All exceptions, including failures of the remote call, are caught and printed, so none
        // escape gameCallback.
        try {
            if (BBHelper.isAppMaiProcess()) {
                IProcessGameCallback mainCallback = GameCallbackManager.INSTANCE.getRemoteCallback();
                // With no registered remote callback, the name is dropped.
                if (mainCallback != null) {
                    mainCallback.gameCallback(callbackName);
                }
                return;
            }
            ILog log = GameCallbackManager.INSTANCE;
            if (GameCallbackManager.INSTANCE.isCocos2dx()) {
                log.logD("gameCallback: cocos2dx, name = %s", callbackName);
                OldEngineCallbackManager.gameCallback(callbackName);
                return;
            }
            // Non-Cocos2dx engines get the two-argument form, with the fixed string "callback" as
            // the second argument.
            log.logD("gameCallback: unity, name = %s, callback = %s", callbackName, "callback");
            OldEngineCallbackManager.gameCallback(callbackName, "callback");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void reportGameEvent(String callbackName, String eventName, String eventData) {
        GameCallbackManager.sendGameCallback(callbackName, eventName, eventData);
    }
}
