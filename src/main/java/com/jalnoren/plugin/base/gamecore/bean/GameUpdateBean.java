/*
 * Plain data holder describing a game download update: identifier, logo, category, source and
 * world model type, with no logic beyond getters and setters.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

/**
 * 描述：Update 下载更新对象
 */
@Keep
public class GameUpdateBean {

    private int worldModelType;
    private String source;
    /**
     * id
     */
    private String id;
    /**
     * 游戏ident
     */
    private String ident;
    /**
     * 游戏logo
     */
    private String logo;
    /**
     * 分类id
     */
    private String classifyID;

    public String getClassifyID() {
        return classifyID;
    }

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getLogo() {
        return logo;
    }

    public String getSource() {
        return source;
    }

    public int getWorldModelType() {
        return worldModelType;
    }

    public void setClassifyID(String classifyID) {
        this.classifyID = classifyID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWorldModelType(int worldModelType) {
        this.worldModelType = worldModelType;
    }
}
