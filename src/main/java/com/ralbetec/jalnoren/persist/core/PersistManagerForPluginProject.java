/*
 * Implements IPersistManager by handing every store request to SpFactory, so the same file, type
 * and root path reuse one cached store. Files PersistHelper reports as BB persist files get a null
 * root path, which makes PersistSpImpl open them under MMKV's own root; other files get the
 * DEFAULT_ROOT_PATH marker, which PersistSpImpl swaps for the platform root. The object-persist
 * getters return null.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;
import com.ralbetec.jalnoren.persist.core.sp.PersistSpWrapper;
import com.ralbetec.jalnoren.persist.core.sp.SpFactory;

/**
 * The IPersistManager PersistHelper.init gives PersistManager: its stores come from SpFactory, MMKV ones under the
 * platform root path (PersistConfig.setMMKVRootPath) unless the file is a BB persist file.
 */
public class PersistManagerForPluginProject implements IPersistManager {

    /**
     * Shared instance given to PersistManager.
     */
    public static final PersistManagerForPluginProject INSTANCE = new PersistManagerForPluginProject();

    @Override
    public IObjectPersist getObjectPersist(String fileName) {
        return null;
    }

    @Override
    public IObjectPersist getObjectPersistFromPath(String filePath) {
        return null;
    }

    @Override
    public ISharePreference getSharePreference(String fileName, boolean isMultiProcess) {
        // The root path is chosen here, so callers of the two-argument form always get an MMKV
        // store.
        String rootPath = PersistHelper.isBBPersistFile(fileName) ? null : PersistHelper.DEFAULT_ROOT_PATH;
        return getSharePreference(fileName, isMultiProcess, TYPE_MMKV, rootPath);
    }

    @Override
    public ISharePreference getSharePreference(String fileName, boolean isMultiProcess, int persistType, String rootPath) {
        return SpFactory.create(fileName, isMultiProcess, persistType, rootPath);
    }

    @Override
    public IPersistAvatars getPlatformAvatars(String fileName) {
        String rootPath = PersistHelper.isBBPersistFile(fileName) ? null : PersistHelper.DEFAULT_ROOT_PATH;
        // The cast holds because SpFactory builds a PersistSpImpl, a PersistSpWrapper subclass,
        // for any type but TYPE_SP; the unwrapped store is returned, so writes through it skip the
        // wrapper's PersistHelper listener calls.
        return ((PersistSpWrapper) SpFactory.create(fileName, true, TYPE_MMKV, rootPath)).getPersist();
    }
}
