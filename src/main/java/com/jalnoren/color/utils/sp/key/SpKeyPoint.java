/*
 * Lists the single analytics counter key, stored in its own file with a default of 0.
 */
package com.jalnoren.color.utils.sp.key;

import com.jalnoren.color.utils.sp.ISpKey;

/**
 * Counters kept for analytics points.
 */
public enum SpKeyPoint implements ISpKey {

    /**
     * A read gives 0 until a count is first stored.
     */
    SearchUserEntryTimes(Integer.class, "SearchUserEntryTimes", 0);

    private final String key;
    private final Object defaultValue;
    private static final String FILE_NAME = "KidsSP_Point";

    <T> SpKeyPoint(Class<T> type, String key, T defaultValue) {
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
