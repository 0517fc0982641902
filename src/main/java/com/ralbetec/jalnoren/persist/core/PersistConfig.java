package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.BBModuleManager;

/**
 * Configuration entry for the persist tool.
 */
public class PersistConfig {
    /**
     * Initializes the persist tool.
     */
    public static void init() {
        PersistHelper.init();
    }

    /**
     * Initializes the persist tool with the given encryption flag; encryption for new files is turned on.
     * @param encrypt whether encryption is turned on
     */
    public static void init(boolean encrypt) {
        setEncrypt(encrypt,true);
        PersistHelper.init();
    }

    /**
     * 设置MMKV的默认根路径
     * @param mmkvRootPath
     */
    public static void setMMKVRootPath(String mmkvRootPath) {
        PersistHelper.setMMKVRootPath(mmkvRootPath);
    }

    /**
     * 设置MMKV初始化时使用的目录
     * @param mmkvDefaultPath
     */
    public static void setMMKVDefaultPath(String mmkvDefaultPath) {
        PersistHelper.setMMKVDefaultPath(mmkvDefaultPath);
    }

    /**
     * Sets whether encryption is turned on and whether it applies to new files.
     *
     * @param encrypt whether encryption is turned on
     * @param encryptNewFiles whether new files are encrypted
     */
    public static void setEncrypt(boolean encrypt, boolean encryptNewFiles) {
        PersistHelper.setEncrypt(encrypt,encryptNewFiles);
    }

    /**
     * 初始化MMKV，只执行一次
     */
    public static void safe2InitMMKV(){
        PersistHelper.safe2InitMMKV();
    }

    /**
     * 添加BB持久化文件名，这些文件不使用平台根路径
     * @param name 文件名
     */
    public static void addBBPersistFileName(String name){
        PersistHelper.addBBPersistFileName(name);
    }

    public static void setImportSPToMMKV(boolean importSp) {
        PersistHelper.setImportSPToMMKV(importSp);
    }

    /**
     * 用PersistModuleForPlatform替换平台持久化模块
     */
    public static void replacePlatformPersist() {
        try {
            PersistModuleForPlatform instance = PersistModuleForPlatform.getInstance();
            BBModuleManager.replaceModule("persist_avatars", instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void replacePlatformPersist(String platformPersistTag) {
        try {
            PersistModuleForPlatform.setPlatformPersistTag(platformPersistTag);
            PersistModuleForPlatform instance = PersistModuleForPlatform.getInstance();
            BBModuleManager.replaceModule("persist_avatars", instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
