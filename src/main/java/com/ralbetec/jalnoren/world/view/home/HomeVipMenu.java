/*
 * Shows the home screen's VIP entry as an image whose source depends on the account's VIP state
 * and a remote index config, and sends taps to the subscription flow. loadIcon reads the config
 * off the main thread, picks the VIP or non-VIP icon URLs on the UI queue and passes them to
 * loadImage. loadImage skips identical reloads and falls back to a bundled drawable. Bus
 * subscriptions made on each attach re-run loadIcon when the config arrives, when product data is
 * queried or when VIP status changes, and all of them are dropped on detach.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.IndexBgPicConfigBean;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountVipEvent;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.activity.WorldMainActivity;
import com.ralbetec.jalnoren.world.activity.index.WorldIndexActivity;
import com.ralbetec.jalnoren.world.view.popup.SubscribeInfoPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Desc 世界首页的VIP入口
 */
public class HomeVipMenu extends KidsImageView {
    public static final String TAG = HomeVipMenu.class.getName();

    private String url;
    private String gifUrl;
    /**
     * loaded becomes true once an image is applied while attached. vipStateChanged forces the next
     * loadImage to redraw even with the same URLs, because both the fallback drawable and the
     * chosen URLs depend on VIP state.
     */
    private boolean loaded = false;
    private boolean vipStateChanged;

    public HomeVipMenu(Context context) {
        this(context, null);
    }

