/*
 * Each constant builds an SpKeyBean in its constructor and forwards getKey and getDefaultValue to
 * it, while getFileName returns the file name directly. The generic constructor ties each default
 * to its declared class, so a pairing such as Integer.class with 0L does not compile. DevelopKit
 * and WorldMainCycleDaily default to null, so a read of them without a stored value yields null.
 */
package com.jalnoren.utils.sp.key;

import com.jalnoren.utils.sp.ISpKey;
import com.jalnoren.utils.sp.SpKeyBean;

/**
 * Keys of the app's main "KidsSP" file (the ones its callers read and write).
 */
public enum SpKey implements ISpKey {

    /**
     * This is the only Boolean key here whose default is true.
     */
    AdInitEnable(Boolean.class, "AdInitEnable", true),
    BannerRemoveAdImage(String.class, "BannerRemoveAdImage", ""),
    CacheEnvironmentDataDirectory(String.class, "CacheEnvironmentDataDirectory", ""),
    CacheEnvironmentDownloadCacheDirectory(String.class, "CacheEnvironmentDownloadCacheDirectory", ""),
    CacheExternalStorageDirectory(String.class, "CacheExternalStorageDirectory", ""),
    CacheFileDir(String.class, "CacheFileDir", ""),
    CommonUserAgent(String.class, "CommonUserAgent", ""),
    DevelopKit(Object.class, "DevelopKit", null),
    DnsPublicStatus(String.class, "DnsPublicStatus", ""),
    EyeProtect(Boolean.class, "EyeProtect", false),
    /**
     * The default is written as 0L because a plain 0 is an Integer and would not match Long.class.
     */
    InterstitialIntervalSecondsShow(Long.class, "InterstitialIntervalSecondsShow", 0L),
    NetworkCacheEnable(Boolean.class, "NetworkCacheEnable", false),
    NetworkCacheSign(String.class, "NetworkCacheSign", ""),
    ObdeTro(Boolean.class, "ObdeTro", false),
    RatePopupConfigShowTimes(Integer.class, "RatePopupConfigShowTimes", 0),
    RatePopupDayShowTimes(Integer.class, "RatePopupDayShowTimes", 0),
    RecBoxGuide(Boolean.class, "RecBoxGuide", false),
    RecBoxShowedDate(String.class, "RecBoxShowedDate", ""),
    RecBoxShowedKey(String.class, "RecBoxShowedKey", ""),
    RewardMinAppStartTimes(Integer.class, "RewardMinAppStartTimes", 0),
    UmpParentVerifyShowTimes(Integer.class, "UmpParentVerifyShowTimes", 0),
    WorldMainCycleDaily(Object.class, "WorldMainCycleDaily", null);

    private final SpKeyBean<?> spKeyBean;

    <T> SpKey(Class<T> tClass, String key, T defaultValue) {
        // getFileName() runs while the constant is still being built. This works only because it
        // returns a literal and reads no field.
        this.spKeyBean = new SpKeyBean<>(tClass, getFileName(), key, defaultValue);
    }

    @Override
    public String getFileName() {
        return "KidsSP";
    }

    @Override
    public String getKey() {
        return spKeyBean.getKey();
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.getDefaultValue();
    }
}
