/*
 * Holds one self-served ad material as parsed by Gson, with media links, timing, button art and
 * size. Its materialValue serves as the weight when WeightHelper chooses among materials. toString
 * prints most fields in one line.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

/**
 * 自研广告物料实体对象
 */
public class AdOwnMaterialConfig implements WeightHelper.IWeight {

    /**
     * The annotated names match the Java names; Gson also fills the unannotated fields below by
     * their Java names.
     */
    @SerializedName("materialID")
    public int materialID;
    @SerializedName("materialUrl")
    public String materialUrl;
    @SerializedName("materialValue")
    public int materialValue;
    @SerializedName("materialDuration")
    public float materialDuration;
    // 音频时长
    @SerializedName("audioDuration")
    public int audioDuration;
    @SerializedName("audioLink")
    public String audioLink;
    @SerializedName("btnPic")
    public String btnPic;
    @SerializedName("interval")
    public int interval;
    @SerializedName("invokeTypeCode")
    public String invokeTypeCode;
    @SerializedName("adConfig")
    public String adConfig;

    public String name;
    public String coverPic;
    public String backgroundPic;
    public int invokeTypeID;
    public int sort;

    public int width;
    public int height;

    @Override
    public int getWeight() {
        return materialValue;
    }

    @Override
    public String toString() {
        // audioDuration and sort are left out, and invokeTypeID, width and height are printed in
        // quotes although they are ints.
        return "AdOwnMaterialConfig{" +
                "materialID=" + materialID +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialValue=" + materialValue +
                ", materialDuration=" + materialDuration +
                ", audioLink='" + audioLink + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", interval=" + interval +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", adConfig='" + adConfig + '\'' +
                ", name='" + name + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", backgroundPic='" + backgroundPic + '\'' +
                ", invokeTypeID='" + invokeTypeID + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                '}';
    }

}
