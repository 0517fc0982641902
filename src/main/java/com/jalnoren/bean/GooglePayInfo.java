/*
 * Carries a product id, an offer token and a flag marking whether the product came from SKU
 * details. All three are set together in the constructor and can be changed later through setters.
 */
package com.jalnoren.bean;

import androidx.annotation.Keep;

@Keep
public class GooglePayInfo {
    private String productID;
    private String offerToken;
    private boolean isSkuDetail;

    /**
     * The token parameter is stored as offerToken. No argument is checked, so nulls pass straight
     * through.
     */
    public GooglePayInfo(String productID, String productOfferToken, boolean isSkuDetail) {
        this.productID = productID;
        this.offerToken = productOfferToken;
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