    public HomeVipMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVipMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Taps go to the static onVipClick, and the first icon load is queued as a UI task instead
        // of running in the constructor.
        setOnClickListener(HomeVipMenu::onVipClick);
        KidsUIManager.addUiTask(() -> loadIcon());
    }

    private void loadImage(String url, String gifUrl) {
        // Skips only when the same non-empty URLs are already shown and VIP state has not changed.
        // With both URLs empty it always redraws, so the default drawable follows the current VIP
        // state.
        if (loaded && !vipStateChanged &&
                (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(gifUrl)) &&
                TextUtils.equals(this.url, url) &&
                TextUtils.equals(this.gifUrl, gifUrl)) {
            return;
        }
        this.url = url;
        this.gifUrl = gifUrl;
        // When the view is not attached, the URLs are only stored and loaded is cleared, so
        // onAttachedToWindow applies them later.
        if (isAttachedToWindow()) {
            int cdImage = AccountPao.isVip() ? R.drawable.world_ic_home_vip_default : R.drawable.world_ic_home_vip_not;
            // Uses the bundled drawable when neither URL is set, or when url ends with svga on a
            // device flagged for limited memory; otherwise Glide loads url or gifUrl with cdImage
            // passed as the default.
            if ((TextUtils.isEmpty(url) && TextUtils.isEmpty(gifUrl))
                    ||
                    (!TextUtils.isEmpty(url) && url.endsWith("svga") && UIUtil.needLimitMemoryUsage())
            ) {
                // 动画资源为空 或者 弱化设备是svga动画 加载默认图片
                setImageResource(cdImage);
            } else {
                KidsGlideImageLoader.get().loadImage(this, url, gifUrl, cdImage);
            }
            loaded = true;
            vipStateChanged = false;
        } else {
            loaded = false;
        }
    }

    @SuppressLint("CheckResult")
    private void registerEvent() {
        // Each subscription is tagged with this view so onDetachedFromWindow can drop them all.
        // The config and product subscriptions also unregister themselves after their first
        // matching event; the VIP one stays until detach.
        Observable<Boolean> configObservable = KidsRxBus.register(this, KidsEvent.APP_GLOBAL_CONFIG);
        if (configObservable != null) {
            configObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        // Only a true config event triggers a reload.
                        if (aBoolean) {
                            loadIcon();
                            KidsRxBus.unregister(configObservable);
                        }
                    });
        }

        //  监听订阅信息的更新
        Observable<GooglePayProductEvent> productsObservable = KidsRxBus.register(this, GooglePayProductEvent.class);
        if (productsObservable != null) {
            productsObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(googlePayProductEvent -> {
                        // Other product actions are ignored and leave the subscription active.
                        if (googlePayProductEvent.action == GooglePayProductEvent.Action.QuerySuccess) {
                            vipStateChanged = true;
                            loadIcon();
                            KidsRxBus.unregister(productsObservable);
                        }
                    });
        }

        //  监听AccountVipEvent
        Observable<AccountVipEvent> vipObservable = KidsRxBus.register(this, AccountVipEvent.class);
        if (vipObservable != null) {
            vipObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(accountVipEvent -> {
                        vipStateChanged = true;
                        loadIcon();
                    });
        }
    }

    /** Also the other home's VIP menu's click (MainVipMenu). */
    public static void onVipClick(View menu) {
        // Order matters: a fast repeat tap, the Huawei international channel and a missing network
        // each return before any purchase UI opens.
        if (ClickUtils.isFastDoubleClick(menu)) {
            return;
        }
        AiolosSingleThread.viewActivating("欢迎页面", "点击订阅按钮");
        if (ChannelUtil.isHuaweiInternational()) {
            //  海外华为，提示用户已购买
            ToastUtil.showToastShort(R.string.subs_purchased);
            return;
        }
        if (!KidsNetUtil.isConnect()) {
            ToastUtil.showToastShort(R.string.net_nonet_try);
            AioSubscribePoint.homeMenuClick("无网络");
            return;
        }
        // A VIP gets the subscription info popup on the current Activity. Anyone else goes to the
        // subscribe screen, with a source label based on which Activity is in front; for any other
        // Activity the label stays 首页标识.
        if (AccountPao.isVip()) {
            new SubscribeInfoPopup(ActivityManager.getDefault().getCurAct()).show();
            AioSubscribePoint.homeMenuClick("已订阅弹窗");
        } else {
            AioSubscribePoint.homeMenuClick("进入订阅界面");
            String from = "首页标识";
            Activity curAct = ActivityManager.getDefault().getCurAct();
            if (curAct instanceof WorldMainActivity) {
                AiolosCommonPoint.homeClick("VIP入口");
                AioNewUserPoint.newUserIn2Mins("点击VIP入口", null);
                from = "首页标识";
            } else if (curAct instanceof WorldIndexActivity) {
                AiolosCommonPoint.indexClick("VIP入口");
                from = "大厅-VIP入口";
            }
            SubscribeManager.toSubscribeActivity(ActivityManager.getDefault().getCurAct(),
                    from,
                    null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEvent();
        // Events are registered on every attach, matching unregisterAll on detach; the image is
        // applied again only if a load was deferred while detached.
        if (!loaded) {
            loadImage(url, gifUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KidsRxBus.unregisterAll(this);
    }

    private void loadIcon() {
        // The config lookup runs on a worker thread, and the view work is posted back through
        // KidsUIManager.
        KidsThreadUtil.executeMore(() -> {
            IndexBgPicConfigBean indexBgPicConfigBean = ConfigInitHelper.getInstance().getIndexBgPicConfigBean();
            KidsUIManager.addUiTask(() -> {
                String url = null;
                String gifUrl = null;
                boolean vip = AccountPao.isVip();
                // With no config, or outside its valid period, both URLs stay null and loadImage
                // shows the default drawable.
                if (indexBgPicConfigBean != null && indexBgPicConfigBean.isValidPeriod()) {
                    url = vip ? indexBgPicConfigBean.getVipImgIcon() : indexBgPicConfigBean.getNoVipImgIcon();
                    gifUrl = vip ? indexBgPicConfigBean.getVipWebpIcon() : indexBgPicConfigBean.getNoVipWebpIcon();
                }
                loadImage(url, gifUrl);
            });
        }, "HomeVip#load");
    }

    public void refreshVip() {
        // Takes the same path as the bus events but does not set vipStateChanged, so unchanged
        // non-empty URLs are not reloaded.
        loadIcon();
    }
}
