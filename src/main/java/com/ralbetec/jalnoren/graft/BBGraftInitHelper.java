/*
 * Static entry points a host app uses to configure graft. init, the three callback setters and
 * enableSharjah pass straight through to the BBGraftManagerImpl singleton. setDebugApp and
 * setCocosSoPath are delegated to BBGraftHelper instead. setMMKVRootPath sends one path to two
 * places.
 */
package com.ralbetec.jalnoren.graft;

import android.app.Application;
import android.util.Log;

import com.ralbetec.jalnoren.graft.template.IGraftAccount;
import com.ralbetec.jalnoren.graft.template.IGraftCallback;
import com.ralbetec.jalnoren.graft.template.IGraftUICallback;
import com.ralbetec.jalnoren.persist.core.PersistConfig;

public class BBGraftInitHelper {

    public static void init(Application app) {
        BBGraftManagerImpl.getInstance().init(app);
    }

    public static void setDebugApp(boolean debug) {
        // Only an in-memory flag, so it has to be set again in each new process.
        BBGraftHelper.setDebugApp(debug);
    }

    public static void setUICallback(IGraftUICallback callback) {
        BBGraftManagerImpl.getInstance().setUICallback(callback);
    }

    public static void setAccountCallback(IGraftAccount callback) {
        BBGraftManagerImpl.getInstance().setAccountCallback(callback);
    }

    public static void setCallback(IGraftCallback callback) {
        BBGraftManagerImpl.getInstance().setGraftCallback(callback);
    }


    /**
     * 设置cocos 引擎so 的引用路径
     *
     * @param soPath cocos的相对包路径:  lib/armeabi-v7a/
     *               如果在其他进程使用，那么soPath则是abc接入独立apk安装后的 so的绝对路径
     */
    public static void setCocosSoPath(String soPath) {
        // Persisted through GraftSpManager under BBGraftHelper's Cocos so path key.
        BBGraftHelper.setCocosSoPath(soPath);
    }

    /**
     * 设置MMKV的存储根目录
     */
    public static void setMMKVRootPath(String path){
        Log.e("BBGraft","setMMKVRootPath 11111 : mmkv = " + path);
        // The path is written to BBGraftHelper, which stores it for getMMKVDefaultPath, and also
        // handed directly to PersistConfig.
        BBGraftHelper.setMMKVDefaultPath(path);
        PersistConfig.setMMKVDefaultPath(path);
    }

    public static void enableSharjah(boolean enable) {
        BBGraftManagerImpl.getInstance().enableSharjah(enable);
    }
}
