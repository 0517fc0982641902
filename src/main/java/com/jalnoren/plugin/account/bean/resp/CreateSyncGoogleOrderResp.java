package com.jalnoren.plugin.account.bean.resp;

import com.google.gson.annotations.SerializedName;

/**
 * One Google Play purchase the server bound to the account: the product and when it was paid.
 */
public class CreateSyncGoogleOrderResp {

    @SerializedName("InAppProductID")
    private String inAppProductID;

    @SerializedName("PayDate")
    private long payDate;

    public String getInAppProductID() {
        return inAppProductID;
    }

    public long getPayDate() {
        return payDate;
    }
}
