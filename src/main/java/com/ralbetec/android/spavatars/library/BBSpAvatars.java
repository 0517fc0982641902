/*
 * Singleton module that registers itself with BBModuleManager as "persist_avatars" and fronts
 * MMKV-backed key-value storage. init must run first to set MMKV's root directory. obtainPersist
 * then selects or creates a MmkvPersist for an mmap id, caches it in avatarsMap and makes it the
 * static mImpl, so later typed get and set calls go to the store obtained most recently. Until
 * then, getters return their defaults, setters return false and allKeys is empty.
 * importFromSharedPreferences copies named SharedPreferences files into MMKV once per instance,
 * deleting the originals unless debug is set.
 */
package com.ralbetec.android.spavatars.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import app.storage.MmkvConfig;
import app.storage.MmkvInitializer;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.spavatars.library.exception.InitException;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import avatar.AvatarLogger;

/**
 * mmkv实现的本地持久化数据解析与存储管理库
 */
public class BBSpAvatars extends BaseModule<IPersistAvatars> implements MmkvInitializer, MmkvConfig {

    private static final String SP_AVATARS_TAG = "sp_avatars";
    /**
     * Set on the first import call and never reset, so later calls return at once, even with other
     * spaceIds.
     */
    private boolean isDataMigration;
    /**
     * One MmkvPersist per mmap id. Reusing an id returns the same object instead of opening the
     * store again.
     */
    private Map<String, MmkvPersist> avatarsMap = new ConcurrentHashMap<>();
    /**
     * The store obtained most recently. Every delegating method reads this one field, so switching
     * ids affects all callers.
     */
    private static volatile MmkvPersist mImpl;

    /**
     * Registers only when the name is free. An existing registration is logged and left as it is.
     */
    private BBSpAvatars() {
        super(BBModuleManager.getContext());

        if (BBModuleManager.getModule(getModuleName()) == null) {
            try {
                BBModuleManager.addModule(getModuleName(), this);
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean has(String key) {
        // Each delegating method below uses the same pattern: forward to mImpl, or return the
        // default, false or an empty result while it is null.
        if (mImpl != null) {
            return mImpl.has(key);
        }
        return false;
    }

    @Override
    public boolean set(String key, String value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, int value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public int get(String key, int defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, long value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public long get(String key, long defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, float value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public float get(String key, float defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, boolean value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, double value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public double get(String key, double defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, byte[] value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, Set<String> value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public Set<String> get(String key, Set<String> defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, Parcelable value) {
        if (mImpl != null) {
            return mImpl.set(key, value);
        }
        return false;
    }

    @Override
    public Parcelable get(String key, Parcelable defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public String[] allKeys() {
        if (mImpl != null) {
            return mImpl.allKeys();
        }
        return new String[0];
    }

    @Override
    public void clear() {
        if (mImpl != null) {
            mImpl.clear();
        }
    }

    @Override
    public void delete(String key) {
        if (mImpl != null) {
            mImpl.delete(key);
        }
    }

    @Override
    public void init(String rootDir, boolean debug) {
        // An empty or null rootDir throws InitException. debug selects LevelInfo logging, and
        // otherwise MMKV logs nothing.
        if (!TextUtils.isEmpty(rootDir)) {
            setDebug(debug);
            MMKV.initialize(rootDir, debug ? MMKVLogLevel.LevelInfo : MMKVLogLevel.LevelNone);
        } else {
            throw new InitException("root dir parameter is not accept null");
        }
    }

    @Override
    public void init(boolean debug) {
        // Defaults the root to "<filesDir>/avatars".
        init(BBModuleManager.getContext().getFilesDir().getAbsolutePath() + "/avatars", debug);
    }

    @Override
    public void logLevel(MMKVLogLevel level) {
        // Outside debug mode the level is left unchanged.
        if (isDebug()) {
            MMKV.setLogLevel(level);
        }
    }

    @Override
    public IPersistAvatars obtainPersist(String mmapId) {
        // For example, after obtainPersist("a") and then obtainPersist("b"), set() writes to "b".
        // Calling obtainPersist("a") again returns the cached object and switches back.
        if (TextUtils.isEmpty(mmapId)) {
            mmapId = "cache_data";
        }
        if (avatarsMap != null && avatarsMap.containsKey(mmapId)) {
            mImpl = avatarsMap.get(mmapId);
            return mImpl;
        }
        mImpl = new MmkvPersist();
        if (avatarsMap == null) {
            avatarsMap = new ConcurrentHashMap<>();
        }
        // MmkvPersist.obtainPersist returns the same object, so the returned value and mImpl are
        // identical.
        IPersistAvatars persist = mImpl.obtainPersist(mmapId);
        avatarsMap.put(mmapId, mImpl);
        return persist;
    }

    @Override
    public void importFromSharedPreferences(boolean debug, String... spaceIds) {
        if (isDataMigration) {
            return;
        }
        isDataMigration = true;
        // A null or empty spaceIds still sets the flag above, so a later call with real ids is
        // skipped.
        if (spaceIds != null && spaceIds.length > 0) {
            // Android keeps SharedPreferences XML files in the "shared_prefs" directory under the
            // app data directory.
            String owningPath = new File(BBModuleManager
                    .getContext().getFilesDir().getParentFile(), "shared_prefs").getAbsolutePath();
            LogUtil.info(SP_AVATARS_TAG, "数据迁移时间 start:" + System.currentTimeMillis());
            MMKV mmkv = null;
            for (String spaceId : spaceIds) {
                // For spaceId "settings" this checks "settings.xml". Ids with no file are skipped.
                File file = new File(owningPath, String.format("%1$s.xml", spaceId));
                if (file.exists()) {
                    // Clears the store left from the previous file so each id opens its own.
                    if (mmkv != null) {
                        mmkv = null;
                    }
                    SharedPreferences sp = BBModuleManager.
                            getContext().getSharedPreferences(spaceId, Context.MODE_PRIVATE);
                    // Reuses the store that obtainPersist already opened for this id. This works
                    // only when the mmap id equals the spaceId.
                    if (avatarsMap != null && avatarsMap.containsKey(spaceId)) {
                        mmkv = avatarsMap.get(spaceId) != null ? avatarsMap.get(spaceId).getMmkv() : null;
                    }
                    if (mmkv == null) {
                        // Opens in the same multi-process mode that MmkvPersist uses.
                        mmkv = MMKV.mmkvWithID(spaceId, MMKV.MULTI_PROCESS_MODE);
                    }
                    mmkv.importFromSharedPreferences(sp);
                    // In debug mode the source stays in place, so the same data can be imported
                    // again.
                    if (!debug) {
                        //清空文件内容
                        sp.edit().clear().commit();
                        //删除相应的实体文件
                        file.delete();
                    }
                }
            }
            LogUtil.info(SP_AVATARS_TAG, "数据迁移时间 end:" + System.currentTimeMillis());
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void set(String key, Object value) {
        AvatarLogger.logAvatar(this, key, value);
    }

    @Override
    public void set(String key, Object value, boolean rs) {
        AvatarLogger.logAvatarWithFlag(this, key, value, rs);
    }

    /**
     * JVM class initialization runs this once, on the first call to getInstance.
     */
    private static class InstanceHolder {
        public static final BBSpAvatars INSTANCE = new BBSpAvatars();
    }

    public static BBSpAvatars getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String desc() {
        // Returns "" in debug mode and null otherwise.
        return isDebug ? "" : null;
    }

    @Override
    public IPersistAvatars getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "persist_avatars";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }
}
