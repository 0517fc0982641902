/*
 * Response bean that holds the list of payment channels; @Keep stops code shrinking from removing
 * or renaming it.
 */
package com.jalnoren.world.business.base.module.pay.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GetPayChannelListResp {

    /**
     * Stays null until it is set; there is no empty-list default.
     */
    private List<PayChannelInfo> payChannelList;

    public void setPayChannelList(List<PayChannelInfo> payChannelList){
        this.payChannelList = payChannelList;
    }
    public List<PayChannelInfo> getPayChannelList(){
        return this.payChannelList;
    }

}
