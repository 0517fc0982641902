/*
 * Sends native events to the Unity game: each callback passes a key and payload to
 * UnitySendMessage on the "NativePluginEventHandler" object, and the key serves as the Unity
 * method name. createEngineView builds or reuses a UnityContentView and keeps only a weak
 * reference to it. extraEventPatch reads that reference after every send, and when the key is
 * "END_SPLASH" it pauses and resumes the view once. One shared instance is exposed through
 * getInstance.
 */
package com.ralbetec.jalnoren.unity;

import android.content.Context;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class BBUnityEngine implements IEngine {
    /**
     * Created when the class loads; every caller of getInstance gets this same object.
     */
    static BBUnityEngine engine = new BBUnityEngine();

    public static BBUnityEngine getInstance() {
        return engine;
    }

    private WeakReference<BaseEngineView> viewReference = null;

    @Override
    public BaseEngineView createEngineView(Context context) {
        BaseEngineView engineView = UnityContentView.createContentView(context);
        // The weak reference lets the view be collected once its host drops it; extraEventPatch
        // then finds null and skips the patch.
        viewReference = new WeakReference<>(engineView);
        return engineView;
    }

    @Override
    public void gameCallback(String key) {
        L.d("EngineMessageManager", " 给游戏层发送消息  key:" + key);
        // The key becomes the Unity method name, and an empty string is sent as its argument.
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, "");
        extraEventPatch(key, "");
    }


    @Override
    public void gameCallback(String key, String jsonData) {
        L.d("EngineMessageManager", " 给游戏层发送消息  key:" + key + " msg:" + jsonData);
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, jsonData);
        extraEventPatch(key, jsonData);
    }

    @Override
    public void gameCallback(String key, String methodName, String jsonData) {
        L.d("EngineMessageManager", " 给游戏层发送消息  key:" + key + " msg:" + jsonData);
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, jsonData);
        extraEventPatch(key, jsonData);
    }

    /**
     * 启动页结束时，让引擎视图暂停后再恢复一次
     */
    private void extraEventPatch(String key, String jsonData) {
        if ("END_SPLASH".equals(key)) {
            // The view is null if createEngineView was never called or the view has been
            // collected.
            BaseEngineView engineView = viewReference == null ? null : viewReference.get();
            if (engineView != null) {
                // Null is passed for the activity: UnityContentView.onPause ignores it, and
                // onResume only hands it to the super call before resuming the player.
                engineView.onPause(null);
                engineView.onResume(null);
            }
        }
    }

    @Override
    public void commonGameCallback(String jsonData) {
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", "U3D_NCI", jsonData);
        extraEventPatch("U3D_NCI", jsonData);
    }
}
