package com.jalnoren.plugin.base.utils;

/**
 * Lenient number parsing: bad or empty text gives 0 (or the given default) instead of an exception.
 */
public class IntegerUtil {

    public static int parseInt(String value) {
        return toIntOrDefault(value, 0);
    }

    public static int toIntOrDefault(String value) {
        return toIntOrDefault(value, 0);
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
