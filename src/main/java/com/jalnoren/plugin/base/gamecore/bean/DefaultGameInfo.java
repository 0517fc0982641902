/*
 * Maps a JSON object whose item array lists default apps, each with an app_key string and an
 * app_name map of string pairs, read through Gson.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Keep
public class DefaultGameInfo {
    @SerializedName("item")
    public List<DefaultGameInfoItem> defaultGameInfoItems;

    @Keep
    public static class DefaultGameInfoItem {
        @SerializedName("app_name")
        public Map<String, String> appName;
        @SerializedName("app_key")
        public String appKey;
    }
}
