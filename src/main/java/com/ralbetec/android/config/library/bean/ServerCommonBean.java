/*
 * Carries one ConfigData entry as the server sends it: its config ID and version ID, a show flag,
 * a display window given by start and end times, UI A/B settings, a percentage rule, and the
 * entry's payload kept as a raw string. It only stores values: every getter returns what its
 * setter last wrote, and nothing here checks that the start time precedes the end time or that the
 * percentage lies in any range.
 */
package com.ralbetec.android.config.library.bean;

/**
 * ConfigData 配置项
 */
public class ServerCommonBean {
    /**
     * 配置 ID
     */
    private int configID;
    /**
     * ConfigData 的版本 ID
     */
    private int configVerID;
    /**
     * 是否显示数据
     */
    private boolean showData;
    /**
     * 配置 ID 的展示开始时间
     */
    private long startTime;
    /**
     * 配置 ID 的展示结束时间
     */
    private long endTime;
    /**
     * 是否显示AB
     */
    private int isUiAB;
    /**
     * 显示UI的AB标识
     */
    private String abValue;

    /**
     * ConfigData 配置 ID 响应的数据
     */
    private String data;

    /**
     * 展示比例类型
     */
    private int isPercent;

    /**
     * 百分数比例
     */
    private int percentValue;

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    /**
     * The payload stays an unparsed String, so each consumer turns it into its own type.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }



    /**
     * isPercent and isUiAB are ints rather than booleans, so the code that reads them decides
     * which values switch them on.
     */
    public int getIsPercent() {
        return isPercent;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public int getIsUiAB() {
        return isUiAB;
    }

    public void setIsUiAB(int isUiAB) {
        this.isUiAB = isUiAB;
    }

}
