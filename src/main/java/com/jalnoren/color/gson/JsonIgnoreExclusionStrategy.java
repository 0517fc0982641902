/*
 * Gson exclusion strategy that never skips whole classes and skips a field only when it carries
 * JsonIgnore with deserialize left true.
 */
package com.jalnoren.color.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class JsonIgnoreExclusionStrategy implements ExclusionStrategy {

    @Override
    final public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    final public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        final JsonIgnore jsonIgnore = fieldAttributes.getAnnotation(JsonIgnore.class);
        // An unannotated field yields null and is kept, and @JsonIgnore(deserialize = false) also
        // keeps it.
        return jsonIgnore != null && jsonIgnore.deserialize();
    }
}
