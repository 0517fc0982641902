/*
 * A ThreadUtils task whose doInBackground loads the stored video-list map through
 * CacheManager.loadVideoCache, puts this list under its key, and writes the map back.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.ralbetec.android.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class SaveVideoListTask extends ThreadUtils.SimpleTask<Object> {

    public final String key;
    public final List videos;

    public SaveVideoListTask(CacheManager cacheManager, String key, List videos) {
        this.key = key;
        this.videos = videos;
    }

    @Override
    public final Object doInBackground() {
        ConcurrentHashMap videoCache = CacheManager.loadVideoCache();
        // An existing list under the same key is replaced, not merged.
        videoCache.put(key, videos);
        SpKeyOldConfig.VideoCache.set(videoCache);
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
