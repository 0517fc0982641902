/*
 * Turns an HTTP response body into the declared type: the body text is AES-decrypted with
 * KidsEncryptHelper when it looks like Base64, logged in debug builds, and then parsed by the Gson
 * TypeAdapter.
 */
package com.jalnoren.color.net.converter;

import android.util.Log;

import com.jalnoren.color.helper.KidsEncryptHelper;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BusinessGsonResponseBodyAesConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public BusinessGsonResponseBodyAesConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        EncryptTypeEnum encryptType = EncryptTypeEnum.AES;
        // Reading the whole body as a string consumes it, so a body can be converted only once.
        // Plain JSON that is not Base64 passes through undecrypted.
        String tempvalue = value.string();
        if (KidsEncryptHelper.isBase64(tempvalue)) {
            tempvalue = KidsEncryptHelper.decrypt(encryptType, tempvalue);
        }
        if (KidsAppUtil.isDebug) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.KIDS_HTTP_RESULT, "response: %s", tempvalue);
        }
        return adapter.fromJson(tempvalue);
    }
}
