package com.jalnoren.color.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a declared supertype (for example the paint records' base) as the registered subtype whose
 * label stands in the record's "dataType" field ("bucket", "brush"); each subtype writes that
 * field itself, so writing hands the value to the subtype's own adapter.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        labelToSubtype.put(label, type);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        Class<?> raw = type.getRawType();
        if (raw == Object.class || labelToSubtype.containsValue(raw)) {
            return null;
        }
        boolean base = false;
        for (Class<?> sub : labelToSubtype.values()) {
            base |= raw.isAssignableFrom(sub);
        }
        if (!base) {
            return null;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final RuntimeTypeAdapterFactory<T> self = this;
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                TypeAdapter<Object> delegate = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(value.getClass()));
                delegate.write(out, value);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                JsonElement label = element.getAsJsonObject().get("dataType");
                Class<?> sub = labelToSubtype.get(label == null ? null : label.getAsString());
                if (sub == null) {
                    throw new JsonParseException("no subtype registered for dataType " + label);
                }
                return (R) gson.getDelegateAdapter(self, TypeToken.get(sub)).fromJsonTree(element);
            }
        }.nullSafe();
    }
}
