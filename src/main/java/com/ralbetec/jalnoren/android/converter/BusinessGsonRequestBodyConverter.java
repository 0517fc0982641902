/*
 * Serializes a value to JSON with the given adapter into an in-memory buffer, encrypts that JSON
 * text and wraps the result as an octet-stream request body. Gson is used only to create the
 * writer, so its writer settings apply to the output. The encryption uses the cipher type held by
 * the BBNetwork singleton and the business key.
 */
package com.ralbetec.jalnoren.android.converter;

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

/**
 * Writes a business request body: the value as JSON, encrypted with the network's cipher and the
 * business key, sent as an octet stream (the counterpart of BusinessGsonResponseBodyConverter).
 */
final class BusinessGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer; reading the buffer before this
        // could miss characters still held by the writer.
        jsonWriter.close();
        // The cipher type is read from BBNetwork on every call, so a change there applies to the
        // next request built.
        return RequestBody.create(MEDIA_TYPE, EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(),
                ProjectHelper.getBusinessXxteaKey(), new String(buffer.readByteArray(), StandardCharsets.UTF_8)).getBytes());
    }
}
