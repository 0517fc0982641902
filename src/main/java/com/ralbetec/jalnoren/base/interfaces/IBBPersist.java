package com.ralbetec.jalnoren.base.interfaces;

/**
 * Writes of a key-value store (SpContentProvider writes through it, directly or after useCommit).
 */
public interface IBBPersist {

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void remove(String key);

    void clearAll();
}
