/*
 * Lists the stored values of the main colouring file, each with its key and the default a read
 * returns when nothing is stored. Every constant reports the same file name. KidsSpUtil uses that
 * name to pick the MMKV file and the key to pick the entry.
 */
package com.jalnoren.color.utils.sp.key;

import com.jalnoren.color.utils.sp.ISpKey;

/**
 * Keys of the colouring app's main file: start counts, network cache, tokens, unlocks, popups.
 */
public enum SpKey implements ISpKey {

    /**
     * The second argument is the key under which the value is stored. Changing it leaves values
     * saved under the old key unread.
     */
    AppLastStartTime(Long.class, "AppLastStartTime", 0L),
    AppSetId(String.class, "AppSetId", ""),
    AppStartCount(Integer.class, "AppStartCount", 0),
    AreaDomainData(String.class, "AreaDomainData", ""),
    CommonRewardUnlockItem(Long.class, "CommonRewardUnlockItem", 0L),
    DefaultPageStatus(Boolean.class, "DefaultPageStatus", true),
    /**
     * The default is null, so a read gives null when nothing is stored.
     */
    DevelopKit(Object.class, "DevelopKit", null),
    FcmToken(String.class, "FcmToken", ""),
    FcmTokenType(Integer.class, "FcmTokenType", 0),
    InAppUnlock(Boolean.class, "InAppUnlock", false),
    LastPushContent(String.class, "LastPushContent", ""),
    LastPushTitle(String.class, "LastPushTitle", ""),
    NESTED_PRODUCT_ID(String.class, "NESTED_PRODUCT_ID", ""),
    NeedLimitMemoryUsage(Integer.class, "NeedLimitMemoryUsage", 0),
    NetworkCacheEnable(Boolean.class, "NetworkCacheEnable", false),
    NetworkCacheSign(String.class, "NetworkCacheSign", ""),
    OpenDiyModelTimes(Integer.class, "OpenDiyModelTimes", 0),
    OpenDiyStickerTimes(Integer.class, "OpenDiyStickerTimes", 0),
    PhoneLevel(Integer.class, "PhoneLevel", 0),
    RatePopupShown(Boolean.class, "RatePopupShown", false),
    SyncBundle(String.class, "SyncBundle", ""),
    TestDebug(Boolean.class, "TestDebug", false);

    private final String key;
    private final Object defaultValue;
    /**
     * Every constant returns this one name.
     */
    private static final String FILE_NAME = "KidsSP_Color";

    <T> SpKey(Class<T> type, String key, T defaultValue) {
        // The type argument only makes the compiler check the default against T (a Long key needs
        // 0L, not 0). It is not kept.
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
