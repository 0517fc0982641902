/*
 * Coordinates Google Play purchases: it starts payments after an account lookup, turns
 * purchase-update results into stored state and bus events, and answers questions about the
 * current purchase. The constructor runs once through the lazily created singleton and subscribes
 * to purchase updates and connection results on BillingManager. The first successful connection
 * also triggers a subscription-state query and a billing-config query, and every connection result
 * is posted on KidsRxBus. In onPurchasesUpdated, purchased items are verified and acknowledged,
 * handlePurchaseResult stores the single valid purchase and the purchase flag, savePurchaseList
 * stores the list, and purchase history is queried. A timestamp in a named preference store marks
 * the last saved purchase and drives the 30-day window in isOrderEffective.
 */
package com.jalnoren.plugin.googlepay.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.bean.GooglePayInfo;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.interfaces.CallBack;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.plugin.googlepay.core.task.pay.PurchaseRouter;
import com.jalnoren.plugin.googlepay.core.task.queryproduct.ProductQueryManager;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayConnectEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseListEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGoogle;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import billing.PurchaseHistoryListener;
import billing.PurchasesUpdateListener;
import billing.ResultCallback;
import billing.convert.BillingConverter;
import app.billing.SubscriptionQueryThrottle;

/**
 * @desc 谷歌支付管理类
 */
