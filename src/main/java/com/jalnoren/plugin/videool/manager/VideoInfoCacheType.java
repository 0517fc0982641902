/*
 * Gson TypeToken for Map<String, VideoInfoBean>, used to read back the stored video info cache.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class VideoInfoCacheType extends TypeToken<Map<String, VideoInfoBean>> {

    public VideoInfoCacheType() {
    }
}
