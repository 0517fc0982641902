/*
 * Receives the VIP packages response in getVipPackageAndPayChannel; as an ICallBack it also gets
 * the loading dialog and failure calls.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;

/** Hands on the VIP packages response. */
public interface IPackageAndPayChannelCallback extends ICallBack {

    void getVipPackageAndPayChannel(VipPackageAndPayChannelListBean bean);
}
