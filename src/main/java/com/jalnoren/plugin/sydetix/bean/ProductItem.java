/*
 * Holds one purchasable product, backed by either a product bean or a SKU detail, plus a loading
 * flag. The no-argument constructor builds a placeholder that starts in the loading state; the
 * bean and SKU constructors start with loading false.
 */
package com.jalnoren.plugin.sydetix.bean;

import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GoogleSkuDetail;

public class ProductItem {
    private GoogleProductBean productBean;
    private GoogleSkuDetail skuDetail;
    private boolean isLoading;

    public ProductItem() {
        isLoading = true;
    }

    /**
     * Prefers the bean id, falls back to the SKU, and returns "" when neither is set, so callers
     * never get null from here.
     */
    public String getProductID() {
        if (productBean != null) {
            return productBean.getId();
        } else if (skuDetail != null) {
            return skuDetail.getSku();
        }
        return "";
    }

    public ProductItem(GoogleProductBean productBean) {
        this.productBean = productBean;
    }

    public ProductItem(GoogleSkuDetail skuDetail) {
        this.skuDetail = skuDetail;
    }

    public GoogleProductBean getProductBean() {
        return productBean;
    }

    public GoogleSkuDetail getSkuDetail() {
        return skuDetail;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setProductBean(GoogleProductBean productBean) {
        this.productBean = productBean;
    }

    public void setSkuDetail(GoogleSkuDetail skuDetail) {
        this.skuDetail = skuDetail;
    }
}
