package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Keys of the base plugin: game resource check switch, server time, user agent, daily home cycle.
 */
public enum SpKey implements SpKeyOps {

    GameLoseConfig(Boolean.class, "GameLoseConfig", false),
    NetTime(Long.class, "NetTime", 0L),
    UserAgent(String.class, "UserAgent", ""),
    WorldMainCycleDaily(Object.class, "WorldMainCycleDaily", null);

    private final String key;
    private final Object defaultValue;

    <T> SpKey(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_Base";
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
