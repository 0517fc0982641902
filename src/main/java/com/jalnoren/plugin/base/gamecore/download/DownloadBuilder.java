/*
 * Gathers start-download options: an enabled flag and a parameter map that addParam creates
 * lazily.
 */
package com.jalnoren.plugin.base.gamecore.download;

import java.util.HashMap;

/**
 * 下载:开始下载的时使用
 */
public class DownloadBuilder {
    public boolean enabled;
    public HashMap<String, Object> params;

    /**
     * The map is created only on the first call, so params stays null when no parameter was added.
     * A repeated key overwrites the earlier value.
     */
    public final void addParam(String key, Object val) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, val);
    }
}
