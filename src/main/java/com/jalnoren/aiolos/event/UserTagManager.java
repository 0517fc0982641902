/*
 * Stores user tag values in preferences, limited to a fixed list of four keys, and builds a JSON
 * payload from those keys on demand. addTag wraps one pair into a map for addTags, which skips
 * empty maps, unknown keys and empty values and writes each remaining pair. buildTagData creates a
 * UserTagBean from the key list and keeps it, so clearCache can clear and drop it later. init,
 * release and setup have empty bodies.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.PreferenceUtil;
import com.jalnoren.aiolos.pojo.UserTagBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供清理入口
 */
public class UserTagManager {


    private UserTagBean userTagBean;


    public void init(Context context) {
    }


    /**
     * Rebuilt and logged on every call. It always has four keys, so the isEmpty checks in the
     * callers never fire with it.
     */
    private List<String> getLocalKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("key1");
        keys.add("key2");
        keys.add("key3");
        keys.add("key4");
        LogUtils.log("【新版用户标签】:本地key列表:" + new Gson().toJson(keys));
        return keys;
    }


    /**
     * 添加标签
     */
    public void addTag(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> cache = new HashMap<>();
        cache.put(key, value);
        addTags(cache);
    }


    /**
     * 添加本地标签
     */

    public void addTags(Map<String, String> cache) {
        if (cache == null || cache.isEmpty()) {
            return;
        }
        List<String> localKeys = getLocalKeys();
        if (localKeys.isEmpty()) {
            LogUtils.log("【新版用户标签】:没有获取到key列表");
            return;
        }
        for (Map.Entry<String, String> kv : cache.entrySet()) {
            String key = kv.getKey();
            if (localKeys.contains(key)) {
                String value = kv.getValue();
                if (TextUtils.isEmpty(value)) {
                    LogUtils.log("【新版用户标签】:value为空!!!");
                    continue;
                }
                // The tag key itself is passed directly as the preference key.
                PreferenceUtil.putString(key, value);
            } else {
                LogUtils.log("【新版用户标签】:不存在的key:" + key);
            }
        }
    }


    public  JSONObject buildTagData() throws JSONException {
        List<String> localKeys = getLocalKeys();
        if (localKeys.isEmpty()) {
            return null;
        }
        // Each call replaces the kept bean, so clearCache acts only on the latest one.
        userTagBean = new UserTagBean();
        userTagBean.processMapData(localKeys);
        return userTagBean.getData();
    }

    public void clearCache() {
        if (userTagBean != null) {
            userTagBean.clearCache();
            userTagBean = null;
        }
    }



    private void setup() {
    }

    public void release() {
        setup();
    }


    private final static UserTagManager instance = new UserTagManager();

    public static UserTagManager getInstance() {
        return instance;
    }

    private UserTagManager() {
    }


}
