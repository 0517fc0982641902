/*
 * Converts a Retrofit request value for the crash collector. The value is written to JSON with the
 * given Gson adapter, and the JSON string is encrypted with AES under BBCrashAesHeader.AES_KEY.
 * The ciphertext text is then sent as UTF-8 bytes in an octet-stream body.
 */
package com.ralbetec.jalnoren.bbcrash.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.bbcrash.network.header.BBCrashAesHeader;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * Writes the request as JSON and AES-encrypts it with the collector's key (BBCrashAesHeader.AES_KEY).
 */
final class BBCrashAESRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BBCrashAESRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Using gson.newJsonWriter applies the Gson instance's settings, such as null
        // serialization and HTML escaping, to the output.
        JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer. Reading before this could miss
        // characters still held in the writer.
        jsonWriter.close();
        // readByteArray drains the whole buffer into the JSON string that gets encrypted.
        String json = new String(buffer.readByteArray(), StandardCharsets.UTF_8);
        String body = EncryptHelper.encryptWith(EncryptTypeEnum.AES, BBCrashAesHeader.AES_KEY, json);
        return RequestBody.create(MEDIA_TYPE, body.getBytes(StandardCharsets.UTF_8));
    }
}
