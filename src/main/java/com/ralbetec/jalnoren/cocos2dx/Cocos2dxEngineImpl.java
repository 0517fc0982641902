/*
 * Cocos2d-x implementation of IEngine, kept as an eagerly created singleton. It creates
 * Cocos2dxContentView containers for the business layer and forwards every game callback to native
 * code through CallNative.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class Cocos2dxEngineImpl implements IEngine {
    private static Cocos2dxEngineImpl instance = new Cocos2dxEngineImpl();

    public static Cocos2dxEngineImpl getInstance() {
        return instance;
    }

    // 创建视图容器(给业务层)
    @Override
    public BaseEngineView createEngineView(Context context) {
        return new Cocos2dxContentView(context);
    }

    @Override
    public void commonGameCallback(String json) {
        // Common callbacks always go out under the fixed name BBCocos_CommonCallback, with the
        // JSON as payload.
        CallNative.commonCallback("BBCocos_CommonCallback", json);
    }

    @Override
    public void gameCallback(String eventName) {
        CallNative.cocos2dCallback(eventName);
    }

    @Override
    public void gameCallback(String eventName, String json) {
        // Passes eventName first, an empty string second and json third, whereas the
        // three-argument overload passes roleName, eventName and json in that order.
        CallNative.cocos2dCallback(eventName, "", json);
    }

    @Override
    public void gameCallback(String roleName, String eventName, String json) {
        CallNative.cocos2dCallback(roleName, eventName, json);
    }

}
