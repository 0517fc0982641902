package com.ralbetec.jalnoren.base.interfaces;

/**
 * A key-value store that PersistManager hands out (MMKV or SharedPreferences behind it).
 */
public interface ISharePreference extends IBBPersist {

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    boolean contains(String key);

    /** The same store, whose writes are saved at once. */
    IBBPersist useCommit();
}
