/*
 * Gson TypeToken for Map<String, Pair<Long, VideoItemBean>>, used to read back the stored video
 * file cache.
 */
package com.jalnoren.plugin.videool.manager;

import android.util.Pair;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class VideoFileCacheType extends TypeToken<Map<String, Pair<Long, VideoItemBean>>> {

    public VideoFileCacheType() {
    }
}
