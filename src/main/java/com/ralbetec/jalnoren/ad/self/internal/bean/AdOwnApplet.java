package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * adConfig of a house ad that opens a mini program.
 */
public class AdOwnApplet {
    @SerializedName("miniprogramID")
    public String miniprogramID;
    @SerializedName("miniprogramPath")
    public String miniprogramPath;
    @SerializedName("miniprogramType")
    public int miniprogramType;
}
