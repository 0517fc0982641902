/*
 * Game info for an entry that is not installed locally, answering each display getter by
 * delegating to getGameAndVideoBean. Here getGameAndVideoBean returns null, so each delegating
 * getter returns its fallback: an empty string for text and 0 for tag and type. The local-only
 * queries for open time, paths, size and default status return 0, null or false.
 */
package com.jalnoren.gamecore.bean;

public class NetGameInfo extends BaseGameInfo {

    /**
     * Each getter checks for a null bean first, so a subclass that overrides getGameAndVideoBean
     * makes them return real values.
     */
    @Override
    public String getIdent() {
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
    public String getScene() {
        if (getGameAndVideoBean() == null) {
            return "";
        }
        return getGameAndVideoBean().getScene();
    }

    @Override
    public int getTag() {
        if (getGameAndVideoBean() == null) {
            return 0;
        }
        return getGameAndVideoBean().getTag();
    }

    /**
     * 0 here, whereas LocalGameInfo falls back to 1 when it has no bean.
     */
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
    public GameAndVideoBean getGameAndVideoBean() {
        return null;
    }

    @Override
    public long getOpenTime() {
        return 0;
    }

    /**
     * Null rather than the empty string used by the display getters, so callers must handle null
     * paths.
     */
    @Override
    public String getResourcePath() {
        return null;
    }

    @Override
    public String getSoundPath() {
        return null;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
