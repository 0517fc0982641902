/*
 * Holds only the VIP package list of a response; the getter returns the stored field, null if
 * unset.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/** The VIP packages response. */
public class VipPackageAndPayChannelListBean {
    private List<VipPackageInfoBean> packageInfoList;

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }
}
