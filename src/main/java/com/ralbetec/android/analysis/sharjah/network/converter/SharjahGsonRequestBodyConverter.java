/*
 * Turns a Retrofit request object into an encrypted, gzip-compressed JSON body. convert serializes
 * the value with the Gson adapter into a UTF-8 buffer, then encrypts that JSON text with the
 * encryption type set in BBNetwork and the key from SharjahProjectHelper. It then gzips the
 * encrypted string and wraps the bytes as an application/json request body.
 */
package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class SharjahGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public SharjahGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 专用于 GZip 压缩上报数据的包装方法
     *
     * @param waitForGzipData 待压缩上报的原始数据
     * @return 压缩后上报的真实数据
     */
    private byte[] gzipWrapPostData(byte[] waitForGzipData) {
        GZIPOutputStream gz = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            gz = new GZIPOutputStream(out);
            gz.write(waitForGzipData);
            gz.flush();
            gz.finish();
            // finish writes the remaining compressed data and the gzip trailer before the bytes
            // are copied out; without it the copied stream would be incomplete. Any exception
            // makes the method return null instead.
            return out.toByteArray();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(gz != null) gz.close();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer, so the buffer
        // holds the full JSON only after this line.
        jsonWriter.close();

        // new String on the buffer bytes and postDate.getBytes below both use the platform default
        // charset, while the JSON was written as UTF-8.
        String xxteaKey = SharjahProjectHelper.getXxteaKey();
        /**
         * 使用 BBnetwork 内封装的 工具类
         */
        String postDate = EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), xxteaKey, new String(buffer.readByteArray()));
        /**
         * 加入自己内设的 Gzip 压缩
         */
        byte[] requestBytes = gzipWrapPostData(postDate.getBytes());
        return RequestBody.create(MEDIA_TYPE, requestBytes);
    }
}
