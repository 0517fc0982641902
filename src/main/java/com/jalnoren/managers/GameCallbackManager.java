/*
 * Forwards calls from Java into the game engine through reflection on static bridge methods.
 * gameCallback reads the "U3D" metadata flag on every call and routes either to Unity's
 * UnitySendMessage or to the cocos2d CallNative bridge. The other methods each target one bridge
 * directly. Every reflective call catches and prints its exception, so a missing bridge class or
 * method leaves the game unnotified and does not crash the caller.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.MetaDataManager;
import com.ralbetec.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.util.LogUtil;

/**
 * <p/>描述：回调游戏内部相关方法
 */
public class GameCallbackManager {

    /**
     * 调用 cocos2dCallback
     */
    private static void cocos2dCallback(final String method, final String id, final String param) {
        try {
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "cocos2dCallback", new Object[]{method, id, param});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用 cocos2dCallback
     */
    public static void cocos2dCallback(final String method) {
        try {
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "cocos2dCallback", new Object[]{method});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置焦点
     */
    public static void audioFocus() {
        try {
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioFocus", new Object[0]);
            LogUtil.debugObject("audioFocus success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debugObject("audioFocus error");
        }
    }

    /**
     * 解除焦点
     */
    public static void audioUnFocus() {
        try {
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioUnFocus", new Object[0]);
            LogUtil.debugObject("audioUnFocus success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debugObject("audioUnFocus error");
        }
    }

    /**
     * 调用游戏
     */
    public static void callGameStart() {
        LogUtil.debugObject("END_SPLASH");
        // Goes through gameCallback, so the engine type decides the transport; on Unity the
        // parameter sent is "callback".
        gameCallback("END_SPLASH");
    }

    public static void callGameRestart() {
        LogUtil.debugObject("ENTER_LUA_GAME");
        gameCallback("ENTER_LUA_GAME");
    }

    /**
     * 游戏退出
     */
    public static void cocos2dExitGame() {
        try {
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "gameExit", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据是否是U3D 游戏选择回调方式
     */
    public static void gameCallback(String method, String param1, String param2) {
        if (MetaDataManager.getDefault().getBoolean("U3D")) {
            // Unity receives only param2, delivered to the object "NativePluginEventHandler" with
            // method as the message name; param1 is used only on the cocos2d path.
            u3dCallback(method, param2);
        } else {
            cocos2dCallback(method, param1, param2);
        }
    }

    /**
     * 根据是否是U3D 游戏选择回调方式
     */
    public static void gameCallback(String method) {
        if (MetaDataManager.getDefault().getBoolean("U3D")) {
            u3dCallback(method, "callback");
        } else {
            cocos2dCallback(method);
        }

    }

    /**
     * U3D回调
     */
    public static void u3dCallback(String method, String param) {
        try {
            ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"NativePluginEventHandler", method, param});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用lua回调方法
     */
    public static void gameCallback3X(int id, String param) {
        try {
            // Calls the Lua function registered under id with param, then releases that
            // registration. If the call throws, the release is skipped, because both calls share
            // one try block.
            ReflectUtil.invokeStaticMethod("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaFunctionWithStringWithInteger", new Object[]{id, param});
            ReflectUtil.invokeStaticMethod("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "releaseLuaFunctionWithInteger", new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开屏结束
     */
    public static void postGameStart() {
        // Unlike the other methods, this does not call the engine; it posts APP_LAUNCH_SPLASH_END
        // on the app's event bus for subscribers to handle.
        KidsRxBus.post(KidsEvent.APP_LAUNCH_SPLASH_END);
    }
}
