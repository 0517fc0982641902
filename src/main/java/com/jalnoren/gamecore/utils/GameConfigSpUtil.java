/*
 * Reads and writes game configuration values in a single named key-value store,
 * "world_game_config_common", grouping them by a classify prefix. The singleton hands out one
 * cached MultipleParam per classify string. Each accessor builds a composite key from classify,
 * key and keyName and delegates to the store.
 */
package com.jalnoren.gamecore.utils;

import android.text.TextUtils;

import com.ralbetec.android.base.util.AvatarStore;

import java.util.HashMap;
import java.util.Map;

public class GameConfigSpUtil {

    /**
     * Cache of MultipleParam objects by classify; getMultipleParam adds entries and nothing here
     * removes them.
     */
    Map<String, GameConfigSpUtil.MultipleParam> multipleParamMap = new HashMap<>();

    /**
     * Creates the entry on first request, so later calls with the same classify return the same
     * object.
     */
    public GameConfigSpUtil.MultipleParam getMultipleParam(String classify) {
        GameConfigSpUtil.MultipleParam multipleParam = multipleParamMap.get(classify);
        if (multipleParam == null) {
            multipleParam = new GameConfigSpUtil.MultipleParam(classify);
            multipleParamMap.put(classify, multipleParam);
        }
        return multipleParam;
    }


    /**
     * 游戏配置类型分类
     */
    public @interface Classify {
        /**
         * 常规配置
         */
        String Common = "common";

        /**
         * 课程配置
         */
        String Course = "course";

        /**
         * 子包配置
         */
        String SubsPack = "subspack";
    }

    public static class MultipleParam {

        String classify;

        public MultipleParam(String classify) {
            this.classify = classify;
        }

        /**
         * Builds e.g. "course$$g1$$speed" for classify "course", key "g1" and keyName "speed". An
         * empty or null classify is replaced by "common" on first use and stays that way, so its
         * keys coincide with those of the Common classify.
         */
        private String getKey(String key, String keyName) {
            if (TextUtils.isEmpty(classify)) {
                classify = Classify.Common;
            }
            return classify + "$$" + key + "$$" + keyName;
        }

        public boolean getBoolean(String key, String keyName, boolean defaultValue) {
            // Every getter returns defaultValue without reading the store when key or keyName is
            // empty, and every put method skips the write in the same case.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) return defaultValue;
            return AvatarStore.getNamed("world_game_config_common").getBoolean(getKey(key, keyName), defaultValue);
        }

        public int getInt(String key, String keyName, int defaultValue) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) return defaultValue;
            return AvatarStore.getNamed("world_game_config_common").getInt(getKey(key, keyName), defaultValue);
        }

        public String getString(String key, String keyName, String defaultValue) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) return defaultValue;
            return AvatarStore.getNamed("world_game_config_common").getString(getKey(key, keyName), defaultValue);
        }

        public void putBoolean(String key, String keyName, Boolean value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) return;
            AvatarStore.getNamed("world_game_config_common").put(getKey(key, keyName), value);
        }

        public void putInt(String key, String keyName, int value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) return;
            AvatarStore.getNamed("world_game_config_common").putInt(getKey(key, keyName), value);
        }

        public void putString(String key, String keyName, String value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName)) return;
            AvatarStore.getNamed("world_game_config_common").putString(getKey(key, keyName), value);
        }

    }

    private GameConfigSpUtil() {
    }

    public static GameConfigSpUtil getInstance() {
        return GameConfigSpUtil.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static final GameConfigSpUtil instance = new GameConfigSpUtil();
    }
}