public class GooglePayManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GooglePayManager instance;
    /** 购买信息最后更新时间 */
    private static final String UPDATE_TIME_KEY = "gp_purchase_update_time";
    /** 是否已处理过首次连接成功 */
    private boolean connected = false;

    /**
     * Registering here ties both listeners to the singleton's single construction, so each is
     * added to BillingManager once.
     */
    private GooglePayManager() {
        BillingManager.getInstance().addPurchasesListener(PurchasesUpdateListener.getInstance());
        BillingManager.getInstance().addConnectedCallback(new ResultCallback() {
            @Override
            public void onComplete() {
                // The connected flag limits the subscription-state and billing-config queries to
                // the first success. Later reconnects still show in-app messages and post a
                // Success event.
                if (!connected) {
                    connected = true;
                    // 更新订阅状态
                    updateQueryState(false);
                    // 查询谷歌计费配置
                    BillingManager.getInstance().queryBillingConfig(msg -> reportConfigError(msg));
                }
                BillingManager.getInstance().showInAppMessages2();
                KidsRxBus.post(new GooglePayConnectEvent(GooglePayConnectEvent.Action.Success));
            }

            @Override
            public void onError(String msg) {
                // The connect-error analytics point is reported only while the current activity's
                // class name contains "SubscribeActivity". The Fail event is posted in every case.
                Activity activity = ActivityManager.getDefault().getCurAct();
                if (null != activity && activity.getClass().getName().contains("SubscribeActivity")) {
                    AioSubscribePoint.connectError(msg, UIUtil.getLanguage());
                }
                KidsRxBus.post(new GooglePayConnectEvent(GooglePayConnectEvent.Action.Fail));
            }

            // An empty or null message is reported with fixed placeholder text, so the event
            // always carries a parameter.
            private static void reportConfigError(String msg) {
                new AiolosPoint(AiolosEvent.GOOGLE_BILLING_CONFIG)
                        .addParam1(TextUtils.isEmpty(msg) ? "获取失败" : msg)
                        .report();
            }
        });
    }

    public static GooglePayManager getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理购买结果
     * 保存购买信息到本地
     *
     * @param purchase        购买信息
     * @param isFromTransfer 是否通知购买结果
     */
    private void handlePurchaseResult(Purchase purchase, boolean isFromTransfer) {
        // savePurchase runs first and handles a null purchase itself: it deletes the stored
        // purchase and clears the update timestamp, so the stored state matches before any event
        // is posted.
        savePurchase(purchase);
        if (purchase != null) {
            // 购买成功
            setPurchaseState(true);
            GooglePayPurchaseResultEvent resultEvent = new GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Success);
            resultEvent.setNotify(isFromTransfer);
            // The converted purchase is attached to the event only when isFromTransfer is true.
            // Otherwise listeners get a Success event with no bean.
            resultEvent.setPurchaseBean(isFromTransfer
                    ? BillingConverter.fromPurchase(purchase)
                    : null);
            KidsRxBus.post(resultEvent);
        } else {
            // 未购买
            setPurchaseState(false);
            KidsSpUtil.delete(SpKeyGoogle.GooglePayPurchase);
            GooglePayPurchaseResultEvent resultEvent = new GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Fail);
            resultEvent.setNotify(isFromTransfer);
            KidsRxBus.post(resultEvent);
        }
    }

    /**
     * 保存购买信息到本地
     *
     * @param purchaseList 购买信息列表
     * @param isFromTransfer   为 true 时合并到本地已有的购买列表
     */
    private void savePurchaseList(List<Purchase> purchaseList, boolean isFromTransfer) {
        // Merge mode. Each incoming purchase first removes the stored bean with the same order id,
        // and the purchase is added back only if it is in PURCHASED state.
        if (isFromTransfer) {
            // 合并到本地已有的购买列表
            // 本地的订阅信息去除目标订阅信息，再添加最新订阅信息
            List<GooglePurchaseBean> purchaseBeans = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchaseList, new TypeToken<List<GooglePurchaseBean>>() {
            }.getType());
            if (null == purchaseBeans) {
                purchaseBeans = new ArrayList<>();
            }

            // 移除已购买的信息，再将已购买信息保存
            for (Purchase purchase : purchaseList) {
                // The break removes at most one stored bean per incoming order. For example,
                // stored [A, B] with incoming A (purchased) and C (pending) gives [B, A-new]. C is
                // not added, and a pending A would have removed A outright.
                Iterator<GooglePurchaseBean> iterator = purchaseBeans.iterator();
                while (iterator.hasNext()) {
                    GooglePurchaseBean bean = iterator.next();
                    if (TextUtils.equals(bean.getOrderId(), purchase.getOrderId())) {
                        // 移除
                        iterator.remove();
                        break;
                    }
                }

                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // 添加
                    purchaseBeans.add(BillingConverter.fromPurchase(purchase));
                }
            }
            // 保存
            KidsSpUtil.set(SpKeyGoogle.GooglePayPurchaseList, purchaseBeans);
            // 通知
            KidsRxBus.post(new GooglePayPurchaseListEvent(true, purchaseBeans));
        } else {
            // 直接覆盖保存
            List<GooglePurchaseBean> purchaseBeans = new ArrayList<>();
            // Overwrite mode keeps every incoming purchase whatever its state. The event reports
            // success even when the list is empty.
            for (Purchase purchase : purchaseList) {
                purchaseBeans.add(BillingConverter.fromPurchase(purchase));
            }
            KidsSpUtil.set(SpKeyGoogle.GooglePayPurchaseList, purchaseBeans);
            KidsRxBus.post(new GooglePayPurchaseListEvent(true, purchaseBeans));
        }
    }

    /**
     * 发起购买
     * 先查询账号绑定状态，再调用 {@link #doPay(String, String, boolean, CallBack)} 发起购买
     *
     * @param productId   商品 ID
     * @param basePlanId  订阅计划 ID
     * @param isUpgrade   支付参数
     * @param callback    回调
     */
    public void startPay(String productId, String basePlanId, boolean isUpgrade,
                         @Nullable CallBack<Boolean> callback) {
        // The payment runs when the account is bound, when it is not bound, and when the lookup
        // fails. Only the apply-delete and login outcomes show an error popup and stop the
        // payment.
        Runnable doWhat = () -> doPay(productId, basePlanId, isUpgrade, callback);
        // 查找是否有账号
        AccountPao.findAccount(true, new OrderBindCheckCallBack() {
            @Override
            public void onApplyDelete(String msg) {
                new CommonPopup(ActivityManager.getDefault().getCurAct()).asSubscribeError(msg).show();
            }

            @Override
            public void onLogin(String msg) {
                new CommonPopup(ActivityManager.getDefault().getCurAct()).asSubscribeError(msg).show();
            }

            @Override
            public void onBind(@Nullable UserBean bean) {
                // 已绑定
                doWhat.run();
            }

            @Override
            public void onError(String msg) {
                // 查询失败
                doWhat.run();
            }

            @Override
            public void onNotBind() {
                // 未绑定
                doWhat.run();
            }
        });
    }

    /**
     * 开始支付
     *
     * @param productId  商品ID
     * @param basePlanId 订阅ID
     * @param callBack   回调
     */
    public void startPayAuto(String productId, String basePlanId,
                             @Nullable CallBack<Boolean> callBack) {
        // Same account gate as startPay, but it leads to doPayAuto, which takes no upgrade flag
        // and stores no GooglePayInfo.
        Runnable doWhat = () -> doPayAuto(productId, basePlanId, callBack);
        // 查找是否有账号
        AccountPao.findAccount(true, new OrderBindCheckCallBack() {
            @Override
            public void onApplyDelete(String msg) {
                new CommonPopup(ActivityManager.getDefault().getCurAct()).asSubscribeError(msg).show();
            }

            @Override
            public void onLogin(String msg) {
                new CommonPopup(ActivityManager.getDefault().getCurAct()).asSubscribeError(msg).show();
            }

            @Override
            public void onBind(@Nullable UserBean bean) {
                // 已绑定
                doWhat.run();
            }

            @Override
            public void onError(String msg) {
                // 查询失败
                doWhat.run();
            }

            @Override
            public void onNotBind() {
                // 未绑定
                doWhat.run();
            }
        });
    }

    /**
     * The callback receives whatever payByType returns, and is skipped when it is null.
     */
    private static void doPay(String productId, String basePlanId,
                              boolean isUpgrade, CallBack callback) {
        GooglePayInfo info = new GooglePayInfo(productId, basePlanId, isUpgrade);
        // The pay parameters are persisted before PurchaseRouter starts the flow.
        KidsSpUtil.set(SpKeyGoogle.GooglePayInfo, info);
        boolean result = new PurchaseRouter().payByType(productId, basePlanId, isUpgrade);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private static void doPayAuto(String productId, String basePlanId, CallBack callback) {
        // Routes through PurchaseRouter.pay instead of payByType. No pay info is saved first.
        boolean payAuto = new PurchaseRouter().pay(productId, basePlanId);
        if (callback != null) {
            callback.onResult(payAuto);
        }
    }

    /**
     * 保存购买信息
     *
     * @param purchase 购买信息
     */
    private void savePurchase(Purchase purchase) {
        // Each save refreshes the update timestamp that isOrderEffective measures from. A null
        // purchase deletes the stored bean and removes the timestamp.
        if (purchase != null) {
            GooglePurchaseBean purchaseBean = BillingConverter.fromPurchase(purchase);
            KidsSpUtil.set(SpKeyGoogle.GooglePayPurchase, purchaseBean);
            AvatarStore.getNamed("Cocos2dxPrefsFile")
                    .putLong(UPDATE_TIME_KEY, System.currentTimeMillis());
        } else {
            KidsSpUtil.delete(SpKeyGoogle.GooglePayPurchase);
            clearUpdateTime();
        }
    }

    /**
     * 订单是否有效
     * 最后更新时间在30天内则有效，超过30天则清除更新时间
     *
     * @return true-订单有效 false-订单已过期
     */
    public boolean isOrderEffective() {
        // A value of 0 means no purchase has been saved since the timestamp was last cleared. For
        // example, a purchase saved 31 days ago gives a difference at or above 2,592,000,000 ms,
        // so the timestamp is removed and later calls return false at once.
        long updateTime = getLastUpdateTime();
        if (updateTime == 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        if ((currentTime - updateTime) >= 30 * 86400000L) {
            // 超过30天
            clearUpdateTime();
            return false;
        }
        return true;
    }

    /**
     * 获取本地购买信息
     * 若当前时账号未登录的情况下
     * -》则直接返回本地存储的购买信息
     *
     * @param checkOrderBind 如果账号已登录的情况下，是否要判断订单绑定状态
     * @return 购买信息
     */
    @Nullable
    public GooglePurchaseBean getPurchase(boolean checkOrderBind) {
        // The combined purchase list is used only to check for emptiness and, when asked, for
        // order validity. The bean returned is always the single stored GooglePayPurchase entry,
        // and null is returned whenever the combined list is empty.
        List<GooglePurchaseBean> googlePurchaseBeans = GooglePayPao.getAllPurchaseList();
        if (googlePurchaseBeans.isEmpty()) {
            return null;
        }

        if (!AccountPao.isLogin()) {
            // 若当前时账号未登录的情况下，则直接返回购买信息
            return KidsSpUtil.get(SpKeyGoogle.GooglePayPurchase, GooglePurchaseBean.class);
        }

        if (checkOrderBind) {
            // 判断订单是否有效
            if (AccountPao.isOrderValid(googlePurchaseBeans)) {
                return KidsSpUtil.get(SpKeyGoogle.GooglePayPurchase, GooglePurchaseBean.class);
            } else {
                return null;
            }
        } else {
            return KidsSpUtil.get(SpKeyGoogle.GooglePayPurchase, GooglePurchaseBean.class);
        }
    }

    /**
     * 查询商品列表
     */
    public void queryProducts() {
        // The ids come from the package config, or from the two default SKUs when the config
        // yields none.
        List<String> list = GoogleProductCache.getInstance().getProductIdList();
        ProductQueryManager.getInstance().query(list);
    }

    /**
     * 查询订阅历史
     */
    public void querySubscriptionHistory() {
        KidsLogUtil.d(KidsLogTag.Google_Billing, "查询订阅历史开始");

        BillingManager.getInstance()
                .queryPurchaseHistory(PurchaseHistoryListener.getInstance());
    }

    /**
     * 打开订阅管理页面
     *
     * @param sku 对应的商品 ID
     */
    public void openSubscriptionManage(String sku) {
        // With a sku, the page is opened for that product and this app's package name. With a null
        // or empty sku, the general subscriptions page is opened.
        Uri uri = Uri.parse(TextUtils.isEmpty(sku)
                ? "https://play.google.com/store/account/subscriptions"
                : "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + KidsAppUtil.getAppPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the view intent start without needing an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtil.startActivity(intent);
    }

    /**
     * 处理购买结果
     *
     * @param result         购买结果
     * @param purchaseList   购买列表
     * @param isFromTransfer 是否通知购买结果并合并到本地已有的购买列表
     */
    public void onPurchasesUpdated(@NonNull BillingResult result,
                                   @Nullable List<Purchase> purchaseList, boolean isFromTransfer) {
        // Only an OK response with a non-null list takes the processing path. Anything else goes
        // to the final branch.
        boolean success = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (null != purchaseList && success) {
            Purchase validPurchase = null;
            for (Purchase purchase : purchaseList) {
                // Only PURCHASED items are considered. If several qualify, each one is
                // acknowledged when needed, and the last one becomes validPurchase.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // 进行签名校验（DEBUG环境除外）
                    if (!AppUtil.getDefault().isDebug() && !SignatureVerifier.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                        // A single failed signature check, skipped in debug builds, ends the whole
                        // update at once. No state is saved and no event is posted, even for items
                        // already acknowledged earlier in the loop.
                        KidsLogUtil.e(KidsLogTag.Google_Billing, "签名校验不通过");
                        return;
                    }

                    if (purchase.isAcknowledged()) {
                        // The bill has been paid & acknowledged
                        KidsLogUtil.e(KidsLogTag.Google_Billing, "状态：已支付");
                    } else {
                        // The bill has been paid but not acknowledged yet, acknowledge it now
                        KidsLogUtil.e(KidsLogTag.Google_Billing, "状态：已支付，订单等待确认");
                        // Acknowledgement is requested by purchase token and not awaited. The
                        // purchase counts as valid right away.
                        BillingManager.getInstance().acknowledgePurchase2(purchase.getPurchaseToken());
                    }
                    validPurchase = purchase;
                }
            }

            // With no PURCHASED item, validPurchase stays null, so handlePurchaseResult records
            // the not-purchased state and a Fail event.
            if (validPurchase == null) {
                KidsLogUtil.e(KidsLogTag.Google_Billing, "状态：无订阅套餐");
            }

            // 处理购买结果
            handlePurchaseResult(validPurchase, isFromTransfer);
            // 保存购买信息
            savePurchaseList(purchaseList, isFromTransfer);
            // 查询订阅历史
            querySubscriptionHistory();
        } else if (!isFromTransfer) {
            // In non-transfer mode a failed response, or an OK response with a null list, posts an
            // empty list event carrying the success flag. Transfer mode posts nothing in these
            // cases.
            KidsRxBus.post(new GooglePayPurchaseListEvent(success, new ArrayList<>()));
        }
    }

    /**
     * 设置购买状态
     *
     * @param state 购买状态，true-已购买 false-未购买
     */
    public void setPurchaseState(boolean state) {
        // The flag is written before refreshVip runs, so the VIP refresh sees the new purchase
        // state.
        KidsSpUtil.set(SpKeyGoogle.GooglePurchaseState, state);
        AccountPao.refreshVip("谷歌获取订单完成");
    }

    /** 获取最后更新时间 */
    private long getLastUpdateTime() {
        return AvatarStore.getNamed("Cocos2dxPrefsFile")
                .getLong(UPDATE_TIME_KEY, 0L);
    }

    /**
     * 当前是否有购买信息
     *
     * @return true-已购买 false-未购买
     */
    public boolean isPurchase() {
        // Reads the flag last written by setPurchaseState.
        return KidsSpUtil.get(SpKeyGoogle.GooglePurchaseState);
    }

    /**
     * 更新订阅状态
     *
     * @param ignoreTimeInterval 是否忽略时间间隔
     */
    public void updateQueryState(boolean ignoreTimeInterval) {
        SubscriptionQueryThrottle.getInstance().querySubscriptions(ignoreTimeInterval);
    }

    /** 清除更新时间 */
    public void clearUpdateTime() {
        AvatarStore.getNamed("Cocos2dxPrefsFile").remove(UPDATE_TIME_KEY);
    }
}
