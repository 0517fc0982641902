/*
 * Runs a subscription screen that queries store products, shows at most two product cards, and
 * sends a card tap through a parent check to a purchase. The card tap stores productId,
 * offerToken, isSkuMode and selectedOffer; startPurchase, onVerifyResult, retryPayment and the
 * purchase-result handler all read them. Bus listeners react to ad closes, network changes,
 * billing connection, product queries and purchase results, and onDestroy removes them all.
 * initView reads rewardEnabled, which initData sets from the intent, so the reward panel depends
 * on initData having run first.
 */
package com.jalnoren.plugin.sydetix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.point.ad.AioAdUsesPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.VipPkgExtConfigBean;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.bean.GooglePricingPhasesBean;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.sydetix.R;
import com.jalnoren.plugin.sydetix.adapter.ProductAdapter;
import com.jalnoren.plugin.sydetix.bean.ProductItem;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdEvent;
import com.jalnoren.utils.rxbus.event.GooglePayConnectEvent;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource;
import com.jalnoren.world.business.base.util.activity.IPage;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.plugin.base.utils.event.SubscribePageEvent;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.baseservice.template.BaseMvpActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubscribeActivity extends BaseMvpActivity implements IPage.Subscribe {

    /**
     * Set once in initData; it gates both the reward panel in initView and any reward grant in
     * updateRewardState.
     */
    private boolean rewardEnabled;
    /**
     * Set by the AdEvent listener when a rewarded ad closes with a reward; updateRewardState then
     * grants the game reward and closes the page.
     */
    private boolean rewardCompleted;
    /**
     * Set by the first successful product query and never cleared; after that, network changes and
     * the retry timer stop calling loadData.
     */
    private boolean productLoaded = false;

    private View protocolMoreLayout;
    private ImageView closeIcon;
    private TextView resumeText;
    private ViewGroup resumeLayout;
    private RecyclerView productList;
    private ViewGroup leftLayout;
    private ConstraintLayout rewardLayout;
    private ImageView rewardGameIcon;
    private ViewGroup rewardWatchLayout;
    private TextView rewardWatchText;
    private ImageView rewardQqmmIcon;
    private ConstraintLayout introLayout;

    /**
     * Null until a card is tapped, so startPurchase shows the loading toast instead of paying when
     * nothing is selected.
     */
    private String productId;
    /**
     * Set only by product-card taps; startPay receives it together with isSkuMode, and onSkuClick
     * leaves it unchanged.
     */
    private String offerToken;
    private boolean isSkuMode;
    /**
     * Set only by product-card taps; on purchase success its tag string is reported, or an empty
     * string when it is null.
     */
    private SydeTixOfferBean selectedOffer;
    /**
     * Grows by 1000 ms each time a retry fires, so the waits go 2000, 3000, 4000 ms and so on.
     */
    private long retryDelayMillis = 2000L;
    /**
     * Holds the pending one-shot retry so it can be disposed when products arrive or the page is
     * destroyed.
     */
    private Disposable retryTimer;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        closeIcon = findViewById(R.id.close_iv);
        leftLayout = findViewById(R.id.left_layout);
        rewardLayout = findViewById(R.id.reward_layout);
        rewardLayout = findViewById(R.id.reward_layout);
        rewardGameIcon = findViewById(R.id.reward_game_iv);
        rewardWatchLayout = findViewById(R.id.reward_watch_layout);
        rewardWatchText = findViewById(R.id.reward_watch_tv);
        rewardQqmmIcon = findViewById(R.id.reward_qqmm_iv);
        introLayout = findViewById(R.id.intro_layout);
        productList = findViewById(R.id.product_rv);
        resumeText = findViewById(R.id.resume_tv);
        resumeLayout = findViewById(R.id.resume_layout);
        protocolMoreLayout = findViewById(R.id.protocol_more_layout);
        closeIcon.setOnClickListener(this::onCloseClick);
        // setFlags replaces every existing paint flag, so anti-aliasing is named again next to the
        // underline.
        resumeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        resumeLayout.setOnClickListener(this::onRestoreClick);
        protocolMoreLayout.setOnClickListener(SubscribeActivity::onUsageAgreementClick);
        findViewById(R.id.protocol_useage_view).setOnClickListener(SubscribeActivity::onServiceAgreementClick);
        findViewById(R.id.protocol_privacy_view).setOnClickListener(SubscribeActivity::onPrivacyAgreementClick);
        // The reward panel needs all four conditions: rewards allowed by initData, a source game
        // id, rewards enabled for that game, and a rewarded video already cached.
        if (rewardEnabled && !TextUtils.isEmpty(AioSubscribePoint.fromID)
                && GameRewardUtil.isRewardEnable(AioSubscribePoint.fromID)
                && AdBasePao.Companion.isRewordVideoLoadedCache()) {
            introLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.VISIBLE);
            rewardQqmmIcon.setVisibility(UIUtil.isTablet() ? View.VISIBLE : View.GONE);
            GameAndVideoBean bean = WorldDataManager.getInstance().getGameInfo(AioSubscribePoint.fromID);
            if (bean != null) {
                KidsGlideImageLoader.get().loadImage(rewardGameIcon, bean.getLogo(),
                        bean.getLogo(), R.drawable.replaceable_default_icon_bg);
            }
            // A static reference works because the handler only uses static helpers; three views
            // share it so the whole panel is tappable.
            View.OnClickListener watchAdClickListener = SubscribeActivity::onRewardAdClick;
            rewardGameIcon.setOnClickListener(watchAdClickListener);
            rewardWatchText.setOnClickListener(watchAdClickListener);
            rewardWatchLayout.setOnClickListener(watchAdClickListener);
            AioSubscribePoint.adShow();
        } else {
            rewardLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);
            // On tablets a vertical bias of 0.6 moves the intro content a little below centre,
            // where 0.5 would centre it.
            if (UIUtil.isTablet()) {
                ConstraintSet set = new ConstraintSet();
                set.clone(introLayout);
                set.setVerticalBias(R.id.intro_content_layout, 0.6f);
                introLayout.setConstraintSet(set);
            }
        }
    }

    @Override
    protected void initData() {
        final Intent extras = getIntent();
        if (extras != null) {
            // Stays false when there is no intent. It is also false for VIP users, when the
            // caller passes extras_key_close_reward, or when PluginSubscribe (which passes
            // "source") does not ask for it with "rewardEnable".
            rewardEnabled = !AccountPao.isVip() && !extras.getBooleanExtra("extras_key_close_reward", false)
                    && extras.getBooleanExtra("rewardEnable", !extras.hasExtra("source"));
            // The parsed source is stored in the cache even when it is null; only the analytics
            // origin is skipped in that case.
            SubscribeSource source = KidsGsonUtil.fromJson(extras.getStringExtra("source"), SubscribeSource.class);
            SpKeyCache.SubscribeSource.set(source);
            if (source != null) {
                AioSubscribePoint.setFrom(source.getFrom().getFrom());
                AioSubscribePoint.setFromID(source.getPackageIdent());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gp_activity_subscribe;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; the screen drives all of its logic directly.
        return null;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFF7D7));
        // Any action other than Close counts as a failed reward and forces the report. On Close, a
        // Reward ad only counts when isReward is set, while InterstitialToReward always counts;
        // any other ad type is ignored.
        KidsRxBus.register(this, AdEvent.class,
                adEvent -> {
                    if (adEvent.action != AdEvent.Action.Close) {
                        reportRewardResult(false, true);
                        return;
                    }
                    AdEvent.Type type = adEvent.type;
                    if (type == AdEvent.Type.Reward) {
                        if (adEvent.isReward) {
                            rewardCompleted = true;
                            updateRewardState();
                        }
                    } else if (type == AdEvent.Type.InterstitialToReward) {
                        rewardCompleted = true;
                        updateRewardState();
                    }
                });
        // Purchase results from billing arrive here; onPurchaseResult turns them into success
        // reporting or a retry dialog.
        KidsRxBus.registerMain(this, GooglePayPurchaseResultEvent.class, this::onPurchaseResult);
        AioSubscribePoint.show();
        // Marks the page as entered and posts a matching exit event in onDestroy, so listeners see
        // an enter/exit pair.
        SpKeyCache.SubscribePageEnter.set(true);
        KidsRxBus.post(new SubscribePageEvent(SubscribePageEvent.Action.PageEnter));
    }

    @Override
    public void loadData() {
        // Called from onViewReady, the network listener and the retry timer; each call starts a
        // new product query whose answer comes back as a GooglePayProductEvent.
        GooglePayPao.startQueryProduct();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        showContentView();
        //手机网络变化
        KidsRxBus.register(this, KidsEvent.NET_WIFI, o -> {
            // Reloads only while no query has succeeded yet, so a network change after loading
            // does nothing.
            if (!productLoaded) {
                loadData();
            }
        });
        // google 连接状态
        KidsRxBus.registerMain(this, GooglePayConnectEvent.class, googlePayConnectEvent -> {
            if (googlePayConnectEvent.getAction() == GooglePayConnectEvent.Action.Fail) {
                ToastUtil.toastLong(R.string.subscribe_google_error);
            }
        });
        // google 商品查询状态
        KidsRxBus.registerMain(this, GooglePayProductEvent.class, googlePayProductEvent -> {
            // The new-style product list wins; the older SKU list is used only when the product
            // list is empty. Any non-success action schedules a retry through onProductLoadFailed.
            if (googlePayProductEvent.action == GooglePayProductEvent.Action.QuerySuccess) {
                productLoaded = true;
                cancelRetryTimer();
                List<ProductItem> itemList = new ArrayList<>();
                for (GoogleProductBean product : GooglePayPao.getProductList()) {
                    itemList.add(new ProductItem(product));
                }
                if (itemList.isEmpty()) {
                    for (GoogleSkuDetail sku : GooglePayPao.getSkuDetailList()) {
                        itemList.add(new ProductItem(sku));
                    }
                }
                showProducts(itemList);
                AioSubscribePoint.loadSuccess(GooglePayPao.isSupportProductDetail());
            } else {
                onProductLoadFailed();
            }
        });
        GooglePayPao.startQueryPurchaseState(false);
        // Two empty placeholder cards fill the row before the query answers; because the list is
        // not empty, the empty-product popup does not appear at this stage.
        final List<ProductItem> products = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            products.add(new ProductItem());
        }
        showProducts(products);
        loadData();
        KidsSoundManager.getInstance().play(this, SoundType.ParentHelpSubscribe);
        // Clears any ad failure description left from an earlier screen so it is not reported as
        // this page's result.
        AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", null);
    }

    private void showProducts(List<ProductItem> productItems) {
        // Query events can arrive after the user leaves, so building views and popups stops once
        // the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Reached when a successful query returns no products at all; confirming the popup closes
        // the page, and the counts from both lists and the local config are logged with country
        // and language.
        if (CollectionUtil.isEmpty(productItems)) {
            new CommonPopup(this).asProductEmpty()
                    .setConfirmListener(popup -> {
                        finish();
                        return false;
                    }).show();
            boolean supportNew = GooglePayPao.isSupportProductDetail();
            List<VipPkgExtConfigBean> localProducts = ConfigInitHelper.getInstance().getVipPkgExtConfigBeanList();
            List<GoogleProductBean> newProducts = GooglePayPao.getProductList();
            String logMsg = "支持新版=" + supportNew + ",旧版商品数=" + GooglePayPao.getSkuDetailList().size()
                    + ",新版商品数=" + newProducts.size() + ",配置商品数=" + localProducts.size();
            AioSubscribePoint.productEmpty(UIUtil.getCountry() + "_" + UIUtil.getLanguage(), logMsg);
            return;
        }
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // showProducts runs once for the placeholders and again for the real list, so the previous
        // decoration is removed first to stop the offsets from stacking.
        if (productList.getItemDecorationCount() > 0) {
            productList.removeItemDecorationAt(0);
        }
        productList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first visible child gets a right gap: (width × 0.676 − 2 × 581 ×
                // getScale()) / 3, never less than 48 × getScale(). Example with width 2000 and
                // getScale() returning 1: (1352 − 1162) / 3 = 63, which beats 48.
                if (parent.indexOfChild(view) == 0) {
                    int margin = (int) (KidsUIUtil.getHorizontalScreenWidth() * 0.676
                            - com.taldavex.magina.autolayout.AutoLayoutScale.getScale() * 581.0F * 2.0F) / 3;
                    int rightMargin = (int) (com.taldavex.magina.autolayout.AutoLayoutScale.getScale() * 48.0F);
                    outRect.right = Math.max(margin, rightMargin);
                } else {
                    outRect.right = 0;
                }
            }
        });
        // Orders cards by their position in the product id list; an id missing from that list gets
        // index -1 and sorts before all listed ids.
        Collections.sort(productItems, new Comparator<ProductItem>() {
            final List<String> productIds = GooglePayPao.getProductIDList();

            @Override
            public int compare(ProductItem itemA, ProductItem itemB) {
                return Integer.compare(productIds.indexOf(itemA.getProductID()),
                        productIds.indexOf(itemB.getProductID()));
            }
        });
        // Only the first two cards after sorting are kept; subList returns a view of the sorted
        // list.
        if (productItems.size() > 2) {
            productItems = productItems.subList(0, 2);
        }
        KidsLogUtil.d(KidsLogTag.Google_Billing, "【套餐信息】" + KidsGsonUtil.toJsonInLog(productItems));
        final ProductAdapter adapter = new ProductAdapter(productItems,
                ConfigInitHelper.getInstance().getSubscribePageConfigBean(null));
        adapter.setOnProductClickListener(new ProductAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(int position, GoogleProductBean product, SydeTixOfferBean offer, GooglePricingPhasesBean phases, VipPkgExtConfigBean configBean) {
                // A product card without an offer cannot be bought, so the tap is ignored and the
                // previous selection stays.
                if (offer == null) {
                    return;
                }
                productId = product.getId();
                offerToken = offer.getToken();
                isSkuMode = false;
                selectedOffer = offer;
                AioSubscribePoint.click(productId);
                startPurchase();
            }

            @Override
            public void onSkuClick(int position, GoogleSkuDetail skuDetail, VipPkgExtConfigBean vipPkgExtConfigBean) {
                if (skuDetail == null) {
                    return;
                }
                // SKU cards mark the older billing mode, which is passed to startPay as isSkuMode.
                productId = skuDetail.getSku();
                isSkuMode = true;
                AioSubscribePoint.click(productId);
                startPurchase();
            }
        });
        productList.setAdapter(adapter);
    }

    /**
     * Runs the whole purchase path again, including the double-tap guard and the parent check.
     */
    private boolean retryPurchaseFromDialog(CommonPopup popup) {
        startPurchase();
        return true;
    }

    private void startPurchase() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Opens a payment trace; each early exit below closes it with payTrackEnd, and the
        // verified path closes it in onVerifyResult only when the check fails.
        AioSubscribePoint.payTrackStart(productId);
        KidsSoundManager.getInstance().playGlobal(SoundType.SubscribeClick);
        if (TextUtils.isEmpty(productId)) {
            AioSubscribePoint.payTrackAdd("商品未加载完成");
            AioSubscribePoint.payTrackEnd();
            ToastUtil.showToastShort(R.string.loading);
        } else if (!KidsNetUtil.isConnect()) {
            AioSubscribePoint.payTrackAdd("无网络");
            AioSubscribePoint.payTrackEnd();
            ToastUtil.showToastShort(R.string.net_nonet_try);
        } else {
            // Request code 8501 is matched in onVerifyResult, and result code 1 is the only
            // outcome that goes on to payment.
            VerifyPao.showVerify(8, 8501, true, this::onVerifyResult, null);
        }
    }

    private void onVerifyResult(int requestCode, int resultCode, Intent data) {
        if (8501 == requestCode && 1 == resultCode) {
            AioSubscribePoint.payTrackAdd("家长验证通过");
            // Uses the selection saved by the last card tap; the result comes back through
            // onPayResult.
            GooglePayPao.startPay(productId, offerToken, isSkuMode, this::onPayResult);
        } else {
            AioSubscribePoint.payTrackAdd("家长验证未通过");
            AioSubscribePoint.payTrackEnd();
        }
    }

    private void onPayResult(Boolean success) {
        AioSubscribePoint.startPay(productId, success);
        // A failed start shows a dialog whose confirm repeats startPurchase, so the parent check
        // is asked again.
        if (!success && !isFinishing() && !isDestroyed()) {
            new CommonPopup(this).asPurchaseFailed()
                    .setConfirmListener(this::retryPurchaseFromDialog).show();
        }
    }

    private void onPurchaseResult(GooglePayPurchaseResultEvent event) {
        // Events without the notify flag are ignored, so only results meant for display act here.
        if (!event.isNotify()) {
            return;
        }
        switch (event.getAction()) {
            case Success:
                final String offerId = selectedOffer == null ? "" : selectedOffer.getTagString();
                AioSubscribePoint.paySuccessNew(productId, offerId);
                AioSubscribePoint.paySuccessUser(WorldSPUtil.getUserInstallTime(), productId);
                // Result code 4096 tells the calling screen that a subscription was bought.
                setResult(4096);
                break;
            case Fail:
                if (isFinishing() || isDestroyed()) {
                    break;
                }
                // This dialog retries with retryPayment, which skips the parent check that the
                // first attempt already passed.
                new CommonPopup(this).asPurchaseFailed()
                        .setConfirmListener(this::retryPayment).show();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the saved productId, offerToken and isSkuMode directly; its result goes to
     * reportPayResult, which only logs and shows no dialog.
     */
    private boolean retryPayment(CommonPopup popup) {
        AioSubscribePoint.payTrackStart(productId);
        AioSubscribePoint.payTrackAdd("失败重试");
        GooglePayPao.startPay(productId, offerToken, isSkuMode, this::reportPayResult);
        return true;
    }

    private void reportPayResult(Boolean success) {
        AioSubscribePoint.startPay(productId, success);
    }

    /**
     * Any earlier timer is disposed first, so at most one retry is pending. The delay is read when
     * the timer is scheduled and increased when it fires: the first failure waits 2000 ms, and a
     * second failure waits 3000 ms.
     */
    private void onProductLoadFailed() {
        ToastUtil.toastLong(R.string.subscribe_google_error);
        cancelRetryTimer();
        retryTimer = Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
                .subscribe(tick -> {
                    // The retry is dropped if products loaded in the meantime or the page is
                    // closing.
                    if (!productLoaded && !isFinishing() && !isDestroyed()) {
                        retryDelayMillis += 1000;
                        KidsLogUtil.d(KidsLogTag.Google_Billing, "【订阅】重试获取商品详情");
                        loadData();
                    }
                });
    }

    private void cancelRetryTimer() {
        if (retryTimer != null) {
            retryTimer.dispose();
        }
        retryTimer = null;
    }

    private void onCloseClick(View v) {
        KidsSoundManager.getInstance().playClose();
        finish();
    }

    /**
     * Logged-in users go straight to subscription management. Otherwise, if a purchase exists, the
     * account lookup runs; every outcome except onBind opens subscription management, while onBind
     * shows an account-found popup instead.
     */
    private void onRestoreClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        AioSubscribePoint.click("恢复购买");
        if (AccountPao.isLogin()) {
            SubscribeManager.toSubscriptionsManager();
        } else {
            ActivityPageUtil.showLoading();
            if (GooglePayPao.isPurchase()) {
                AccountPao.findAccount(false, new OrderBindCheckCallBack() {
                    @Override
                    public void onError(String s) {
                        SubscribeManager.toSubscriptionsManager();
                    }

                    @Override
                    public void onNotBind() {
                        SubscribeManager.toSubscriptionsManager();
                    }

                    @Override
                    public void onApplyDelete(String s) {
                        SubscribeManager.toSubscriptionsManager();
                    }

                    @Override
                    public void onBind(@Nullable UserBean userBean) {
                        new CommonPopup(SubscribeActivity.this).setImageRes(R.mipmap.popup_common_img_find_account)
                                .setContent(getString(R.string.account_find_success))
                                .setCancelText("")
                                .setConfirmText(getString(R.string.world_clean_dialog_confirm))
                                .setConfirmListener(popup -> true)
                                .show();
                    }

                    @Override
                    public void onLogin(String s) {
                        // Leaves the login case to the interface's default handling.
                        OrderBindCheckCallBack.super.onLogin(s);
                    }
                });
            } else {
                SubscribeManager.toSubscriptionsManager();
            }
        }
    }

    /**
     * Opens the renewal agreement; the double-tap guard stops two pages from opening.
     */
    private static void onUsageAgreementClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        AioSubscribePoint.click("续费协议");
        WebAgreementManager.INSTANCE.showUsageFolder();
    }

    private static void onServiceAgreementClick(View view) {
        AioSubscribePoint.click("使用协议");
        WebAgreementManager.INSTANCE.showServiceFolder();
    }

    private static void onPrivacyAgreementClick(View view) {
        AioSubscribePoint.click("隐私协议");
        WebAgreementManager.INSTANCE.showPrivacyPolicyFolder();
    }

    /**
     * Called from onResume and from the ad listener. Without a completed reward it only reports a
     * failure when a description is stored; with one it reports success, grants the reward for the
     * source game and closes the page.
     */
    private void updateRewardState() {
        if (!rewardEnabled) {
            return;
        }
        if (!rewardCompleted) {
            reportRewardResult(false, false);
            return;
        }
        reportRewardResult(true, false);
        AioAdUsesPoint.rewardSource(AioSubscribePoint.fromID, AioSubscribePoint.from);
        GameRewardUtil.addReward(AioSubscribePoint.fromID);
        finish();
    }

    /**
     * Success is always reported, with no description. A failure is reported only when forced or
     * when an ad description is stored, and the description is then cleared so it is not sent
     * twice.
     */
    private void reportRewardResult(boolean isReward, boolean reportDescribe) {
        if (isReward) {
            AioSubscribePoint.rewardResult(true, null);
        } else {
            final String describe = AppGlobal.getString("AD_REWARD_SHOW_DESCRIBE");
            if (reportDescribe || !TextUtils.isEmpty(describe)) {
                AioSubscribePoint.rewardResult(false, describe);
                AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", null);
            }
        }
    }

    /**
     * Shows the cached rewarded video; the result arrives later as an AdEvent.
     */
    private static void onRewardAdClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        AdBasePao.Companion.showRewordVideo();
        AioSubscribePoint.adClick();
        AioSubscribePoint.click("激励广告");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops a pending retry from calling loadData after the page is gone,
        // and unregisterAll removes every bus listener registered with this activity.
        cancelRetryTimer();
        KidsRxBus.unregisterAll(this);
        AioSubscribePoint.stayTime();
        ToastUtil.cancelToast();
        KidsRxBus.post(new SubscribePageEvent(SubscribePageEvent.Action.PageExit));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on resume catches a reward completed while the ad covered the page, so
        // the grant and close happen once the user returns.
        updateRewardState();
    }
}
