/*
 * Holds the full ad configuration read by Gson: the placement list, config settings, promoted
 * apps, crash-feature settings and a few scalar values. @SerializedName binds each annotated field
 * to its JSON key. The lists are CopyOnWriteArrayList, so iteration works on a snapshot and does
 * not throw when another thread changes the list. Getters return the live list instances held in
 * the fields.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述：所有广告信息
 */
public class AdAllPlacement {
    /**
     * The JSON key crashFeature differs from the field name. Renaming the field is harmless, but
     * changing the annotation value changes which key Gson reads.
     */
    @SerializedName("crashFeature")
    private AdErrorFeatures adErrorFeatures;

    /**
     * 自媒体配置的交易平台ID
     */
    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;

    /**
     * This field has no annotation, so under Gson's default naming policy it binds to the JSON key
     * crashLatestVerID by field name. Renaming the field stops it from being filled.
     */
    private int crashLatestVerID;

    /**
     * 批量发送间隔
     */
    @SerializedName("batchSendInterval")
    private float batchSendInterval = 10f;

    /**
     * 广告位列表
     */
    @SerializedName("places")
    private CopyOnWriteArrayList<AdPlacement> places = new CopyOnWriteArrayList<>();

    /**
     * 配置信息
     */
    @SerializedName("configInfos")
    private CopyOnWriteArrayList<ConfigSettingInfo> configInfos = new CopyOnWriteArrayList<>();

    /**
     * 自媒体推广应用信息
     */
    @SerializedName("promoteAppInfos")
    private CopyOnWriteArrayList<SelfMediaAppInfo> appInfoList = new CopyOnWriteArrayList<>();


    public AdErrorFeatures getAdErrorFeatures() {
        return adErrorFeatures;
    }

    public CopyOnWriteArrayList<SelfMediaAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public float getBatchSendInterval() {
        return batchSendInterval;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        return configInfos;
    }

    public int getCrashLatestVerID() {
        return crashLatestVerID;
    }

    public CopyOnWriteArrayList<AdPlacement> getPlaces() {
        return places;
    }

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setAdErrorFeatures(AdErrorFeatures adErrorFeatures) {
        this.adErrorFeatures = adErrorFeatures;
    }

    /**
     * Replaces the list reference outright, so passing null makes getAppInfoList return null.
     */
    public void setAppInfoList(CopyOnWriteArrayList<SelfMediaAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public void setBatchSendInterval(float batchSendInterval) {
        this.batchSendInterval = batchSendInterval;
    }

    public void setConfigInfos(CopyOnWriteArrayList<ConfigSettingInfo> configInfos) {
        this.configInfos = configInfos;
    }


    public void setCrashLatestVerID(int crashLatestVerID) {
        this.crashLatestVerID = crashLatestVerID;
    }

    public void setPlaces(CopyOnWriteArrayList<AdPlacement> places) {
        this.places = places;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    /**
     * Only places and crashLatestVerID are printed; the other fields are left out of the string.
     */
    @Override
    public String toString() {
        return "Data{" +
                ", places=" + places +
                ", crashLatestVerID=" + crashLatestVerID +
                '}';
    }
}
