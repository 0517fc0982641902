/*
 * Gson TypeToken for Map<String, List<VideoItemBean>>, used to read back the stored video-list
 * cache.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class VideoCacheType extends TypeToken<Map<String, List<VideoItemBean>>> {

    public VideoCacheType() {
    }
}
