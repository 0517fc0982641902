/*
 * Static front for persistent storage that delegates to an IPersistManager injected through
 * setPersistManager. File names get the tag from setFileNameTag as a prefix, unless the tag is
 * empty or the name was registered with addCommonPersistName. This keeps different tags in
 * separate files while common names stay shared. Before a manager is injected, the preference and
 * avatar getters return null; the file and XML persist getters here return null in every case.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理文件，存盘 读盘
 */
public class PersistManager {
    /**
     * These mirror IPersistManager.TYPE_SP and TYPE_MMKV and are passed through unchanged as
     * persistType.
     */
    public static final int TYPE_SP = 0;
    public static final int TYPE_MMKV = 1;
    private static IPersistManager mPersistManager;
    private static List<String> mCommonPersistName = new ArrayList<>();

    /**
     * 该文件名作为所有存盘文件的前缀
     */
    private static String mFileNameTag;
    private static boolean hasInit = false;

    public static IObjectPersist getFilePersist(String fileName) {
        return null;
    }

    public static IObjectPersist getFilePersistFromPath(String filePath) {
        return null;
    }

    public static void setPersistManager(IPersistManager persistManager) {
        mPersistManager = persistManager;
    }

    private static IPersistManager getModule() {
        return mPersistManager;
    }

    @Deprecated
    public static IPersistAvatars getPlatformAvatars(String fileName) {
        return getModule() == null ? null : getModule().getPlatformAvatars(getFileName(fileName));
    }

    public static void setFileNameTag(String tag) {
        mFileNameTag = tag;
    }

    /**
     * 默认MMKV
     * @param fileName
     * @return
     */
    public static ISharePreference getSharePreference(String fileName) {
        // Defaults are single-process and MMKV, with the tag prefix applied and no root path.
        return createSharePreference(fileName,  false, TYPE_MMKV);
    }


    @Deprecated
    public static ISharePreference createSharePreference(String fileName, boolean isMultiProcess) {
        return createSharePreference(fileName, isMultiProcess, TYPE_MMKV);
    }

    /**
     * @param fileName 文件名
     * @param isMultiProcess 是否多进程
     * @param persistType {@link PersistManager#TYPE_MMKV} {@link PersistManager#TYPE_SP}
     * @return
     */
    public static ISharePreference createSharePreference(String fileName, boolean isMultiProcess, int persistType) {
        // Passes a null root path and applies the tag prefix.
        return createSharePreference(fileName, isMultiProcess, persistType, null, false);
    }

    /**
     * @param fileName 文件名
     * @param isMultiProcess 是否多进程
     * @param persistType {@link PersistManager#TYPE_MMKV} {@link PersistManager#TYPE_SP}
     * @return
     */
    public static ISharePreference createSharePreference(String fileName, boolean isMultiProcess, int persistType, String rootPath, boolean onlyUseRawFileName) {
        // onlyUseRawFileName skips getFileName, so the name reaches the module exactly as given.
        // With it false the tag prefix applies.
        return getModule() == null ? null : getModule().getSharePreference(onlyUseRawFileName ? fileName : getFileName(fileName), isMultiProcess, persistType, rootPath);
    }


    /**
     * 通过tag标记文件名
     *
     * @param fileName
     * @return
     */
    public static String getFileName(String fileName) {
        // Example: with tag "user1", "settings" becomes "user1_settings". If the tag is null or
        // empty, or "settings" was added as a common name, the result stays "settings". The || is
        // evaluated before ?:, so either condition keeps the name unchanged.
        return TextUtils.isEmpty(mFileNameTag) || isCommonPersistName(fileName) ? fileName : mFileNameTag + "_" + fileName;
    }

    public static IObjectPersist getXmlPersist(String fileName) {
        return null;
    }

    public static IObjectPersist getXmlPersistFromPath(String rootPath) {
        return null;
    }

    /**
     * 添加公用的文件名，不加前缀
     * @param fileName
     */
    public static void addCommonPersistName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Empty names and duplicates are ignored, so each common name is stored once.
        if (!mCommonPersistName.contains(fileName)) {
            mCommonPersistName.add(fileName);
        }
    }

    public static boolean isCommonPersistName(String fileName) {
        // This is an exact, case-sensitive match against the names added above.
        return mCommonPersistName.contains(fileName);
    }

}
