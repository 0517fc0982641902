package com.jalnoren.color.utils.sp.key;

import com.jalnoren.color.utils.sp.ISpKey;

/**
 * Keys of the theme file: the stored data path, md5 and version per theme or DIY sticker id (the id is the key suffix).
 */
public enum SpKeyTheme implements ISpKey {

    DiyStickerDataMD5(String.class, "DiyStickerDataMD5", ""),
    DiyStickerDataPath(String.class, "DiyStickerDataPath", ""),
    DiyStickerLastUpdateId(String.class, "DiyStickerLastUpdateId", ""),
    LastUpdateThemeId(String.class, "LastUpdateThemeId", ""),
    ThemeDataMD5(String.class, "ThemeDataMD5", ""),
    ThemeDataPath(String.class, "ThemeDataPath", ""),
    ThemeDataVersion(Integer.class, "ThemeDataVersion", 0);

    private final String key;
    private final Object defaultValue;
    private static final String FILE_NAME = "KidsSP_Theme";

    <T> SpKeyTheme(Class<T> type, String key, T defaultValue) {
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

    public static String getThemeSpFileName() {
        return FILE_NAME;
    }
}
