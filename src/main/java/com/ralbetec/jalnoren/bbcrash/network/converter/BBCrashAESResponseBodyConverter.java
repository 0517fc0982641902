/*
 * Converts the collector's answer by reading the whole body as trimmed text. Text that does not
 * begin with '{' is taken as AES ciphertext under BBCrashAesHeader.AES_KEY and decrypted first.
 * The result is then parsed with the adapter.
 */
package com.ralbetec.jalnoren.bbcrash.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.bbcrash.network.header.BBCrashAesHeader;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Decrypts an AES answer with the collector's key, then parses the JSON; plain JSON is parsed as is.
 */
final class BBCrashAESResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BBCrashAESResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the entire body and closes it.
        String text = value.string().trim();
        // Only a leading '{' marks plain JSON, so an answer starting with '[' would also be
        // decrypted.
        if (!text.startsWith("{")) {
            text = EncryptHelper.decryptWith(EncryptTypeEnum.AES, BBCrashAesHeader.AES_KEY, text);
        }
        return adapter.fromJson(text);
    }
}
