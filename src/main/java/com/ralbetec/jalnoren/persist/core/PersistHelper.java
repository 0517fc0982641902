/*
 * Holds the process-wide settings of the persist layer in static fields (encryption flags, MMKV
 * root and default paths, the SP-import flag, an optional listener and the file names kept off the
 * platform root path) and starts MMKV once. init() installs
 * PersistManagerForPluginProject.INSTANCE as the PersistManager. Setters only store values, so
 * they must run before the code that reads them. safe2InitMMKV() guards MMKV start-up with a flag
 * and a lock, and onSetData/onRemoveData pass change events to the listener.
 */
package com.ralbetec.jalnoren.persist.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.interfaces.IPersistListener;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PersistHelper {
    public static final String TAG = "PersistManager";
    /**
     * Defaults to false, while encryptNewFiles defaults to true, until setEncrypt changes both
     * together.
     */
    public static boolean encrypt;
    public static boolean encryptNewFiles = true;
    public static boolean importSpToMmkv;
    public static ReentrantLock initLock = new ReentrantLock();
    /**
     * Set only after MMKV start-up succeeds; safe2InitMMKV reads it once outside the lock as a
     * fast path and again under the lock.
     */
    public static boolean mmkvInited = false;
    public static String mmkvRootPath;
    public static String mmkvDefaultPath;
    public static IPersistListener persistListener;
    /**
     * Copy-on-write list, so lookups from any thread need no lock; adding the same name twice
     * keeps both entries and contains() still matches.
     */
    public static final CopyOnWriteArrayList bbPersistFileNames = new CopyOnWriteArrayList<>();
    public static final String DEFAULT_ROOT_PATH = "DEFAULT";

    public static void init() {
        PersistManager.setPersistManager(PersistManagerForPluginProject.INSTANCE);
    }

    public static void setMMKVRootPath(String mmkvRootPath) {
        PersistHelper.mmkvRootPath = mmkvRootPath;
    }

    public static void setMMKVDefaultPath(String mmkvDefaultPath) {
        PersistHelper.mmkvDefaultPath = mmkvDefaultPath;
    }

    public static String getMMKVRootPath() {
        return mmkvRootPath;
    }

    public static String getMMKVDefaultPath() {
        return mmkvDefaultPath;
    }

    public static String getPackageName() {
        return BBHelper.getPackageName();
    }

    public static String getProcessName() {
        return BBHelper.getProcessName();
    }

    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }

    public static Context getAppContext() {
        return BBHelper.getAppContext();
    }

    /**
     * Logs at error level through LogUtil.e, and only while PersistDebugConfig.logDisabled is
     * false.
     */
    public static void printLog(String log, Object ...obj) {
        if (!PersistDebugConfig.logDisabled) {
            LogUtil.e(log, obj);
        }
    }

    public static void setEncrypt(boolean encrypt, boolean encryptNewFiles) {
        PersistHelper.encrypt = encrypt;
        PersistHelper.encryptNewFiles = encryptNewFiles;
    }

    public static void setPersistListener(IPersistListener persistListener) {
        PersistHelper.persistListener = persistListener;
    }

    public static boolean openEncrypt() {
        return encrypt;
    }

    public static boolean encryptChangeForNewFile() {
        return encryptNewFiles;
    }

    public static void setImportSPToMMKV(boolean importSp) {
        importSpToMmkv = importSp;
    }

    public static boolean importSPToMMKV() {
        return importSpToMmkv;
    }

    public static void addBBPersistFileName(String perfName) {
        bbPersistFileNames.add(perfName);
    }

    /**
     * Any exception from the lookup is treated as "not a BB file", so obtainPersist falls back to
     * the platform root path.
     */
    public static boolean isBBPersistFile(String perfName) {
        try {
            return bbPersistFileNames.contains(perfName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A failed start-up leaves mmkvInited false, so the next call tries again.
     */
    public static void safe2InitMMKV() {
        if (mmkvInited) return;
        try {
            // The lock field is public and writable, so it is rebuilt if it has been cleared.
            if (initLock == null) {
                initLock = new ReentrantLock();
            }
            initLock.lock();
            if (mmkvInited) return;
            // If MMKV already has a root dir, it was started elsewhere and is only marked as
            // ready; otherwise it starts with MMKV's own default dir or with mmkvDefaultPath at
            // info log level.
            String root = MMKV.getRootDir();
            if (TextUtils.isEmpty(root)) {
                if (TextUtils.isEmpty(mmkvDefaultPath)) {
                    root = MMKV.initialize(BBHelper.getAppContext());
                } else {
                    root = mmkvDefaultPath;
                    MMKV.initialize(BBHelper.getAppContext(), root, MMKVLogLevel.LevelInfo);
                }
            }
            LogUtil.initialize().log("mmkv root: " + root);
            mmkvInited = true;
        } catch (Throwable e) {
            LogUtil.initialize().log("mmkv 初始化失败: " + e.getMessage());
        } finally {
            // Unlocks only if this thread holds the lock, so a failure before lock() does not
            // throw from finally.
            if (initLock.isHeldByCurrentThread()) {
                initLock.unlock();
            }
        }
    }

    /**
     * Copies the listener into a local so a concurrent setPersistListener(null) cannot null it
     * between the check and the call; listener errors are caught so they never break the write
     * that reported them.
     */
    public static void onSetData(String key, String type, Object value) {
        try {
            IPersistListener listener = persistListener;
            if (listener != null) {
                listener.onSetData(key, type, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onRemoveData(String key, String type) {
        try {
            IPersistListener listener = persistListener;
            if (listener != null) {
                listener.onRemoveData(key, type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
