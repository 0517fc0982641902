/*
 * Defines the per-game preference keys, each with a stored name and a default of its type, all
 * kept in the KidsSP_Game file. SpKeyOps supplies the reads and writes, and a per-game value is
 * stored under key + suffix.
 */
package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Game keys of the base plugin (per game: key + ident).
 */
public enum SpKeyGame implements SpKeyOps {

    /**
     * Object entries default to null, while the others default to their type's empty value: 0,
     * false or "".
     */
    DownloadTmp(Object.class, "DownloadTmp", null),
    GameAudioLanguage(String.class, "GameAudioLanguage", ""),
    GameGlobalDevelopConfig(String.class, "GameGlobalDevelopConfig", ""),
    GamePackType(Integer.class, "GamePackType", 0),
    GameResourceLoseDelete(Boolean.class, "GameResourceLoseDelete", false),
    GameResourceLoseTimes(Integer.class, "GameResourceLoseTimes", 0),
    GameRewardRights(Boolean.class, "GameRewardRights", false),
    GameRewardRightsGameTimes(Integer.class, "GameRewardRightsGameTimes", 0),
    GameRewardRightsNotify(Boolean.class, "GameRewardRightsNotify", false);

    /** The default value, e.g. a stored count equal to it means nothing was recorded. */
    public final Object DEFAULT_VALUE;

    /**
     * This is the stored name, and for every entry here it equals the constant's own name.
     */
    private final String key;
    private final Object defaultValue;

    <T> SpKeyGame(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // The same default is also exposed as a public field, so callers can compare a read value
        // with it directly.
        this.DEFAULT_VALUE = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_Game";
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
