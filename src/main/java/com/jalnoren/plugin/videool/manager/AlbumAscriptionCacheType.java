/*
 * Gson TypeToken for Map<Integer, String>, so the album-to-video-ids cache reads back with its
 * generic type.
 */
package com.jalnoren.plugin.videool.manager;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AlbumAscriptionCacheType extends TypeToken<Map<Integer, String>> {

    public AlbumAscriptionCacheType() {
    }
}
