/*
 * Singleton wrapper that reads and writes typed key-value pairs in a named AvatarStore, defaulting
 * to the Cocos2dx preferences file name. The store name can be changed with setSp only before the
 * first get or set. Every access through getSp marks the store as initialised, and later renames
 * are refused with an error log.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;

public class GameSpUtil {
    private static GameSpUtil instance = new GameSpUtil();

    private static String CONFIG = "Cocos2dxPrefsFile_Game";
    private static boolean hasInit = false;

    /**
     * Looks the store up by name on every access instead of caching it.
     */
    private AvatarStore getSp(){
        hasInit = true;
        return AvatarStore.getNamed(CONFIG);
    }

    public static final void setSp(String sp){
        if (hasInit){
            LogUtil.error("Cocos2dx Init","SpUtil has init , setSp  disable ");
            return;
        }
        // A null or empty name keeps the current one.
        if (!TextUtils.isEmpty(sp)) {
            CONFIG = sp;
        }
    }


    public String get(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void set(String key, String value){
        getSp().putString(key,value);
    }

    public int get(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public void set(String key, int value){
        getSp().putInt(key,value);
    }

    public float get(String key, float defValue) {
        return getSp().getFloat(key, defValue);
    }

    public void set(String key, float value){
        getSp().putFloat(key,value);
    }

    public double get(String key, double defValue) {
        return getSp().getDouble(key, defValue);
    }

    public void set(String key, boolean value) {
        getSp().putBoolean(key,value);
    }

    public boolean get(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void set(String key, double value){
        getSp().putDouble(key,value);
    }

    public static GameSpUtil getInstance() {
        return instance;
    }
}
