package com.jalnoren.plugin.base.utils;

import java.util.Collection;

/**
 * Collection helpers of the base plugin.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
