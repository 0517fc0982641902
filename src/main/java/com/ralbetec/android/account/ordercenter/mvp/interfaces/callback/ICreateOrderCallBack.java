/*
 * Reports order creation through one of three outcomes: the created OrderBean, an already-paid
 * message, or a failure message with its showErrorType.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.base.bean.pay.OrderBean;

/** Result of creating an order. */
public interface ICreateOrderCallBack extends ICallBack {

    void createOrderSuccess(OrderBean orderBean);

    void alreadyPay(String errMsg);

    void createOrderFail(String errMsg, String showErrorType);
}
