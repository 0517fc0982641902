/*
 * Adds read, write and delete operations to every key enum, each forwarding the key itself (its
 * file name, key and default) to KidsSpUtil. An optional suffix turns one key into a family of
 * per-item keys, and clear removes the whole family at once.
 */
package com.jalnoren.plugin.base.utils.sp.key;

import com.jalnoren.world.component.util.base.sp.ISpKey;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;

import java.lang.reflect.Type;

/**
 * Reads and writes of one SharedPreferences key through KidsSpUtil; a suffix makes a key per item
 * (key + suffix), e.g. GamePackType + ident.
 */
public interface SpKeyOps extends ISpKey {

    /**
     * T is inferred at the call site and the cast is unchecked, so a stored value of another type
     * fails with ClassCastException where the caller assigns it, not here.
     */
    @SuppressWarnings("unchecked")
    default <T> T get() {
        return (T) KidsSpUtil.getValue(this, null, getDefaultValue(), null);
    }

    @SuppressWarnings("unchecked")
    default <T> T get(String suffix) {
        // A null suffix, as in get(), reads the bare key; a suffix reads key + suffix and falls
        // back to the same default.
        return (T) KidsSpUtil.getValue(this, suffix, getDefaultValue(), null);
    }

    @SuppressWarnings("unchecked")
    default <T> T get(Type type) {
        return (T) KidsSpUtil.getValue(this, null, getDefaultValue(), type);
    }

    @SuppressWarnings("unchecked")
    default <T> T get(String suffix, Type type) {
        return (T) KidsSpUtil.getValue(this, suffix, getDefaultValue(), type);
    }

    default void set(Object value) {
        KidsSpUtil.putValue(this, value);
    }

    default void set(String suffix, Object value) {
        KidsSpUtil.putValueWithSuffix(this, suffix, value);
    }

    default void setAsync(Object value) {
        KidsSpUtil.putValueAsync(this, value);
    }

    default void delete() {
        KidsSpUtil.removeValue(this);
    }

    default void delete(String suffix) {
        KidsSpUtil.removeValueWithSuffix(this, suffix);
    }

    /** Removes this key and every suffixed key made from it. */
    default void clear() {
        // The map is the one preference file named by getFileName, so only that file's keys are
        // looked at.
        com.ralbetec.android.base.util.SpUtil sp = KidsSpUtil.getSpUtil(getFileName());
        for (String k : sp.getAllKeys()) {
            // Prefix matching catches the bare key and each suffixed form, such as GamePackType
            // and GamePackType followed by an ident.
            if (k.startsWith(getKey())) {
                sp.remove(k);
            }
        }
    }
}
