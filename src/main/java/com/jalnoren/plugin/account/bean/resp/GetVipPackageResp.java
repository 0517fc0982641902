/*
 * Gson-mapped server answer holding the VIP package list.
 */
package com.jalnoren.plugin.account.bean.resp;

import com.google.gson.annotations.SerializedName;
import com.jalnoren.bean.pay.GoodsBean;

import java.util.List;

/**
 * The VIP packages on sale.
 */
public class GetVipPackageResp {

    /**
     * Filled by Gson from the PackageInfoList key; null when the answer omits it.
     */
    @SerializedName("PackageInfoList")
    private List<GoodsBean> packageInfoList;

    public List<GoodsBean> getPackageInfoList() {
        return packageInfoList;
    }
}
