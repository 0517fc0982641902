/*
 * Re-submits a stored Google purchase to the server in case it was not credited. start checks the
 * purchase and login, merges the purchase into the stored purchase list and asks the server
 * whether those orders are already bound. Only when none is bound does it fetch the goods for the
 * purchase's product id, then the pay channel list, create a VIP package order on the Googlepay
 * channel and upload the purchase's original JSON as the receipt. Each step starts from the
 * previous step's success callback, and the fields purchaseBean, goodsBean and payChannelInfoList
 * carry state between steps, so the order is fixed. Failures go to report(false, ...).
 */
package com.jalnoren.plugin.account.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.analytics.point.developkit.AioDevelopAppPoint;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.bean.pay.GoodsBean;
import com.jalnoren.bean.pay.OrderBean;
import com.jalnoren.bean.pay.PayChannelInfo;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.plugin.account.bean.resp.GetPayChannelListResp;
import com.jalnoren.plugin.account.net.AccountApiPresenter;
import com.jalnoren.plugin.account.net.PayApiPresenter;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.Collections;
import java.util.List;

/**
 * 漏单补单帮助类
 */
class UploadOrderHelper {

    /**
     * 购买记录
     */
    private GooglePurchaseBean                 purchaseBean;
    /**
     * 购买记录列表
     */
    private List<GooglePurchaseBean>           purchaseBeanList;
    /**
     * 套餐信息
     */
    private GoodsBean                          goodsBean;
    /**
     * 支付渠道列表
     */
    private List<PayChannelInfo>               payChannelInfoList;
    /**
     * 是否汇报给SDK后台
     */
    private final boolean                      report;

    /**
     * Only stores its arguments; nothing runs until start is called, and a null purchase is
     * accepted here and rejected there.
     */
    public UploadOrderHelper(GooglePurchaseBean purchaseBean, boolean report) {
        this.purchaseBean = purchaseBean;
        this.report = report;
    }

