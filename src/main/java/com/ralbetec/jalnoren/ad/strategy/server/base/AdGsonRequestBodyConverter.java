/*
 * Serializes a request value to UTF-8 JSON with Gson, then encrypts it and wraps the result as an
 * octet-stream body. It encrypts through the network callback on the platform's ad config, or with
 * AES under NetApi.aes_key when no such callback is set.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class AdGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    public AdGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading before
        // this could yield truncated JSON.
        jsonWriter.close();


        byte[] bytes;
        // The response converter applies the same null checks to pick its path, so both directions
        // use one scheme.
        if(BBAdPlatform.getInstance().getAdConfig() == null ||
                BBAdPlatform.getInstance().getAdConfig().getNetCallBack() == null){
            bytes =  EncryptHelper
                    .encryptWith(EncryptTypeEnum.AES, NetApi.aes_key, new String(buffer.readByteArray()))
                    .getBytes();
        }else{
            // readByteArray drains the buffer, so the JSON bytes are read exactly once in each
            // branch.
            byte[] encryptData = buffer.readByteArray();
            byte[] afterInvokeData = BBAdPlatform.getInstance().getAdConfig().getNetCallBack().encrypt(encryptData);
            // Callback output is Base64-encoded with DEFAULT flags, which insert line breaks. A
            // null result from the callback sends the plain JSON bytes as they are.
            if(afterInvokeData != null){
                bytes = Base64.encode(afterInvokeData,Base64.DEFAULT);
            }else{
                bytes = encryptData;
            }
        }
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
