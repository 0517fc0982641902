package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Keys kept from the old world file (WorldPrefsFile, as com.jalnoren.managers.UserManager and the parent centre write them):
 * sound and music switches, new-game popup list, mobile-data permission, verify type.
 */
public enum SpKeyOldWorld implements SpKeyOps {

    BgmEnable(Boolean.class, "SP_BGM", true),
    GameAutoPlay(Boolean.class, "SP_AUTO_PLAY", true),
    NewPopList(Object.class, "NewPopList", null),
    SoundEnable(Boolean.class, "SP_SOUND", true),
    TrafficVerify(Boolean.class, "switch_traffic", true),
    VerifyType(Integer.class, "SP_VERIFY", 0);

    private final String key;
    private final Object defaultValue;

    <T> SpKeyOldWorld(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "WorldPrefsFile";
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
