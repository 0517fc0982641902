/*
 * Keeps one MultipleParam per group in a lazily filled map on a single instance and uses it to
 * write int values to shared preferences. A MultipleParam builds a three-part key joined by $$,
 * falling back to the common group when its own group is empty. saveInt stores under that key in
 * the preferences file named world_game_config_common.
 */
package com.jalnoren.plugin.base.gamecore.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.ralbetec.android.base.util.SpUtil;

import java.util.HashMap;

/**
 * sp工具
 */
public class GameConfigSpUtil {

    /**
     * The holder class is initialised on first access to INSTANCE, which gives lazy creation
     * without explicit locking.
     */
    public static class SingletonHolder {
        public static final GameConfigSpUtil INSTANCE = new GameConfigSpUtil();
    }

    public static GameConfigSpUtil getInstance() {
        return GameConfigSpUtil.SingletonHolder.INSTANCE;
    }

    public HashMap<String, MultipleParam> cache;

    public GameConfigSpUtil() {
        cache = new HashMap<>();
    }

    /**
     * Repeated calls with the same group return the same MultipleParam, created and cached on the
     * first call.
     */
    public MultipleParam getParam(@Classify String group) {
        MultipleParam param = cache.get(group);
        if (param == null) {
            param = new MultipleParam();
            param.group = group;
            cache.put(group, param);
        }
        return param;
    }

    @StringDef({Classify.COMMON})
    public @interface Classify {
        String COMMON = "common";
    }

    public static class MultipleParam {
        public String group;

        public MultipleParam() {
        }

        public String buildKey(@NonNull String key, @NonNull String group) {
            if (TextUtils.isEmpty(this.group)) {
                this.group = Classify.COMMON;
            }
            // Example: with this.group common, buildKey("score", "lv1") returns
            // common$$score$$lv1.
            return new StringBuilder().append(this.group).append("$$").append(key).append("$$").append(group).toString();
        }

        public void saveInt(@NonNull String group, @NonNull String key, int value) {
            // An empty group or key drops the write silently.
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
                return;
            }
            SpUtil.getInstance("world_game_config_" + Classify.COMMON).putInt(buildKey(group, key), value);
        }


    }

}
