/*
 * Null-tolerant emptiness check: a null collection counts as empty, like one with no elements.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.util.Collection;

public class WMRCollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
