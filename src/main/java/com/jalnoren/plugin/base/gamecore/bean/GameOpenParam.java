/*
 * Carries the parameters used when opening a game: identifier, category, world model type and
 * flags for source, tracking origin, push launch and whether to go to the download list. The two
 * constructors set only the identifier, category and model type; the rest stay null or false until
 * their setters are called.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

/**
 * 描述：游戏打开时通用参数
 */
@Keep
public class GameOpenParam {
    /**
     * id
     */
    private String packageIdent;
    /**
     * 来源参数
     */
    private String source;
    /**
     * 埋点来源
     */
    private String from;
    /**
     * 是否跳转进入下载列表页面
     */
    private boolean openDownloadActivity;
    /**
     * 是否为 push 打开的
     */
    private boolean push;
    /**
     * 分类id
     */
    private String classifyId;

    /**
     * 世界模式类型
     */
    private int worldModelType;

    public GameOpenParam(String packageIdent, String classifyId, int worldModelType) {
        this.packageIdent = packageIdent;
        this.classifyId = classifyId;
        this.worldModelType = worldModelType;
    }

    /**
     * Rebuilds the parameters from a download record, reading the category and model type from its
     * extras under the keys "classifyId" and "worldModelType".
     */
    public GameOpenParam(GameDownloadInfo gameDownloadInfo) {
        this.packageIdent = gameDownloadInfo.getIdent();
        this.classifyId = gameDownloadInfo.getStringExtra("classifyId");
        // Passes 1 as the fallback value for the model type when reading the extra.
        this.worldModelType = gameDownloadInfo.getIntExtra("worldModelType", 1);
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getFrom() {
        return from;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public String getSource() {
        return source;
    }

    public int getWorldModelType() {
        return worldModelType;
    }

    /**
     * False unless setOpenDownloadActivity(true) was called, since neither constructor sets it.
     */
    public boolean isOpenDownloadActivity() {
        return openDownloadActivity;
    }

    public boolean isPush() {
        return push;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOpenDownloadActivity(boolean openDownloadActivity) {
        this.openDownloadActivity = openDownloadActivity;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWorldModelType(int worldModelType) {
        this.worldModelType = worldModelType;
    }
}
