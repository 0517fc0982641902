/*
 * Turns a request value into an encrypted body: the adapter writes it as JSON into an in-memory
 * buffer, KidsEncryptHelper AES-encrypts that text, and the encrypted string's UTF-8 bytes become
 * an octet-stream request body.
 */
package com.jalnoren.color.net.converter;

import com.jalnoren.color.helper.KidsEncryptHelper;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * Writes the value as JSON and AES-encrypts it (the counterpart of
 * BusinessGsonResponseBodyAesConverter).
 */
final class BusinessGsonRequestBodyAesConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonRequestBodyAesConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer; reading before this could give
        // empty or partial JSON.
        jsonWriter.close();
        // readByteArray drains the whole buffer, so each call starts from a fresh Buffer.
        String json = new String(buffer.readByteArray(), StandardCharsets.UTF_8);
        return RequestBody.create(MEDIA_TYPE, KidsEncryptHelper.encrypt(EncryptTypeEnum.AES, json).getBytes(StandardCharsets.UTF_8));
    }
}
