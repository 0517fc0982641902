/*
 * Lists the preference keys kept in the KidsSP_Cache file, each with its key string and default
 * value. The constructor's type argument only ties the default to a type at compile time and is
 * not stored.
 */
package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Cached UI and analytics state.
 */
public enum SpKeyCache implements SpKeyOps {

    MainRecentGuideShown(Boolean.class, "MainRecentGuideShown", false),
    /**
     * Entries typed as Object have no default value, so it is null.
     */
    NewVideoInfo(Object.class, "NewVideoInfo", null),
    PackagePagClicked(Boolean.class, "PackagePagClicked", false),
    SharjahModuleResource(String.class, "SharjahModuleResource", ""),
    SharjahPageResource(String.class, "SharjahPageResource", ""),
    SubscribePageEnter(Boolean.class, "SubscribePageEnter", false),
    SubscribeSource(Object.class, "SubscribeSource", null);

    private final String key;
    private final Object defaultValue;

    <T> SpKeyCache(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_Cache";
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
