/*
 * Turns a request object into an encrypted body. The Gson adapter writes the object as UTF-8 JSON
 * into an in-memory buffer. The JSON text is then encrypted with the encryption type configured on
 * BBNetwork and the key from ProjectHelper, and the result is sent as an octet-stream body.
 */
package com.ralbetec.jalnoren.packmanager.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class DefaultGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public DefaultGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the wrapped writer into the buffer; reading the buffer
        // before this could return incomplete JSON.
        jsonWriter.close();

        //利用加密算法加密请求体
        String body = new String(buffer.readByteArray());
        // Encryption type and key are read on every call, so a change to the BBNetwork setting
        // affects later requests.
        String encodeBody = EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), ProjectHelper.getBusinessXxteaKey(), body);
        return RequestBody.create(MEDIA_TYPE, encodeBody.getBytes());
    }
}
