/*
 * Maps values written under the old config file's names to keys in KidsSP_OldConfig, each with its
 * type's default. SpKeyOps reads and writes them.
 */
package com.jalnoren.plugin.base.utils.sp.key;

/**
 * Keys kept from the old config file: exit popup, game patches, video caches.
 */
public enum SpKeyOldConfig implements SpKeyOps {

    ExitPopupHasShow(Boolean.class, "ExitPopupHasShow", false),
    /**
     * PatchUnzipTask stores a type-2 patch's hash here, and GameFixProvider builds the 2d patch
     * folder from it. Type-3 hashes go to the next key.
     */
    GamePatch2dMd5Config(String.class, "GamePatch2dMd5Config", ""),
    GamePatch3dMd5Config(String.class, "GamePatch3dMd5Config", ""),
    /**
     * These Object keys default to null, so a read with nothing stored gives null, not an empty
     * value.
     */
    VideoAscriptionInfoCache(Object.class, "VideoAscriptionInfoCache", null),
    VideoCache(Object.class, "VideoCache", null),
    VideoFileCache(Object.class, "VideoFileCache", null),
    VideoInfoCache(Object.class, "VideoInfoCache", null),
    VideoLastPosition(Object.class, "VideoLastPosition", null);

    private final String key;
    private final Object defaultValue;

    <T> SpKeyOldConfig(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return "KidsSP_OldConfig";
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
