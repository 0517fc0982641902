/*
 * Immutable record of one stored value's file name, key and default. The key enums build one per
 * constant and forward getKey and getDefaultValue to it. The final getters keep subclasses from
 * changing what is returned.
 */
package com.jalnoren.utils.sp;

/**
 * ISpKey的包装类: holds the file name, key and default of one stored value.
 */
public class SpKeyBean<T> implements ISpKey {
    public final String fileName;
    public final String key;
    public final Object defaultValue;

    public SpKeyBean(Class classType, String fileName, String key, Object defaultValue) {
        this.fileName = fileName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final Object getDefaultValue() {
        return defaultValue;
    }
}
