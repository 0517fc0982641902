/*
 * Reverses the request encoding. The whole response body is read as one string, decrypted with the
 * same encryption type and business key, logged at error level under the "config" tag, and parsed
 * by the Gson adapter.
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

final class XXTeaResponseBodyConverter<T> implements Converter<okhttp3.ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    XXTeaResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(okhttp3.ResponseBody value) throws IOException {
        // ResponseBody.string() reads the entire body into memory and closes it, so decryption
        // always sees the complete payload.
        String responseData = EncryptHelper.decryptWith(BBNetwork.getInstance().getEncryptTypeEnum(),
                ProjectHelper.getBusinessXxteaKey(), value.string());
        LogUtil.error("config", "data: " + responseData);
        return adapter.fromJson(responseData);
    }
}
