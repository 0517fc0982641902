/*
 * Reads the whole response body as text and decrypts it with the encryption type currently set on
 * the network singleton and the business key. It then logs the plain text under the "config" tag
 * and parses it as JSON with the type adapter supplied by the factory.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ConfigGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ConfigGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // ResponseBody.string() buffers the entire body in memory and consumes it, so the body
        // cannot be read again afterwards.
        String body = EncryptHelper.decryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), ProjectHelper.getBusinessXxteaKey(), value.string());
        LogUtil.log("config", "data: "+body);
        return adapter.fromJson(body);
    }
}
