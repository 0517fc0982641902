/*
 * Holds the two network-cache keys, a Boolean switch and a String sign, both kept in the
 * KidsSP_Network file; SpKeyOps does the storage.
 */
package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Network cache keys per request: cache switch and the server sign.
 */
public enum SpKeyNetwork implements SpKeyOps {

    NetworkCacheEnable(Boolean.class, "NetworkCacheEnable", false),
    NetworkCacheSign(String.class, "NetworkCacheSign", "");

    /**
     * The key name is stored exactly as given, so a per-request value lives under this name plus
     * the suffix.
     */
    private final String key;
    private final Object defaultValue;

    <T> SpKeyNetwork(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_Network";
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
