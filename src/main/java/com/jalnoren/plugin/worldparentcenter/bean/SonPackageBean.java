/*
 * Wraps one BaseGameInfo as a list entry and adds UI state: a checked flag, an open marker string
 * and a description. Name, icon, size and timestamp are read from the wrapped info on each call
 * rather than copied. The state fields start as false and empty strings, so a new entry is
 * unchecked and has no description.
 */
package com.jalnoren.plugin.worldparentcenter.bean;

import com.jalnoren.gamecore.bean.BaseGameInfo;

public class SonPackageBean {

    /**
     * The constructor does not check this for null, and every getter below reads from it, so a
     * null here makes those getters throw.
     */
    public BaseGameInfo gameInfo;

    private String isOpen = "";
    private boolean checked = false;
    /**
     * 内容描述
     */
    private String describe = "";

    public SonPackageBean(BaseGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * 获取图标
     */
    public String getIconPath() {
        // A null logo becomes an empty string, so this getter never returns null.
        String path = gameInfo.getLogo();
        return path == null ? "" : path;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * 名称
     */
    public String getName() {
        return gameInfo.getName();
    }

    /**
     * 包大小
     */
    public long getPackSize() {
        return gameInfo.getSize();
    }

    public long getTimestamp() {
        return gameInfo.getOpenTime();
    }
}
