package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

/**
 * Values accepted as persistType by getSharePreference; PersistManager repeats the same numbers, 0
 * and 1, and passes them through unchanged.
 */
public interface IPersistManager {
    int TYPE_SP = 0;
    int TYPE_MMKV = 1;

    /**
     * 获取文件名持久化
     *
     * @param fileName 文件名
     * @return 持久化
     */
    IObjectPersist getObjectPersist(String fileName);

    /**
     * 获取文件路径持久化
     *
     * @param filePath 文件路径
     * @return 持久化
     */
    IObjectPersist getObjectPersistFromPath(String filePath);


    /**
     * @deprecated 请使用 {@link #getSharePreference(String, boolean, int, String)}
     */
    @Deprecated
    ISharePreference getSharePreference(String fileName, boolean isMultiProcess);

    /**
     * 获取SharePreference
     *
     * @param fileName       文件名
     * @param isMultiProcess 是否开启多进程
     * @return SharePreference
     */
    ISharePreference getSharePreference(String fileName, boolean isMultiProcess, int persistType, String rootPath);


    /**
     * 获取 Avatars，默认返回 null
     *
     * @param fileName
     * @return
     */
    default IPersistAvatars getPlatformAvatars(String fileName) {
        // Implementations that do not override this give callers null, so every caller must handle
        // a missing avatars object.
        return null;
    }
}
