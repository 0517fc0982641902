/*
 * Builds key-value stores, each backed by the shared-preferences file of its name, and looks up
 * ContextHolder's context only when a value is read or written, never inside create itself.
 */
package com.jalnoren.aiolos.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;
import com.ralbetec.android.base.ContextHolder;

/**
 * Makes the device stores Aiolos keeps its values in (shared preferences of the given name).
 */
public class LocalPersistentFactory {
    public IAiolosLocalPersistent create(final String name) {
        return new IAiolosLocalPersistent() {
            private SharedPreferences prefs() {
                return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            }

            @Override
            public void putString(String key, String value) {
                // apply updates the in-memory copy at once, so a getString right after sees the
                // new value, and writes to disk in the background.
                prefs().edit().putString(key, value).apply();
            }

            @Override
            public String getString(String key, String defaultValue) {
                return prefs().getString(key, defaultValue);
            }
        };
    }
}
