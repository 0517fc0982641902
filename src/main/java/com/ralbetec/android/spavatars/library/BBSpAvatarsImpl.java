/*
 * Adapts the avatar persistence interface onto MMKV, mapping each typed set and get to the
 * matching encode or decode call. obtainPersist must run first to open a store. Until then every
 * write returns false, every read returns the caller's default, and delete and clear do nothing.
 * Each obtainPersist call switches this same instance to another store and returns it, so an
 * instance is not tied to one category.
 */
package com.ralbetec.android.spavatars.library;

import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.tencent.mmkv.MMKV;

public class BBSpAvatarsImpl implements IPersistAvatars {

    /**
     * The store opened by the latest obtainPersist call. It is null until then, and every method
     * checks for that before using it.
     */
    public MMKV mmkv;

    @Override
    public IPersistAvatars obtainPersist(String category) {
        // A null or empty category falls back to the cache_data id, so all callers without a
        // category share one MMKV instance.
        if (TextUtils.isEmpty(category)) {
            category = "cache_data";
        }
        mmkv = MMKV.mmkvWithID(category);
        return this;
    }

    @Override
    public boolean set(String key, String value) {
        if (mmkv != null) {
            // Returns MMKV's own success flag for the write; every typed setter below follows the
            // same pattern.
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        if (mmkv != null) {
            // MMKV hands back the given default when the key is absent; the other typed getters
            // work the same way.
            return mmkv.decodeString(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, int value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public int get(String key, int defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeInt(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, long value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public long get(String key, long defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeLong(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, float value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public float get(String key, float defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeFloat(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, boolean value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeBool(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, double value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public double get(String key, double defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeDouble(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeBytes(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, byte[] value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public void delete(String key) {
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    @Override
    public void clear() {
        if (mmkv != null) {
            mmkv.clearAll();
        }
    }

    @Override
    public boolean has(String key) {
        if (mmkv != null) {
            return mmkv.contains(key);
        }
        return false;
    }


    @Override
    public String[] allKeys() {
        if (mmkv != null) {
            String[] arr = mmkv.allKeys();
            // Turns a null key list into an empty array, as is also done when no store is open, so
            // callers can iterate the result without a null check.
            return arr != null ? arr : new String[0];
        }
        return new String[0];
    }

}
