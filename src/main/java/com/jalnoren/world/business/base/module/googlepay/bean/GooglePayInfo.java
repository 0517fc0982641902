/*
 * Holds a product ID, an offer token and a flag for whether the product came from SKU details, for
 * use by the Google payment code. The constructor sets all three, and each can be replaced later
 * through its own setter.
 */
package com.jalnoren.world.business.base.module.googlepay.bean;

import androidx.annotation.Keep;

@Keep
public class GooglePayInfo {

    private String productID;

    private String offerToken;

    private boolean isSkuDetail;

    public GooglePayInfo(String productID, String offerToken, boolean isSkuDetail) {
        this.productID = productID;
        this.offerToken = offerToken;
        this.isSkuDetail = isSkuDetail;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public String getProductID() {
        return productID;
    }

    public boolean isSkuDetail() {
        return isSkuDetail;
    }

    public void setOfferToken(String offerToken) {
        this.offerToken = offerToken;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setSkuDetail(boolean skuDetail) {
        isSkuDetail = skuDetail;
    }
}
