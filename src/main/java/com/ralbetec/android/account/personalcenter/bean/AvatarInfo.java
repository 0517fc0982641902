package com.ralbetec.android.account.personalcenter.bean;

/** Avatar upload result: the stored avatar URL and its review status. */
public class AvatarInfo {
    private String avatarUrl;
    private int avatarStatus;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }
}
