/*
 * Writes each cache value with one shared Gson instance as UTF-8 JSON and reads it back as the
 * requested type. Both methods report failure through their return value rather than by throwing.
 */
package com.ralbetec.jalnoren.network.cache.converter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * The cache's default converter: values are stored as JSON.
 */
public class GsonDiskConverter implements IDiskConverter {

    private final Gson gson = new Gson();

    @Override
    public <T> T load(InputStream source, Type type) {
        try {
            // Any read or parse error is caught here, so a corrupt entry and an empty one look the
            // same to the caller: null.
            return gson.fromJson(new InputStreamReader(source, StandardCharsets.UTF_8), type);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            Writer writer = new OutputStreamWriter(sink, StandardCharsets.UTF_8);
            gson.toJson(data, writer);
            // The flush pushes the writer's buffered characters into sink. The sink itself is left
            // open for the caller to close.
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
