/*
 * The MMKV initialization contract. One overload takes only the log flag; the other also takes a
 * root directory path.
 */
package app.storage;

import com.ralbetec.android.base.module.IPersistAvatars;

/**
 * MMKV 初始化接口
 */
public interface MmkvInitializer extends IPersistAvatars {

    /**
     * 初始化
     */
    void init(boolean mmkvLogEnabled);

    void init(String rootDir, boolean mmkvLogEnabled);

}
