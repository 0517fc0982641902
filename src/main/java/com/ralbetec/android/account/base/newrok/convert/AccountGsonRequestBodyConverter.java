/*
 * Retrofit converter that turns a request object into an encrypted body: Gson writes the object as
 * JSON into an in-memory buffer, and the JSON text is encrypted using the encryption type the
 * network instance reports. Only those encrypted bytes are sent, so the body is never readable
 * JSON.
 */
package com.ralbetec.android.account.base.newrok.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/** Request body of the account calls: the JSON body XXTea-encrypted with the business key, as the config library sends it. */
final class AccountGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * The body carries cipher text rather than JSON, so it is labelled as raw bytes.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    AccountGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the writer flushes the OutputStreamWriter's buffered characters into the buffer;
        // without it the read below could miss the JSON's tail.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE,
                EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(),
                        ProjectHelper.getBusinessXxteaKey(),
                        new String(buffer.readByteArray())).getBytes());
    }
}
