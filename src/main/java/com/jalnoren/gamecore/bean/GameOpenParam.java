/*
 * Carries the arguments for opening a game: a package identifier, a classify id and a business
 * type, plus origin, source, push and download-screen flags that callers set after construction.
 * It can be built directly or from a GameDownloadInfo, whose ident and stored extras supply the
 * three core values.
 */
package com.jalnoren.gamecore.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class GameOpenParam {
    private String packageIdent;
    /**
     * Neither constructor sets from, push, openDownloadActivity or source, so they start as null
     * or false until a setter runs.
     */
    private String from;
    private String classifyId;//分类id
    private int worldModelType;// 业务类型
    private boolean push;
    private boolean openDownloadActivity;

    public GameOpenParam(String packageIdent, String classifyId, int worldModelType) {
        this.packageIdent = packageIdent;
        this.classifyId = classifyId;
        this.worldModelType = worldModelType;
    }

    /**
     * Reads classifyId and worldModelType back from the download's extras; 1 is the default passed
     * to getIntExtra for worldModelType.
     */
    public GameOpenParam(@NonNull GameDownloadInfo gameDownloadInfo) {
        this.packageIdent = gameDownloadInfo.getIdent();
        this.classifyId = gameDownloadInfo.getStringExtra("classifyId");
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

    public int getWorldModelType() {
        return worldModelType;
    }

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

    public void setWorldModelType(int worldModelType) {
        this.worldModelType = worldModelType;
    }

    private String source; // 来源参数 (the reward caller sets it)

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
