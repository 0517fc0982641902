/*
 * Gson adapter that turns loosely typed JSON values into a float and falls back to 0 instead of
 * throwing.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Float> {
    @Override
    public Float read(JsonReader in) throws IOException {
        float value = 0;
        try {
            JsonToken jsonToken = in.peek();
            if (jsonToken == JsonToken.NULL) {
                in.nextNull();
                value = 0;
            } else if (jsonToken == JsonToken.BOOLEAN) {
                // true maps to 1 and false to 0.
                value = in.nextBoolean() ? 1 : 0;
            } else if (jsonToken == JsonToken.STRING) {
                String result = in.nextString();
                // An empty string stays 0, and text that fails to parse is caught below and also
                // yields 0.
                if (!TextUtils.isEmpty(result)) {
                    value = Float.parseFloat(result);
                }
            } else {
                // Numbers are read in their text form and parsed, so 3 becomes 3.0.
                String result = in.nextString();
                if (!TextUtils.isEmpty(result)) {
                    value = Float.valueOf(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        try {
            // A null value is written as 0 rather than as JSON null.
            out.value(value == null ? Float.valueOf(0.0F) : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
