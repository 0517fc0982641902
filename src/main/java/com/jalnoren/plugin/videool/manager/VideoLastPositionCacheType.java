/*
 * Gson TypeToken for Map<String, Pair<String, Long>>, used to read back stored playback positions.
 */
package com.jalnoren.plugin.videool.manager;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class VideoLastPositionCacheType extends TypeToken<Map<String, Pair<String, Long>>> {

    public VideoLastPositionCacheType() {
    }
}
