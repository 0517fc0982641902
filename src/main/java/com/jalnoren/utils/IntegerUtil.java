package com.jalnoren.utils;

/**
 * String to int parsing that never throws.
 */
public class IntegerUtil {

    public static int str2Int(String value) {
        return str2Int(value, 0);
    }

    // 解析失败返回默认值
    public static int str2Int(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
