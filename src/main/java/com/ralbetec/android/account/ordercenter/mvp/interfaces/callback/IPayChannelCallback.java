/*
 * Receives the payment-channel list that loadPayChannels in BaseOrderCenterPresenter passes on
 * from a successful response.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;

import java.util.List;

public interface IPayChannelCallback extends ICallBack {

    void payChannel(List<PayChannelInfo> list);
}
