/*
 * Adapts an IPersistAvatars store to ISharePreference: reads forward to the store's typed get with
 * the caller's default, and each put writes to the store first and then reports the key, a type
 * name and the value to PersistHelper, so a listener sees the change only after it is stored.
 * Removals report with a null type, and clearAll reports nothing.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.jalnoren.base.interfaces.IBBPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.persist.core.PersistHelper;

/**
 * An ISharePreference over an IPersistAvatars store (MMKV writes at once, so useCommit is the store itself). Each
 * write and removal is told to PersistHelper's listener.
 */
public class PersistSpWrapper implements ISharePreference {

    /**
     * The wrapped store; getPersist exposes it so getPlatformAvatars can hand it out directly.
     */
    private final IPersistAvatars persist;

    public PersistSpWrapper(IPersistAvatars persist) {
        this.persist = persist;
    }

    public IPersistAvatars getPersist() {
        return persist;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // The overloaded get is picked by the default's static type, so each reader here calls the
        // store's read for its own type.
        return persist.get(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return persist.get(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return persist.get(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return persist.get(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return persist.get(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return persist.has(key);
    }

    @Override
    public IBBPersist useCommit() {
        // Returns itself, since store writes here need no separate commit step; commit-style
        // callers get the same writes.
        return this;
    }

    @Override
    public void putString(String key, String value) {
        persist.set(key, value);
        // These type strings, such as "string" here or "int" in putInt, are what an
        // IPersistListener receives as its type.
        PersistHelper.onSetData(key, "string", value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        persist.set(key, value);
        PersistHelper.onSetData(key, "boolean", value);
    }

    @Override
    public void putInt(String key, int value) {
        persist.set(key, value);
        PersistHelper.onSetData(key, "int", value);
    }

    @Override
    public void putLong(String key, long value) {
        persist.set(key, value);
        PersistHelper.onSetData(key, "long", value);
    }

    @Override
    public void putFloat(String key, float value) {
        persist.set(key, value);
        PersistHelper.onSetData(key, "float", value);
    }

    @Override
    public void remove(String key) {
        persist.delete(key);
        // A removal carries no type, so the listener gets null.
        PersistHelper.onRemoveData(key, null);
    }

    @Override
    public void clearAll() {
        // Clearing is not reported to the listener, unlike put and remove.
        persist.clear();
    }
}
