/*
 * Wraps one Play Billing client that the whole app shares: getInstance hands out the single
 * manager, getBillingClient builds the client lazily, and connect starts the link with this object
 * as both setup listener and purchase listener. Query and in-app message calls made while
 * disconnected are parked in pendingCallbacks, then replayed or failed once onBillingSetupFinished
 * reports. Failed setups and dropped links arm a timer through scheduleReconnect, whose wait grows
 * by ten seconds per retry. Purchase flows read the saved purchase from preferences to add upgrade
 * parameters, and onPurchasesUpdated passes results to registered listeners while remembering
 * tokens rejected as invalid.
 */
package com.jalnoren.plugin.googlepay.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.interfaces.CallBack;
import com.jalnoren.plugin.googlepay.R;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayConnectEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGoogle;
import com.ralbetec.jalnoren.base.BBHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import billing.ResultCallback;

import billing.convert.BillingConverter;

/**
 * 管理与谷歌结算服务端的连接，提供查询 SkuDetails、启动订阅流程等能力。
 */
public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * 单例。
     */
    private static volatile BillingManager instance;

    /**
     * Created on first use by getBillingClient and kept for the life of the singleton; every call
     * in this class reaches the client through that getter, not through this field directly.
     */
    private       BillingClient    billingClient;
    /**
     * 当前 BillingClient 是否已连接成功且可用。
     */
    private volatile boolean connected                = false;


    /**
     * 是否正在连接中。
     */
    private volatile boolean connecting               = false;
    /** 默认的重连间隔。 */
    private static final long    DEFAULT_RETRY_DELAY = 15 * 1000L;

    /** 下一次尝试重连的时间间隔。 */
    private       long    retryDelay          = DEFAULT_RETRY_DELAY;

    /** 上一次安排重连的时间戳（毫秒）。 */
    private       long    lastConnectAttempt;

    /** 特性支持情况缓存。 */
    private final Map<String, Boolean>                  featureCache       = new HashMap<>();
    /** 每次连接结果都会通知的回调任务。 */
    private final CopyOnWriteArrayList<ResultCallback>  connectedCallbacks = new CopyOnWriteArrayList<>();
    /** 等待连接的回调任务。 */
    private final CopyOnWriteArrayList<ResultCallback>  pendingCallbacks   = new CopyOnWriteArrayList<>();
    /** 购买监听回调列表。 */
    private final List<PurchasesUpdatedListener>        purchaseListeners  = new CopyOnWriteArrayList<>();
    /** 被判定为无效的购买 token，升级订阅时不再使用。 */
    private final List<String>                          invalidTokens      = new ArrayList<>();

    /**
     * 应用内消息是否已成功展示，确保仅展示一次。
     */
    private boolean inAppMessageShown            = false;

    /**
     * Handle of the armed reconnect timer; scheduleReconnect disposes any earlier one before
     * creating a new one, so at most one timer is pending at a time, and cancelReconnect clears
     * it.
     */
    private Disposable reconnectTask;

    private BillingManager() {
    }

    /**
     * Adds subscription-replacement settings so a new purchase replaces the subscription saved
     * under SpKeyGoogle.GooglePayPurchase. Nothing is added in three cases: no purchase is saved,
     * the saved purchase is for the same product (a plain repurchase), or its token was recorded
     * in invalidTokens by onPurchasesUpdated, so a token Play already rejected is not sent again.
     */
    private void addUpgradeParams(String productId, BillingFlowParams.Builder paramsBuilder) {
        GooglePurchaseBean purchase = KidsSpUtil.get(SpKeyGoogle
            .GooglePayPurchase, GooglePurchaseBean.class);
        if (purchase != null) {
            boolean isSameProduct = TextUtils.equals(purchase.getProductID(), productId);
            boolean isUsedToken = invalidTokens.contains(purchase.getPurchaseToken());
            if (isSameProduct || isUsedToken) {
                return;
            }

            // The saved purchase token tells Play which existing subscription the new one
            // replaces.
            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(purchase.getPurchaseToken())
                            .setSubscriptionReplacementMode(6)
                            .build();
            paramsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams);
        }
    }

    /**
     * Timer body for scheduleReconnect; the emitted tick value is not used. connect(false) returns
     * true only when it actually started a connection, and only then does the wait grow, so a run
     * of failed setups spaces retries at 15 s, 25 s, 35 s and so on until
     * onBillingServiceDisconnected resets it to DEFAULT_RETRY_DELAY.
     */
    private void retryConnect(Long delay) throws Exception {
        KidsLogUtil.d(KidsLogTag.Google_Billing, "开始连接重试，下次间隔:" + retryDelay);
        if (connect(false)) {
            retryDelay += 10000;
        }
    }
    /**
     * 获取 BillingManager 单例。
     */
    public static BillingManager getInstance() {

        // Double-checked locking: the outer unsynchronized check keeps the common path lock-free,
        // and the volatile field makes the fully built manager visible to other threads once it is
        // assigned.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client once with this manager as its PurchasesUpdatedListener, so every purchase
     * result arrives in onPurchasesUpdated; pending purchases are enabled for one-time products.
     */
    private BillingClient getBillingClient() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(BBHelper.getAppContext())
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(this)
                    .build();
        }
        return billingClient;
    }


    /**
     * Passes the country code only for an OK response with a non-null config; every other outcome
     * yields null, so callers must read null as "country unknown".
     */
    private static void onBillingConfigResult(CallBack<String> callback,
                                              BillingResult result,
                                              BillingConfig config) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && config != null) {
            callback.onResult(config.getCountryCode());
        } else {
            callback.onResult(null);
        }
    }

    /**
     * Result handler for the ProductDetails path of launchPurchase. Only the first returned
     * product is used. If the converter yields an offer, the purchase flow is launched with its
     * token and the method returns without checking the boolean from launchOfferPurchase.
     * Otherwise a failure is tracked and a toast is shown. Loading is hidden first on both
     * branches.
     */
    private void handleOfferDetails(String productId, BillingResult result,
                                    List<ProductDetails> productDetailsList) {
        ActivityPageUtil.hideLoading();
        int offerCount = 0;

        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (!CollectionUtil.isEmpty(productDetailsList)) {
                ProductDetails productDetails = productDetailsList.get(0);
                GoogleProductBean details = BillingConverter
                    .toProductBean(productDetails);

                if (details != null) {
                    SydeTixOfferBean offerBean = details.getFirstOfferBean();
                    if (offerBean != null) {
                        launchOfferPurchase(productDetails, offerBean.getToken());
                        return;
                    } else {
                        // offerCount stays 0 unless a product converted but had no first offer;
                        // then it holds that product's offer count for the error report below.
                        offerCount = details.getOfferList().size();
                    }
                }
            }
        }

        // Reached for a non-OK code, an empty list, a failed conversion or a missing offer. For
        // example, an OK result with one product whose conversion returned null reports
        // productCount=1,offerCount=0.
        AioSubscribePoint.payTrackAdd("获取商品失败");
        AioSubscribePoint.payTrackEnd();
        AioSubscribePoint.payError(productId,
                "[new]获取套餐失败: " + result.getResponseCode() + ",productCount="
                        + productDetailsList.size() + ",offerCount=" + offerCount);

        ToastUtil.toastLong(R.string.subscribe_google_error);
    }

    /**
     * Same role for the SkuDetails path: the first SkuDetails launches the flow and anything else
     * is tracked as a failure. Because the connected path of querySkuDetails answers
     * FEATURE_NOT_SUPPORTED with a null list, this handler then takes the failure branch, where
     * the null list is reported as productCount=0.
     */
    private void handleSkuDetails(String productId, BillingResult result,
                                  List<SkuDetails> skuDetailsList) {
        ActivityPageUtil.hideLoading();
        int productCount = 0;

        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (!CollectionUtil.isEmpty(skuDetailsList)) {
                SkuDetails skuDetails = skuDetailsList.get(0);
                launchSkuPurchase(skuDetails);
                return;
            }
        }

        AioSubscribePoint.payTrackAdd("获取商品失败");
        AioSubscribePoint.payTrackEnd();
        AioSubscribePoint.payError(productId,
                "[old]获取套餐失败: " + result.getResponseCode() + ",productCount="
                        + (skuDetailsList == null ? productCount : skuDetailsList.size()));

        ToastUtil.toastLong(R.string.subscribe_google_error);
    }

    /**
     * 延迟 {@link #retryDelay} 毫秒后尝试重新连接 BillingClient。
     */
    private void scheduleReconnect() {
        // Nothing is scheduled while a link is up or a setup is in flight; onBillingSetupFinished
        // or onBillingServiceDisconnected calls back here when that changes.
        if (connected || connecting) {
            return;
        }
        if (reconnectTask != null) {
            reconnectTask.dispose();
            reconnectTask = null;
        }
        // The timestamp pairs with the timer below. The timer waits retryDelay, and connect(false)
        // in retryConnect only proceeds once retryDelay has passed since this moment. The tick
        // arrives on RxJava's default computation scheduler, not the main thread.
        lastConnectAttempt = System.currentTimeMillis();
        reconnectTask = Observable.timer(retryDelay, TimeUnit.MILLISECONDS)
                .subscribe(this::retryConnect);
    }

    /**
     * 查询指定订阅商品的 ProductDetails；未连接时先排队并发起连接。
     */
    public void queryProductDetails(List<String> skuList, ProductDetailsResponseListener listener) {
        // The queued QueryProductRunnable is run by onBillingSetupFinished. connect(true) skips
        // the retry wait, so a user-triggered query starts a connection at once; it simply returns
        // false when a setup is already in progress.
        if (!connected) {
            addPendingCallback(new QueryProductRunnable(this, skuList, listener));
            connect(true);
            return;
        }
        // Every id is queried as a subscription; one-time products are never looked up here.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String sku: skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, listener);
    }
    /**
     * 注册一个在每次连接结果返回时执行的回调。
     */
    public void addConnectedCallback(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (!connectedCallbacks.contains(callback)) {
            connectedCallbacks.add(callback);
        }
    }

    /**
     * Queued callbacks run once, on the next setup result, and the list is then cleared. A
     * callback already present (by equals) is not added a second time.
     */
    public void addPendingCallback(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * 查询指定订阅商品的 SkuDetails；未连接时先排队并发起连接。
     */
    public void querySkuDetails(List<String> skuList, SkuDetailsResponseListener listener) {
        // The queued SkuQueryCallback calls back into this method through runSkuQuery once setup
        // finishes.
        if (!connected) {
            addPendingCallback(new SkuQueryCallback(this, skuList, listener));
            connect(true);
            return;
        }
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build();
        // Billing 8 has no SkuDetails query: the legacy path answers "not supported".
        listener.onSkuDetailsResponse(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED).build(), null);
    }

    /**
     * 启动购买流程，统一处理旧版 Sku 与新版 ProductDetail。
     */
    public void launchPurchase(String productId, boolean preferSku) {
        // The loading indicator shown here is hidden by handleOfferDetails or handleSkuDetails,
        // whichever receives the query result.
        ActivityPageUtil.showLoading();
        // preferSku false takes the ProductDetails path with offer tokens; true takes the legacy
        // SkuDetails path.
        if (!preferSku) {
            BillingManager
                .getInstance()
                .queryProductDetails(Collections.singletonList(productId), (billingResult, productDetailsResult) -> {
                    handleOfferDetails(productId, billingResult, productDetailsResult.getProductDetailsList());
                });
        } else {
            BillingManager
                .getInstance()
                .querySkuDetails(Collections.singletonList(productId), (billingResult, skuDetailsList) -> {
                    handleSkuDetails(productId, billingResult, skuDetailsList);
                });
        }
    }

    /**
     * When connected, this returns without touching reconnectTask; otherwise it disposes any armed
     * timer, so no retry happens until connect is called again.
     */
    public void cancelReconnect() {
        if (connected) {
            return;
        }
        if (reconnectTask != null) {
            reconnectTask.dispose();
            reconnectTask = null;
        }
    }

    /**
     * Only a cached true short-circuits. A false answer is stored but asked again on the next
     * call, so a feature reported unsupported before the link was up can still turn true later:
     * the first call caches false, and the second call queries the client again.
     */
    public boolean isFeatureSupported2(String feature) {
        Boolean cached = featureCache.get(feature);
        if (cached != null && cached) {
            return true;
        }

        BillingResult result = getBillingClient().isFeatureSupported(feature);
        boolean supported = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        featureCache.put(feature, supported);
        return supported;
    }

    /**
     * Shows Play in-app messages of every category on the main activity at most once for the life
     * of the singleton, because inAppMessageShown is set only after an OK response and is never
     * reset.
     */
    public void showInAppMessages2() {
        if (inAppMessageShown) {
            return;
        }
        // Queued without calling connect, so the message waits until some other caller starts a
        // connection.
        if (!connected) {
            addPendingCallback(new InAppMessageCallback(this));
            return;
        }

        Activity activity = ActivityManager.getDefault().getMainActivity();
        // When there is no usable main activity the call is skipped and inAppMessageShown stays
        // false, so a later call can try again.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        try {
            InAppMessageParams params = InAppMessageParams.newBuilder()
                    .addAllInAppMessageCategoriesToShow()
                    .build();
            // The result listener ignores the message outcome; only this immediate return code
            // decides whether the flag is set.
            BillingResult result = getBillingClient().showInAppMessages(activity, params, BillingManager::onInAppMessageResult);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                inAppMessageShown = true;
            }
        } catch (Exception ignore) {
            // 展示失败时直接忽略。
        }
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onBillingServiceDisconnected() {
        KidsLogUtil.e(KidsLogTag.Google_Billing, "连接断开");
        // A dropped link restarts the wait at DEFAULT_RETRY_DELAY and clears both flags before
        // posting the disconnect event. That way scheduleReconnect sees neither connected nor
        // connecting and arms a timer.
        retryDelay = DEFAULT_RETRY_DELAY;
        connecting = false;
        connected = false;
        KidsRxBus.post(new GooglePayConnectEvent(GooglePayConnectEvent.Action.Disconnect));
        scheduleReconnect();
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Cleared first so that, on failure, scheduleReconnect below is not blocked by its
        // connecting guard.
        connecting = false;
        boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (success) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "连接成功");
            connected = true;
            // Persistent callbacks from addConnectedCallback hear every setup result, before the
            // one-shot pending callbacks. Each call is wrapped so that one throwing callback does
            // not stop the rest.
            for (ResultCallback callback: connectedCallbacks) {
                try {
                    callback.onComplete();
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            // Pending callbacks rerun their queued work; since connected is already true, the
            // query methods they call go straight to the client instead of queuing again. The loop
            // walks a snapshot of the CopyOnWriteArrayList, and the clear() afterwards also drops
            // anything added during the loop.
            for (ResultCallback callback: pendingCallbacks) {
                try {
                    callback.onComplete();
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            pendingCallbacks.clear();
        } else {
            String debugMessage = billingResult.toString();
            KidsLogUtil.e(KidsLogTag.Google_Billing, "连接失败:" + debugMessage);
            for (ResultCallback callback: connectedCallbacks) {
                try {
                    callback.onError(debugMessage);
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            // On failure each queued call gets onError, so its caller is answered now instead of
            // waiting for a later connection. For example, queryPurchases and queryPurchaseHistory
            // reply with ERROR and an empty list.
            for (ResultCallback callback: pendingCallbacks) {
                try {
                    callback.onError(debugMessage);
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            pendingCallbacks.clear();
            // 连接失败则延迟后重试
            scheduleReconnect();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {
        // A DEVELOPER_ERROR whose debug message is exactly "Invalid token" marks the first
        // purchase's token as invalid, so addUpgradeParams stops offering it as the old token.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR
                && TextUtils.equals(billingResult.getDebugMessage(), "Invalid token")
                && purchases != null && !purchases.isEmpty()) {
            invalidTokens.add(purchases.get(0).getPurchaseToken());
        }

        // Listeners are called in registration order with the unmodified result, including
        // failures and a null purchase list.
        for (int i = 0; i < purchaseListeners.size(); i++) {
            PurchasesUpdatedListener listener = purchaseListeners.get(i);
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /**
     * 启动新版支付流程。
     *
     * @param productDetails 目标 {@link ProductDetails}
     * @param offerIdToken 优惠 token，为空时不发起支付
     */
    public boolean launchOfferPurchase(ProductDetails productDetails, @Nullable String offerIdToken) {
        // Returns false without analytics or logging when the offer token is empty or there is no
        // current activity, so handleOfferDetails shows no toast in these cases.
        if (productDetails == null || TextUtils.isEmpty(offerIdToken)) {
            return false;
        }
        if (ActivityManager.getDefault().getCurAct() == null) {
            return false;
        }

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams
            .ProductDetailsParams
            .newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerIdToken)
            .build();

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
            .setIsOfferPersonalized(true);
        // Upgrade settings come from the saved purchase; see addUpgradeParams.
        addUpgradeParams(productDetails.getProductId(), builder);

        BillingFlowParams params = builder.build();

        // Only the launch outcome is known here; the purchase result itself arrives later in
        // onPurchasesUpdated.
        BillingResult result = getBillingClient().launchBillingFlow(ActivityManager.getDefault().getCurAct(),
            params);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "调起谷歌支付成功");
            AioSubscribePoint.payTrackAdd("支付调起成功");
            AioSubscribePoint.payTrackEnd();
            return true;
        } else {
            KidsLogUtil.e(KidsLogTag.Google_Billing, "调起谷歌支付失败：" + result.toString());
            AioSubscribePoint.payTrackAdd("支付调起失败");
            AioSubscribePoint.payTrackEnd();
        }
        return false;
    }

    /**
     * Mirrors launchOfferPurchase for the legacy SkuDetails type, using the SKU id for the upgrade
     * check.
     */
    public boolean launchSkuPurchase(SkuDetails skuDetails) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity == null) {
            return false;
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setIsOfferPersonalized(true);
        addUpgradeParams(skuDetails.getSku(), builder);

        BillingFlowParams params = builder.build();

        BillingResult result = getBillingClient().launchBillingFlow(activity, params);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "调起谷歌支付成功");
            AioSubscribePoint.payTrackAdd("支付调起成功");
            AioSubscribePoint.payTrackEnd();
            return true;
        } else {
            KidsLogUtil.e(KidsLogTag.Google_Billing, "调起谷歌支付失败：" + result.toString());
            AioSubscribePoint.payTrackAdd("支付调起失败");
            AioSubscribePoint.payTrackEnd();
        }
        return false;
    }

    /**
     * 尝试启动连接。
     *
     * @return {@code true} 表示成功提交连接任务，{@code false} 表示未重新触发连接。
     */
    public synchronized boolean connect(boolean skipDelay) {
        // synchronized so that two callers cannot both pass the guard and start the client twice.
        // connecting is set before startConnection, so later calls return false until
        // onBillingSetupFinished or onBillingServiceDisconnected clears it.
        if (connecting || connected) {
            return false;
        }
        // Without skipDelay, a call made within retryDelay of the last scheduled attempt is
        // refused. For example, with retryDelay 15000 and lastConnectAttempt 10 s ago, 10000 <
        // 15000, so the call returns false.
        if (!skipDelay && System.currentTimeMillis() - lastConnectAttempt < retryDelay) {
            return false;
        }

        KidsLogUtil.d(KidsLogTag.Google_Billing, "开始连接");
        connecting = true;
        getBillingClient().startConnection(this);
        return true;
    }

    /**
     * 查询当前用户已有的购买记录，并通过 {@code listener} 派发结果。
     */
    public void queryPurchases(PurchasesResponseListener listener) {
        // The queued callback re-enters queryPurchases after a successful setup; on a failed setup
        // the listener gets ERROR and an empty list.
        if (!connected) {
            addPendingCallback(new ResultCallback() {
                @Override
                public void onComplete() {
                    queryPurchases(listener);
                }

                @Override
                public void onError(String message) {
                    listener.onQueryPurchasesResponse(
                        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(),
                        new ArrayList<>()
                    );
                }
            });
            connect(true);
            return;
        }
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build();
        getBillingClient().queryPurchasesAsync(queryPurchasesParams, listener);
    }

    /**
     * 查询结算配置中的国家码。
     */
    public void queryBillingConfig(@NonNull CallBack<String> callback) {
        // Unlike the query methods, this does not check connected or queue; the response goes to
        // onBillingConfigResult.
        GetBillingConfigParams params = GetBillingConfigParams.newBuilder().build();
        getBillingClient().getBillingConfigAsync(params, (result, config) -> onBillingConfigResult(callback, result, config));
    }

    /**
     * 确认购买。
     */
    public void acknowledgePurchase2(String purchaseToken) {
        // The result goes to onAcknowledgeResult, which discards it, and there is no connection
        // check or queue.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build();

        getBillingClient().acknowledgePurchase(params, BillingManager::onAcknowledgeResult);
    }

    /**
     * 查询用户的历史订阅记录。
     */
    public void queryPurchaseHistory(PurchaseHistoryResponseListener listener) {
        // Same queue-and-connect handling as queryPurchases, answering ERROR with an empty list if
        // setup fails.
        if (!connected) {
            addPendingCallback(new ResultCallback() {
                @Override
                public void onComplete() {
                    queryPurchaseHistory(listener);
                }

                @Override
                public void onError(String message) {
                    listener.onPurchaseHistoryResponse(
                        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(),
                        new ArrayList<>()
                    );
                }
            });
            connect(true);
            return;
        }
        QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build();
        // Billing 8 has no purchase history query: the owned subscriptions answer it, as history records.
        getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), (result, purchases) -> {
            // Each owned purchase is rebuilt as a PurchaseHistoryRecord from its original JSON and
            // signature. A purchase whose JSON fails to parse is logged and left out, so records
            // can hold fewer entries than purchases.
            List<com.android.billingclient.api.PurchaseHistoryRecord> records = new ArrayList<>();
            for (Purchase purchase : purchases) {
                try {
                    records.add(new com.android.billingclient.api.PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
                } catch (org.json.JSONException e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            listener.onPurchaseHistoryResponse(result, records);
        });
    }

    private static void onInAppMessageResult(@NonNull InAppMessageResult result) {
        result.getResponseCode();
    }

    /**
     * Static entry point used by SkuQueryCallback. The private method calls querySkuDetails again,
     * which queues the query once more if the link dropped in between.
     */
    public static void runSkuQuery(BillingManager manager, List<String> skuList,
                                   SkuDetailsResponseListener listener) {
        manager.querySkuDetailsInternal(skuList, listener);
    }

    private static void onAcknowledgeResult(@NonNull BillingResult result) {
    }

    /**
     * Static counterpart for the ProductDetails query, forwarding to queryProductDetails through
     * the private method below.
     */
    public static void runProductQuery(BillingManager manager, List<String> skuList,
                                       ProductDetailsResponseListener listener) {
        manager.queryProductDetailsInternal(skuList, listener);
    }

    private void queryProductDetailsInternal(List<String> skuList,
                                             ProductDetailsResponseListener listener) {
        queryProductDetails(skuList, listener);
    }

    private void querySkuDetailsInternal(List<String> skuList,
                                         SkuDetailsResponseListener listener) {
        querySkuDetails(skuList, listener);
    }

    /**
     * onPurchasesUpdated calls these listeners in order. Unlike the callback registries, this list
     * does not filter duplicates or nulls, and nothing in this class removes entries.
     */
    public void addPurchasesListener(PurchasesUpdatedListener listener) {
        purchaseListeners.add(listener);
    }
}
