/*
 * Gson-mapped server answer holding the pay channel list.
 */
package com.jalnoren.plugin.account.bean.resp;

import com.google.gson.annotations.SerializedName;
import com.jalnoren.bean.pay.PayChannelInfo;

import java.util.List;

/**
 * The pay channels the server offers.
 */
public class GetPayChannelListResp {

    /**
     * Filled by Gson from the PayChannelList key; null when the answer omits it.
     */
    @SerializedName("PayChannelList")
    private List<PayChannelInfo> payChannelList;

    public List<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }
}
