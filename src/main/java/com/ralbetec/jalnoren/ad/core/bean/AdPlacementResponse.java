/*
 * Carries a parsed placement reply: Gson fills data from the JSON key "data", and toString prints
 * it beside the inherited resultCode and resultMessage.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

public class AdPlacementResponse extends BaseResponseBean{
    @SerializedName("data")
    private AdAllPlacement data ;

    public AdAllPlacement getData() {
        return data;
    }

    public void setData(AdAllPlacement data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AdPlacementResponse{" +
                "data=" + data +
                ", resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
