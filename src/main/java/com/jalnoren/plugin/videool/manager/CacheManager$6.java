package com.jalnoren.plugin.videool.manager;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps the full generic type for Gson so loadVideoLastPositionCache gets typed Pair values.
 */
class CacheManager$6 extends TypeToken<Map<String, Pair<String, Long>>> {

    public CacheManager$6() {
    }
}
