/*
 * Holds the in-app goods list of a response; the getter returns the stored field, null if unset.
 */
package com.ralbetec.android.account.base.bean;

import java.util.List;

/** The in-app goods list response. */
public class InAppGoodsListBean {
    private List<InAppGoodsInfo> inAppGoodsInfoList;

    public List<InAppGoodsInfo> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
