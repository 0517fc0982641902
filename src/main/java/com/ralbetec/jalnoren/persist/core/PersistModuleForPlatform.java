/*
 * Registers itself as the "persist_avatars" module and hands out per-file stores through
 * obtainPersist. A name listed by addBBPersistFileName gets a null root path, and any other name
 * gets the shared root path. The store comes from SpFactory, or from a new PersistSpImpl when the
 * factory result is not a PersistSpWrapper. The module object holds no data: its own set/get/has
 * calls ignore their arguments and return fixed values.
 */
package com.ralbetec.jalnoren.persist.core;

import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.sp.PersistSpImpl;
import com.ralbetec.jalnoren.persist.core.sp.PersistSpWrapper;
import com.ralbetec.jalnoren.persist.core.sp.SpFactory;

import java.util.Set;

/**
 * 以persist_avatars模块提供持久化实现
 */
public class PersistModuleForPlatform extends BaseModule<IPersistAvatars> implements IPersistAvatars {


    /**
     * Built when the class loads; the constructor reads BBHelper.getAppContext() at that moment,
     * so the module keeps whatever context exists at first use.
     */
    private static final PersistModuleForPlatform INSTANCE = new PersistModuleForPlatform();
    /**
     * Stored through PersistConfig.replacePlatformPersist(tag) just before the module is
     * registered.
     */
    private static String mPlatformPersistTag;

    public static String getPlatformPersistTag() {
        return mPlatformPersistTag;
    }

    public static void setPlatformPersistTag(String platformPersistTag) {
        mPlatformPersistTag = platformPersistTag;
    }

    public static PersistModuleForPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the same text as PersistHelper.DEFAULT_ROOT_PATH; setRootPath changes it only for
     * later obtainPersist(name) calls.
     */
    private static String mRootPath = "DEFAULT";

    public static void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public PersistModuleForPlatform() {
        super(BBHelper.getAppContext());
    }

    @Override
    public String getModuleName() {
        return "persist_avatars";
    }

    @Override
    public IPersistAvatars getIModuleImpl() {
        return this;
    }

    @Override
    public int getModuleVersion() {
        return 0;
    }

    @Override
    public String desc() {
        return null;
    }
    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    /**
     * BB持久化文件不使用平台根路径
     */
    @Override
    public IPersistAvatars obtainPersist(String name) {
        // Example: a name added by addBBPersistFileName resolves with a null root path, and any
        // other name uses mRootPath, which is "DEFAULT" unless setRootPath changed it.
        return obtainPersist(name, PersistHelper.isBBPersistFile(name) ? null : mRootPath);
    }

    @Deprecated
    public void set(String key, Object value) {

    }

    @Deprecated
    public void set(String key, Object value, boolean forceSync) {

    }

    public IPersistAvatars obtainPersist(String name, String rootPath) {
        // A null or empty name is mapped to "cache_data", so every caller gets a store.
        if(TextUtils.isEmpty(name)){
            name = "cache_data";
        }
        // The file name is passed through PersistManager.getFileName before use; that folder name
        // and rootPath choose the store.
        String folderName = PersistManager.getFileName(name);
        ISharePreference preference = SpFactory.create(folderName, true, 1, rootPath);
        PersistSpWrapper persist = null;
        // instanceof is false for null as well, so a null or non-wrapper factory result both lead
        // to the fallback below.
        if(preference instanceof PersistSpWrapper){
            persist = (PersistSpWrapper) preference;
        }
        if (persist == null) {
            synchronized (PersistModuleForPlatform.class) {
                if (persist == null) {
                    // The fallback builds a PersistSpImpl for the same folder and root path while
                    // holding the class lock.
                    persist = new PersistSpImpl(folderName, rootPath);
                }
            }
        }
        // Callers get the wrapper's inner persist object, not the wrapper itself.
        return persist.getPersist();
    }

    @Override
    public void release() {

    }

    @Override
    public String[] allKeys() {
        return new String[0];
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean has(String key) {
        return false;
    }

    @Override
    public void delete(String key) {

    }

    @Override
    public boolean set(String key, float newValue) {
        return false;
    }

    @Override
    public float get(String key, float defaultValue) {
        return 0;
    }

    @Override
    public boolean set(String key, int newValue) {
        return false;
    }

    @Override
    public int get(String key, int defaultValue) {
        return 0;
    }

    @Override
    public boolean set(String key, long newValue) {
        return false;
    }

    @Override
    public long get(String key, long defaultValue) {
        return 0;
    }

    @Override
    public boolean set(String key, String newValue) {
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        return null;
    }

    @Override
    public boolean set(String key, boolean newValue) {
        return false;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public boolean set(String key, double newValue) {
        return false;
    }

    @Override
    public double get(String key, double defaultValue) {
        return 0;
    }

    @Override
    public boolean set(String key, byte[] newValue) {
        return false;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        return new byte[0];
    }

    public boolean set(String key, Parcelable newValue) {
        return false;
    }

    public Parcelable get(String key, Parcelable defaultValue) {
        return null;
    }

    public boolean set(String key, Set<String> newValue) {
        return false;
    }

    public Set<String> get(String key, Set<String> defaultValue) {
        return null;
    }
}
