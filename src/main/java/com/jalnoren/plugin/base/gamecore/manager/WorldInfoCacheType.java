/*
 * Gson type token for the language-to-JSON map held in the world info cache file.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class WorldInfoCacheType extends TypeToken<Map<String, String>> {
}
