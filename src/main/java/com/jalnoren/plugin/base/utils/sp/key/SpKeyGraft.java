/*
 * Lists the three graft preference keys and their defaults, all stored in the KidsSP_Graft file
 * and read and written through SpKeyOps.
 */
package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Graft resource keys: installed flag, file MD5, unpacked path.
 */
public enum SpKeyGraft implements SpKeyOps {

    GraftInstall(Boolean.class, "GraftInstall", false),
    GraftMD5(String.class, "GraftMD5", ""),
    GraftPath(String.class, "GraftPath", "");

    /**
     * This is the preference name, and the default is what a read returns when nothing has been
     * stored.
     */
    private final String key;
    private final Object defaultValue;

    <T> SpKeyGraft(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_Graft";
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
