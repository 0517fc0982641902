/*
 * Plain data holder for one game launch: identifier, resource and sound package paths, scene,
 * params, language file and flags. Two flags are kept in non-boolean form behind boolean
 * accessors: needBanner as the string "1" or "0", and first as the int 1 or 0.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

public class GameConfig {
    /**
     * 游戏标识
     */
    public String ident;
    /**
     * 资源包路径
     */
    public String subpkgPath;
    /**
     * 音乐包路径
     */
    public String subsoundPath;
    public String scene;
    public String params;
    /**
     * 语言文件
     */
    public String language;
    /**
     * 是否需要Banner
     */
    public String needBanner = "1";
    /**
     * 游戏包是否是独立的
     */
    public boolean singleLevel;
    /**
     * Kept as an int; isFirst treats only 1 as true, so any other number reads as false.
     */
    public int first = 0;
    /**
     * Left out of toString.
     */
    public String gameDataPath;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getSubpkgPath() {
        return subpkgPath;
    }

    public void setSubpkgPath(String subpkgPath) {
        this.subpkgPath = subpkgPath;
    }

    public String getSubsoundPath() {
        return subsoundPath;
    }

    public void setSubsoundPath(String subsoundPath) {
        this.subsoundPath = subsoundPath;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Compares exactly with "1", so null or any other string such as "true" means no banner, while
     * the field's initial value means a banner is wanted.
     */
    public boolean needBanner() {
        return TextUtils.equals("1", needBanner);
    }

    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner ? "1" : "0";
    }

    public boolean isSingleLevel() {
        return singleLevel;
    }

    public void setSingleLevel(boolean singleLevel) {
        this.singleLevel = singleLevel;
    }

    public boolean isFirst() {
        return first == 1;
    }

    public void setFirst(boolean first) {
        this.first = first ? 1 : 0;
    }

    /**
     * needBanner and first are printed in their stored forms, not as booleans.
     */
    @Override
    public String toString() {
        return "GameConfig{" +
                "ident='" + ident + '\'' +
                ", subpkgPath='" + subpkgPath + '\'' +
                ", subsoundPath='" + subsoundPath + '\'' +
                ", scene='" + scene + '\'' +
                ", params='" + params + '\'' +
                ", language='" + language + '\'' +
                ", needBanner='" + needBanner + '\'' +
                ", singleLevel=" + singleLevel +
                ", first=" + first +
                '}';
    }
}
