/*
 * Holds user tag key/value pairs loaded from preferences and turns them into a JSON payload tagged
 * with the current session ID. processMapData fills the map, getData reads it, and clearCache
 * afterwards deletes the matching preferences but leaves the map itself intact.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.PreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户标签数据类
 */
public class UserTagBean
{
    private Map<String, String> mMap    = new HashMap<>();
    private String              session;

    /**
     * Only entries with a non-empty key and value are removed from preferences; mMap keeps all of
     * its entries.
     */
    public void clearCache()
    {
        for (Map.Entry<String, String> entry : mMap.entrySet())
        {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
            {
                PreferenceUtil.remove(entry.getKey());
            }
        }
    }

    public JSONObject getData() throws JSONException
    {
        // An empty map yields null, so callers must check for it before sending; the session field
        // is not refreshed in this case.
        if (mMap.size() == 0)
        {
            return null;
        }
        // The ID is stored so that getSession returns the one used in the last payload, which
        // looks like {"eud":"s1","tag":{"a":"1"}}.
        session = AiolosCore.getInstance().getSessionId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eud", session);
        JSONObject tag = new JSONObject();
        for (Map.Entry<String, String> entry : mMap.entrySet())
        {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
            {
                tag.put(entry.getKey(), entry.getValue());
            }
        }
        jsonObject.put("tag", tag);
        LogUtils.log("【新版用户标签】:data:" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * @param fieldList
     * @desc function 处理map 中的数据
     */
    public void processMapData(List<String> fieldList)
    {
        for (String key : fieldList)
        {
            if (TextUtils.isEmpty(key))
            {
                continue;
            }
            // Keys with no stored value or an empty one are skipped, and a repeated key overwrites
            // the earlier value.
            String value = PreferenceUtil.getString(key, "");
            if (TextUtils.isEmpty(value))
            {
                continue;
            }
            mMap.put(key, value);
        }
    }

    public Map<String, String> getMap()
    {
        return mMap;
    }

    public String getSession()
    {
        // Returns "" until getData or setSession has set a value.
        return session == null ? "" : session;
    }

    public void setMap(Map<String, String> map)
    {
        mMap = map;
    }

    public void setSession(String session)
    {
        this.session = session;
    }
}
