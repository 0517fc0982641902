/*
 * Extends IPersistAvatars with MMKV settings: importing named SharedPreferences files, with a
 * needReplace flag, and setting the MMKV log level.
 */
package app.storage;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.tencent.mmkv.MMKVLogLevel;

/**
 * MMKV 配置接口
 */
public interface MmkvConfig extends IPersistAvatars {

    public void importFromSharedPreferences(boolean needReplace, String... preferencesNames) ;

    public void logLevel(MMKVLogLevel level);

}