    public void start() {
        // Both early exits return before any network call and without calling report, so no
        // analytics result is recorded for them.
        if (purchaseBean == null) {
            KidsLogUtil.d(KidsLogTag.Account, "【上传订单】订单数据为空，结束");
            return;
        }
        if (!AccountManager.getInstance().isLogin()) {
            KidsLogUtil.d(KidsLogTag.Account, "【上传订单】未登录，结束");
            return;
        }
        // The stored purchases are checked together with this one; it is appended only if equals
        // finds no match, so it is not sent twice.
        purchaseBeanList = GooglePayPao.getAllPurchaseList();
        if (!purchaseBeanList.contains(purchaseBean)) {
            purchaseBeanList.add(purchaseBean);
        }

        KidsLogUtil.d(KidsLogTag.Account, "【上传订单】检查绑定");
        PayApiPresenter.getInstance().checkSyncGoogleOrder(purchaseBeanList, new OrderBindCheckCallBack() {
            @Override
            public void onBind(@Nullable UserBean userBean) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】已被绑定");
                // 存在订单绑定，结束任务
                report(false, "订单已被绑定");
            }

            @Override
            public void onError(String msg) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】检查订单绑定接口失败：" + msg);
                // 接口请求失败，结束任务
                report(false, "检查订单绑定接口失败:" + msg);
            }

            @Override
            public void onNotBind() {
                // Uses the field purchaseBean, not the merged list, so goods are looked up only
                // for the purchase passed to the constructor.
                getGoodsBean(purchaseBean.getProductID());
            }
        });

    }

    /**
     * 获取套餐列表
     */
    private void getGoodsBean(String productId) {
        List<String> list = Collections.singletonList(productId);
        KidsLogUtil.d(KidsLogTag.Account, "【上传订单】未绑定，获取套餐列表");
        GoodsManager.getInstance().getGoods(list, new GoodsManager.CallBack() {

            @Override
            public void onSuccess(@Nullable List<GoodsBean> list) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】获取套餐列表成功");
                // A null or empty goods list ends the task here without a report.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first returned goods bean is kept; createOrder and upload both read it
                // from this field.
                goodsBean = list.get(0);
                // 获取支付渠道信息
                getPayChannel();
            }

            @Override
            public void onFail(String msg) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】获取套餐列表失败：" + msg);
                report(false, "获取套餐列表失败:" + msg);
            }
        });
    }


    private void getPayChannel() {
        PayApiPresenter.getInstance().getPayChannelList(new BaseObserver<GetPayChannelListResp>() {

            @Override
            public void onData(BaseResponse<GetPayChannelListResp> response) {
                // A missing response or body stops the chain silently; onError is the only path
                // here that reports.
                if (response == null || response.getData() == null) {
                    return;
                }
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】获取支付渠道成功");
                GetPayChannelListResp resp = response.getData();
                payChannelInfoList = resp.getPayChannelList();
                createOrder();
            }

            @Override
            public void onError(ErrorEntity error) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】获取支付渠道错误：" + error.errMsg);
                report(false, "获取支付渠道错误:" + error.errMsg);
            }

            @Override
            public void onAfter() {
            }
        });
    }


    /**
     * 创建订单
     */
    private void createOrder() {
        // Guards the state the two previous steps should have set; with any of it missing no order
        // is created.
        if (goodsBean == null || payChannelInfoList == null || payChannelInfoList.isEmpty()) {
            return;
        }
        // 获取谷歌支付对应的渠道ID
        int channelId = -1;
        // The loop does not break, so if several channels have the code Googlepay the last one's
        // id wins; the match is case-sensitive and TextUtils.equals tolerates a null code.
        for (PayChannelInfo payChannelInfo : payChannelInfoList) {
            if (TextUtils.equals(payChannelInfo.getChannelCode(), "Googlepay")) {
                channelId = payChannelInfo.getChannelID();
            }
        }
        // -1 is the not-found marker, so this exit also ends without a report.
        if (channelId == -1) {
            KidsLogUtil.d(KidsLogTag.Account, "【上传订单】支付渠道不包含谷歌支付");
            return;
        }
        // channelId is reassigned in the loop and so cannot be captured by the anonymous observer;
        // this final copy can.
        final int finalChannelID = channelId;
        AccountApiPresenter.getInstance().createVipPackageOrder(goodsBean.getPackageID(), channelId, new BaseObserver<OrderBean>() {

            @Override
            public void onData(BaseResponse<OrderBean> response) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】创建订单成功");
                if (response == null || response.getData() == null) {
                    return;
                }
                upload(finalChannelID, response.getData());
            }

            @Override
            public void onError(ErrorEntity error) {
                report(false, "创建订单错误:" + error.errMsg);
            }

            @Override
            public void onAfter() {
            }
        });
    }


    /**
     * 上传凭据
     *
     * @param channelId 渠道ID
     * @param orderBean 创建的订单信息
     */
    private void upload(int channelId, OrderBean orderBean) {

        // The receipt ties the server order (trade and merchant numbers) to the purchase's
        // original JSON, the app package name and the goods' getApple_ProductID value, on the same
        // channel used to create the order.
        PayApiPresenter.getInstance().createInAppReceiptData(orderBean.getTradeNo(), orderBean.getMerchantNo(), purchaseBean.getOriginalJson(), BBHelper.getPackageName(), goodsBean.getApple_ProductID(), 2, channelId, new BaseObserver<Object>() {
            @Override
            public void onData(BaseResponse<Object> response) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】上传票据完成，上传结束");
                // On success the message is the current account ID, turned into a string by
                // concatenation.
                report(true, AccountPao.getAccountID() + "");
            }

            @Override
            public void onError(ErrorEntity error) {
                KidsLogUtil.d(KidsLogTag.Account, "【上传订单】上传票据错误：" + error.errMsg);
                report(false, "上传票据错误:" + error.errMsg);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void report(boolean result, String message) {
        // Only the constructor's report flag decides whether the result reaches analytics; nothing
        // is logged here.
        if (report) {
            AioDevelopAppPoint.orderRepairResult(result, message);
        }
    }
}
