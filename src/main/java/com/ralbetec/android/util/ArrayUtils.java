/*
 * Array lookups that tolerate null: a null array gives an empty list or an index of -1.
 */
package com.ralbetec.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Array helpers.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... array) {
        // The elements are copied into a new ArrayList because Arrays.asList is fixed-size, so the
        // result can grow.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static int indexOf(Object[] array, Object value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Objects.equals lets a null value match a null element, and the first match wins.
                if (Objects.equals(array[i], value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean contains(Object[] array, Object value) {
        return indexOf(array, value) != -1;
    }
}
