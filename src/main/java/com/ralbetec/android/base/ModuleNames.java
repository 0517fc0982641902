/*
 * Names of the basic modules, used as registry keys and extended by ExtendedModuleNames; the class
 * holds only constants.
 */
package com.ralbetec.android.base;

/**
 * Basic module.
 */
public class ModuleNames {


    /**
     * The constructor is protected so ExtendedModuleNames can extend this class, yet it throws, so
     * neither class can be instantiated.
     */
    protected ModuleNames(){
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    /**
     * BASE, UTIL, IPC and NETWORK are skipped by BBModuleManager's dependency check, so listing
     * them as dependencies never requires them to be registered.
     */
    public static final String BASE = "base";
    public static final String BB_DATABASE = "bb_database";
    public static final String PERSIST = "persist";
    public static final String LOG = "log";
    public static final String UTIL = "util";
    /**
     * 通讯模块
     */
    public static final String IPC = "ipc";
    /**
     * 网络请求基础模块
     */
    public static final String NETWORK = "network";
    /**
     * 数据缓存处理模块
     */
    public static final String CACHE_DATA = "cache_data";
    /**
     * 开发者模块
     */
    public static final String DEVELOPER = "developer";

    public interface StateCodes {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
        int STATE_FOUR = 4;
    }

    public static final String PERSIST_AVATARS = "persist_avatars";
    public static final String SIGNATURE = "signature";
}
