/*
 * Compresses a string with GZIP and returns the compressed bytes as Base64 text.
 */
package com.jalnoren.aiolos.device;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

/**
 * 描述　: 将字符串GZIP后再转Base64
 */
public class GzipBase64Encoder {

    /**
     * 将字符串转换成base64
     *
     * @param value 原始字符串
     * @return Base64
     */
    public static String compressToBase64(String value) {
        if (TextUtils.isEmpty(value)) {
            // Null or empty input gives null, not "", and an IOException also leaves null.
            return null;
        }
        String result = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // getBytes() uses the platform default charset.
            gzip.write(value.getBytes());
            // The GZIP stream must be closed before toByteArray so that the deflate data and the
            // GZIP trailer are written into bos.
            gzip.close();
            byte[] compressed = bos.toByteArray();
            bos.flush();
            bos.close();
            // Base64.DEFAULT inserts line breaks into long output and adds one at the end.
            result = Base64.encodeToString(compressed, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
