/*
 * Response bean that holds the VIP subscription package list as Product items; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.jalnoren.world.business.base.module.subscribe.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Function: 获取订阅信息
 */
@Keep
public class GetVipPackageResp {
    /**
     * Stays null until it is set, so callers should handle a missing list.
     */
    private List<Product> packageInfoList;

    public List<Product> getPackageInfoList() {
        return packageInfoList;
    }

    public void setPackageInfoList(List<Product> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }
}
