/*
 * Null-safe emptiness check: a null collection counts as empty, so callers need no separate null
 * test.
 */
package com.ralbetec.android.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
