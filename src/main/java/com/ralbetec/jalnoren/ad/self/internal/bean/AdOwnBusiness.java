package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * adConfig of a house ad that opens a page of this app by its deep link.
 */
public class AdOwnBusiness {
    @SerializedName("deeplink")
    public String deeplink;
}
