/*
 * Wraps one MMKV store opened in multi-process mode and maps each typed get and set of
 * IPersistAvatars to the matching MMKV encode or decode call. obtainPersist must run first. Until
 * it opens the store, getters return their defaults, setters return false, allKeys is empty and
 * clear and delete do nothing. BBSpAvatars keeps one instance per mmap id and reads getMmkv to
 * reuse the open store when importing SharedPreferences.
 */
package com.ralbetec.android.spavatars.library;

import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.tencent.mmkv.MMKV;

import java.util.Set;

import avatar.AvatarLogger;

/**
 * 基于MMKV的持久化实现
 */
public class MmkvPersist implements IPersistAvatars {

    /**
     * Null until obtainPersist runs. Each later call points this same object at the newly named
     * store.
     */
    private MMKV mmkv;

    @Override
    public IPersistAvatars obtainPersist(String mmapId) {
        // An empty id falls back to "cache_data", the same default that BBSpAvatars uses.
        this.mmkv = MMKV.mmkvWithID(TextUtils.isEmpty(mmapId) ? "cache_data" : mmapId, MMKV.MULTI_PROCESS_MODE);
        return this;
    }

    @Override
    public boolean has(String key) {
        if (mmkv != null) {
            return mmkv.contains(key);
        }
        return false;
    }

    @Override
    public boolean set(String key, String value) {
        if (mmkv != null) {
            // The boolean that MMKV's encode returns is passed through unchanged, and the other
            // setters do the same.
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        if (mmkv != null) {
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
    public boolean set(String key, byte[] value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeBytes(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, Set<String> value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public Set<String> get(String key, Set<String> defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, Parcelable value) {
        if (mmkv != null) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    @Override
    public Parcelable get(String key, Parcelable defaultValue) {
        if (mmkv != null) {
            // MMKV needs the class to decode, which is taken from the default's runtime class. A
            // subclass default therefore decides the type read back, and a null default passes a
            // null class.
            return mmkv.decodeParcelable(key, defaultValue == null ? null : (Class<Parcelable>) defaultValue.getClass(), defaultValue);
        }
        return defaultValue;
    }

    @Override
    public String[] allKeys() {
        if (mmkv != null) {
            String[] allKeys = mmkv.allKeys();
            // A null from MMKV becomes an empty array, so callers can loop over the result without
            // a null check.
            return allKeys == null ? new String[0] : allKeys;
        }

        return new String[0];
    }

    @Override
    public void clear() {
        if (mmkv != null) {
            // Removes every key in this mmap id's store, not just keys written through this
            // object.
            mmkv.clearAll();
        }
    }

    @Override
    public void delete(String key) {
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    /**
     * BBSpAvatars reads this during import to reuse an already-open store. It is null before
     * obtainPersist runs.
     */
    public MMKV getMmkv() {
        return mmkv;
    }

    @Override
    public void set(String key, Object value) {
        AvatarLogger.logAvatar(this, key, value);
    }

    @Override
    public void set(String key, Object value, boolean rs) {
        AvatarLogger.logAvatarWithFlag(this,key, value, rs);
    }
}
