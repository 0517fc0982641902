package com.jalnoren.aiolos.event;

import android.text.TextUtils;

import com.jalnoren.aiolos.data.AiolosDataStore;

import org.json.JSONObject;

/** The device init answer the uploads go out under: ready once it is kept and reads as a JSON object. */
public class UrlCodec {
    private static final UrlCodec INSTANCE = new UrlCodec();

    public static UrlCodec getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        String info = AiolosDataStore.getInstance().getInitData();
        try {
            return !TextUtils.isEmpty(info) && new JSONObject(info).length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
