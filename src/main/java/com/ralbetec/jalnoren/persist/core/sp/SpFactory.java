/*
 * Creates and caches ISharePreference stores in a ConcurrentHashMap keyed by type, root path and
 * name, so later calls with the same three values get the object stored by the first. TYPE_SP
 * gives an Sp over the app's private SharedPreferences file of that name, any other type a
 * PersistSpImpl MMKV store. Sp writes each change through its own Editor, applying it
 * asynchronously unless the Sp came from useCommit, which commits synchronously.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.interfaces.IBBPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;
import com.ralbetec.jalnoren.persist.core.PersistHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes (once per type, root path and name) the stores PersistManager hands out: IPersistManager.TYPE_MMKV gives a
 * PersistSpImpl, TYPE_SP the app's SharedPreferences file of that name.
 */
public class SpFactory {

    private static final Map<String, ISharePreference> CACHE = new ConcurrentHashMap<>();

    public static ISharePreference create(String name, boolean isMultiProcess, int persistType, String rootPath) {
        // For example type 2, a null root and name "settings" give the key "2|null|settings";
        // string concatenation turns a null root into "null".
        String key = persistType + "|" + rootPath + "|" + name;
        ISharePreference preference = CACHE.get(key);
        if (preference == null) {
            // A SharedPreferences file lives in the app's preferences folder whatever the root
            // path, and starts in apply mode.
            preference = persistType == IPersistManager.TYPE_SP
                    ? new Sp(PersistHelper.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE), false)
                    : new PersistSpImpl(name, rootPath);
            // Later calls with this key skip creation and return the stored object.
            CACHE.put(key, preference);
        }
        return preference;
    }

    /** A SharedPreferences file; writes apply, or commit through useCommit. */
    static class Sp implements ISharePreference {
        private final SharedPreferences sp;
        /**
         * True makes every write block on commit; false queues it with apply.
         */
        private final boolean commit;

        Sp(SharedPreferences sp, boolean commit) {
            this.sp = sp;
            this.commit = commit;
        }

        /**
         * Both calls update the in-memory values at once; commit also writes to disk before
         * returning, while apply writes in the background.
         */
        private void save(SharedPreferences.Editor editor) {
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }

        @Override
        public String getString(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return sp.getBoolean(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return sp.getInt(key, defaultValue);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return sp.getLong(key, defaultValue);
        }

        @Override
        public float getFloat(String key, float defaultValue) {
            return sp.getFloat(key, defaultValue);
        }

        @Override
        public boolean contains(String key) {
            return sp.contains(key);
        }

        @Override
        public IBBPersist useCommit() {
            // A new Sp over the same file in commit mode; the cached instance keeps applying.
            return new Sp(sp, true);
        }

        @Override
        public void putString(String key, String value) {
            // Each put uses a fresh editor, so a series of puts makes one disk write each.
            save(sp.edit().putString(key, value));
        }

        @Override
        public void putBoolean(String key, boolean value) {
            save(sp.edit().putBoolean(key, value));
        }

        @Override
        public void putInt(String key, int value) {
            save(sp.edit().putInt(key, value));
        }

        @Override
        public void putLong(String key, long value) {
            save(sp.edit().putLong(key, value));
        }

        @Override
        public void putFloat(String key, float value) {
            save(sp.edit().putFloat(key, value));
        }

        @Override
        public void remove(String key) {
            save(sp.edit().remove(key));
        }

        @Override
        public void clearAll() {
            // Clearing goes through the same save path, so it follows the instance's commit mode
            // too.
            save(sp.edit().clear());
        }
    }
}
