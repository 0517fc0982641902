package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.device.FileCacheUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * The user's account values (the JSON stored as "user_account"); written as a cache line to be
 * sent with the reports.
 */
public class AccountBean {
    private final JSONObject jsonObject;

    public AccountBean(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** Account values are plain keys; an empty key is none. */
    public boolean csBelong(String key) {
        return key != null && !key.isEmpty();
    }

    public void writeModuleCache(Context context, File cacheFile) throws IOException {
        if (jsonObject.length() > 0) {
            FileCacheUtils.appendLine(cacheFile, jsonObject.toString(), true);
        }
    }
}
