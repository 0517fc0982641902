/*
 * Holds the pay channel list of a response; the getter returns the stored field, null if unset.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/** The pay channels response. */
public class PayChannelBean {
    private List<PayChannelInfo> payChannelList;

    public List<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }
}
