/*
 * Gson adapter for Double that turns bad input into 0 instead of an error: JSON null, empty
 * strings and unparseable input read as 0, booleans read as 1 or 0, numeric strings are parsed,
 * and null values are written as 0.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader reader) throws IOException {
        try {
            JsonToken peek = reader.peek();
            if (peek == JsonToken.NULL) {
                reader.nextNull();
                // nextNull consumes the null token before 0 is returned.
                return 0d;
            }
            if (peek == JsonToken.BOOLEAN) {
                return reader.nextBoolean() ? 1d : 0d;
            }
            if (peek == JsonToken.NUMBER) {
                return reader.nextDouble();
            }
            if (peek == JsonToken.STRING) {
                String nextString = reader.nextString();
                return TextUtils.isEmpty(nextString) ? 0d : Double.parseDouble(nextString);
            }
            // Other tokens, such as an object or array, make nextDouble throw, and the catch below
            // turns that into 0.
            return reader.nextDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0d;
    }

    @Override
    public void write(JsonWriter writer, Double value) throws IOException {
        try {
            writer.value(value == null ? Double.valueOf(0d) : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
