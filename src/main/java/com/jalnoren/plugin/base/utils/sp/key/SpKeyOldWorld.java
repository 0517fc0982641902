package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Keys kept from the old world file: sound and music switches, new-game popup list, mobile-data permission, verify type.
 */
public enum SpKeyOldWorld implements SpKeyOps {

    BgmEnable(Boolean.class, "BgmEnable", true),
    GameAutoPlay(Boolean.class, "GameAutoPlay", true),
    NewPopList(Object.class, "NewPopList", null),
    SoundEnable(Boolean.class, "SoundEnable", true),
    TrafficVerify(Boolean.class, "TrafficVerify", false),
    VerifyType(Integer.class, "VerifyType", 0);

    private final String key;
    private final Object defaultValue;

    <T> SpKeyOldWorld(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_OldWorld";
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
