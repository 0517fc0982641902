/*
 * Lists the stored values of the account file, each with its key and default. Every constant
 * reports the same file name, so account data stays apart from the main file.
 */
package com.jalnoren.color.utils.sp.key;

import com.jalnoren.color.utils.sp.ISpKey;

/**
 * Keys of the colouring account file: user, avatar, Play Games binding, in-app rights.
 */
public enum SpKeyAccount implements ISpKey {

    /**
     * The default is null, so a read gives null until a list is stored.
     */
    AppRightList(Object.class, "AppRightList", null),
    GameBindGuide(Integer.class, "GameBindGuide", 0),
    GameBindPlayId(String.class, "GameBindPlayId", ""),
    GamePlayDisplayName(String.class, "GamePlayDisplayName", ""),
    GamePlayerId(String.class, "GamePlayerId", ""),
    RandomUserInfo(Boolean.class, "RandomUserInfo", false),
    UserAvatar(Integer.class, "UserAvatar", 0),
    UserAvatarWidget(String.class, "UserAvatarWidget", ""),
    UserId(Integer.class, "UserId", 0),
    UserNickname(String.class, "UserNickname", ""),
    isAppRight(Integer.class, "isAppRight", 0);

    private final String key;
    private final Object defaultValue;
    private static final String FILE_NAME = "KidsSP_Account";

    <T> SpKeyAccount(Class<T> type, String key, T defaultValue) {
        // The type argument only checks the default's type at compile time and is not kept.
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
