/*
 * Game entry built from network data that takes its values from a GameAndVideoBean. Here
 * getGameAndVideoBean returns null, so each delegating getter takes its fallback: empty string for
 * text and 0 for numbers. A subclass that overrides getGameAndVideoBean turns on the delegation.
 * Local-file values such as paths, size and open time are fixed here.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

/**
 * 描述：网络数据的游戏对象
 */
@Keep
public class NetGameInfo extends BaseGameInfo {

    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        // Every getter below that delegates tests this result, so a null here puts them all on
        // their fallback values.
        return null;
    }

    @Override
    public String getIdent() {
        // Calls getGameAndVideoBean once for the check and again for the value; an override should
        // return the same object both times.
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getIdent();
    }

    @Override
    public String getImgUrl() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getImgUrl();
    }

    @Override
    public String getLandscapeImage() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getLandscapeImage();
    }

    @Override
    public String getLogo() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getLogo();
    }

    @Override
    public String getName() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getName();
    }

    @Override
    public long getOpenTime() {
        // No local open record exists, so 0 is returned whatever the bean holds.
        return 0;
    }

    @Override
    public String getResourcePath() {
        // Returns null, not "", unlike the delegating string getters; callers must null-check
        // paths.
        return null;
    }

    @Override
    public String getScene() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getScene();
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getSoundPath() {
        // Also null, matching getResourcePath, since no local sound file exists.
        return null;
    }

    @Override
    public int getTag() {
        if (getGameAndVideoBean() == null) {
            // Falls back to 0 for number fields, as getType does.
            return 0;
        }
        return getGameAndVideoBean().getTag();
    }

    @Override
    public int getType() {
        if (getGameAndVideoBean() == null) {
            return 0;
        }
        return getGameAndVideoBean().getType();
    }

    @Override
    public String getVerticalImage() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getVerticalImage();
    }

    @Override
    public String getVideoName() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getVideoName();
    }

    @Override
    public boolean isDefault() {
        // Always false, so this entry is never treated as a default game.
        return false;
    }
}
