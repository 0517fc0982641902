/*
 * Turns network responses for order creation and payment-channel lookup into calls on view
 * callbacks. Each method shows a loading dialog on the callback, subscribes the given Observable
 * through the inherited subscribe helper with an AccountCenterBaseObserver, and dismisses loading
 * from that observer's onAfter. createOrder also converts the order's untyped pay data into a
 * typed IOrderPayData bean chosen by provider code and stores it on the order, so later payment
 * steps can read typed fields. loadPayChannels hands its errors to the PayCommonModelPresenter
 * subclass's error handler.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import com.ralbetec.android.account.base.bean.pay.AliGeniePayDataBean;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.BankUnionPayDataBean;
import com.ralbetec.android.account.base.bean.pay.CoocaaPayDataBean;
import com.ralbetec.android.account.base.bean.pay.DangBeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HisenseTVPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPay5DataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuanTVPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoSDKPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MergeQrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiTVPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OppoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.VivoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.WXPayDataBean;
import com.ralbetec.android.account.base.interfaces.IOrderPayData;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.persent.PayCommonModelPresenter;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Both methods are final, so every subclass shares the same loading, subscription and parsing
 * flow.
 */
public class BaseOrderCenterPresenter extends BasePresenter {

    /**
     * Reports order creation through createOrderFail, alreadyPay or fail on error and
     * createOrderSuccess on a successful response; a null error or a response that is not
     * successful reaches none of these.
     */
    public final void createOrder(Observable<BaseResponse<OrderBean>> observable, final ICreateOrderCallBack callback) {
        // Loading is shown before subscribing and the matching dismiss is in onAfter, so the two
        // calls must stay paired.
        callback.showLoadingDialog();
        subscribe(observable, new AccountCenterBaseObserver<OrderBean>() {
            @Override
            public void onError(ErrorEntity error) {
                // A null error produces no result callback at all.
                if (error != null) {
                    String errType = error.errType;
                    // Known create-order error types are passed on with their type
                    if ("Join_Activity".equals(errType) || "Activity_Use".equals(errType) || "Help_Low".equals(errType) || "CreateFail".equals(errType)
                            || "PlatFormError".equals(errType) || "OverlayError".equals(errType)) {
                        // The message falls back from errMsg to message and then to an empty
                        // string; for example, errType "CreateFail" with an empty errMsg and a
                        // message of "timeout" calls createOrderFail("timeout", "CreateFail").
                        String errMsg = "";
                        if (!TextUtils.isEmpty(error.errMsg)) {
                            errMsg = error.errMsg;
                        } else if (!TextUtils.isEmpty(error.message)) {
                            errMsg = error.message;
                        }
                        callback.createOrderFail(errMsg, errType);
                    } else {
                        // Other error types check only errMsg, with no fallback to message, so a
                        // null errMsg always goes to fail.
                        String errMsg = error.errMsg;
                        // 已购买过
                        if (errMsg != null && errMsg.contains("已购买过")) {
                            callback.alreadyPay(errMsg);
                        } else {
                            callback.fail(error);
                        }
                    }
                }
            }

            @Override
            public void onAfter() {
                BasePresenter.dismissLoading(callback);
            }

            @Override
            public void onData(BaseResponse<OrderBean> response) {
                // A response that is not successful produces no callback here.
                if (response.isSuccess()) {
                    OrderBean orderBean = response.getData();
                    if (orderBean != null) {
                        // Missing pay data or an empty provider code skips parsing, but success is
                        // still reported with the bean as it was returned.
                        Object payData = orderBean.getPayData();
                        if (payData != null) {
                            String providerCode = orderBean.getProviderCode();
                            if (!TextUtils.isEmpty(providerCode)) {
                                // Pay data arrives as a plain Object, so it is turned back into
                                // JSON and parsed again into the concrete bean class for the
                                // provider.
                                String json = GsonUtils.toJson(payData);
                                IOrderPayData orderPayData = null;
                                // flag is cleared only by the two guarded cases; a parse exception
                                // in any other case is not caught here and propagates out of
                                // onData.
                                boolean flag = true;
                                // Codes are matched by exact, case-sensitive string; for example,
                                // "Nativepay" yields a QrCodePayDataBean, while an unlisted code
                                // leaves orderPayData null.
                                switch (providerCode) {
                                    case "AliGeniepay":// 天猫精灵支付
                                        orderPayData = GsonUtils.fromJson(json, AliGeniePayDataBean.class);
                                        break;
                                    case "Hmspay":// 华为支付
                                        orderPayData = GsonUtils.fromJson(json, HuaWeiPayDataBean.class);
                                        break;
                                    case "HmsIAPpay":// 华为支付v5
                                        orderPayData = GsonUtils.fromJson(json, HuaWeiPay5DataBean.class);
                                        break;
                                    case "MIpay": // 小米支付
                                        orderPayData = GsonUtils.fromJson(json, MiPayDataBean.class);
                                        break;
                                    case "OPPOpay": // Oppo支付
                                        orderPayData = GsonUtils.fromJson(json, OppoPayDataBean.class);
                                        break;
                                    case "UnionPay":// 银联支付
                                        orderPayData = GsonUtils.fromJson(json, BankUnionPayDataBean.class);
                                        break;
                                    case "Vivopay": // VIVO支付
                                        orderPayData = GsonUtils.fromJson(json, VivoPayDataBean.class);
                                        break;
                                    case "LenovoPay": // 联想支付
                                        orderPayData = GsonUtils.fromJson(json, LenovoPayDataBean.class);
                                        break;
                                    case "LenovoSDKPay": // 联想sdk支付
                                        orderPayData = GsonUtils.fromJson(json, LenovoSDKPayDataBean.class);
                                        break;
                                    case "Weixinpay": // 微信支付
                                        try {
                                            orderPayData = GsonUtils.fromJson(json, WXPayDataBean.class);
                                        } catch (Exception e) {
                                            flag = false;
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "Alipay": // 支付宝支付
                                        try {
                                            orderPayData = GsonUtils.fromJson(json, AliPayDataBean.class);
                                        } catch (Exception e) {
                                            flag = false;
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "Hisensepay": // 海信电视
                                        orderPayData = GsonUtils.fromJson(json, HisenseTVPayDataBean.class);
                                        break;
                                    case "AggregatePay": // 聚合码支付
                                        orderPayData = GsonUtils.fromJson(json, MergeQrCodePayDataBean.class);
                                        break;
                                    case "CoocaaPay": // 酷开支付
                                        orderPayData = GsonUtils.fromJson(json, CoocaaPayDataBean.class);
                                        break;
                                    case "MITVpay": // 小米TV支付
                                        orderPayData = GsonUtils.fromJson(json, MiTVPayDataBean.class);
                                        break;
                                    case "HuanPay": // 欢网TV支付
                                        orderPayData = GsonUtils.fromJson(json, HuanTVPayDataBean.class);
                                        break;
                                    case "Nativepay": // 二维码支付
                                        orderPayData = GsonUtils.fromJson(json, QrCodePayDataBean.class);
                                        break;
                                    case "Dangbeipay"://当贝支付
                                        orderPayData = GsonUtils.fromJson(json, DangBeiPayDataBean.class);
                                        break;
                                }
                                // When parsing failed or no case matched, setOrderPayData is not
                                // called and the bean keeps whatever order pay data it already
                                // had.
                                if (flag && orderPayData != null) {
                                    orderBean.setOrderPayData(orderPayData);
                                }
                            }
                        }
                    }
                    // Reached for every successful response, even when the order bean is null or
                    // carries no typed pay data, so callers must check both.
                    callback.createOrderSuccess(orderBean);
                }
            }
        });
    }

    /**
     * Loads payment channels; the cast below only succeeds when this presenter is a
     * PayCommonModelPresenter, otherwise it throws ClassCastException.
     */
    public final void loadPayChannels(Observable<BaseResponse<PayChannelBean>> observable, final IPayChannelCallback callback) {
        callback.showLoadingDialog();
        // The cast is done once here and captured by the observer, so its error path can use the
        // subclass's handleError.
        PayCommonModelPresenter mPayCommonModelPresenter = (PayCommonModelPresenter) this;
        subscribe(observable, new AccountCenterBaseObserver<PayChannelBean>() {
            @Override
            public void onError(ErrorEntity error) {
                mPayCommonModelPresenter.handleError(error, callback);
            }

            @Override
            public void onAfter() {
                BasePresenter.dismissLoading(callback);
            }

            @Override
            public void onData(BaseResponse<PayChannelBean> response) {
                if (response.isSuccess()) {
                    PayChannelBean data = response.getData();
                    // The channel list is passed on exactly as returned, including when it is null
                    // or empty.
                    List<PayChannelInfo> list = data.getPayChannelList();
                    callback.payChannel(list);
                }
            }
        });
    }
}
