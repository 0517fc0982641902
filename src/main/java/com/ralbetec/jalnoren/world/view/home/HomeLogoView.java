/*
 * Displays the home logo from the index logo config and opens the config's URL when clicked.
 * loadIcon reads the config on a worker thread, then runs loadImage as a UI task. loadImage draws
 * only while the view is attached; otherwise it leaves loaded false so onAttachedToWindow retries
 * with the stored url. The same path runs once at construction and again on the first true
 * global-config bus event, and an empty URL shows the bundled logo drawable.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.IndexLogoConfigBean;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.route.KidsRouteUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.plugin.world.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * description：首页logo
 */
public class HomeLogoView extends KidsImageView {
    public HomeLogoView(Context context) {
        this(context, null);
    }

    public HomeLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Replaced on each loadIcon pass from a worker thread, and read by the click listener and the
     * UI task.
     */
    private IndexLogoConfigBean configBean;
    /**
     * Together with url, this lets loadImage skip a non-empty URL that is already shown.
     */
    private boolean loaded = false;
    private String url;

    @SuppressLint("CheckResult")
    private void init() {
        setOnClickListener(v -> {
            AiolosCommonPoint.homeClick("主LOGO位置");
            AioNewUserPoint.newUserIn2Mins("点击首页主logo", null);
            // Copied to a local so that a reassignment by loadIcon between the null check and the
            // use does not matter.
            IndexLogoConfigBean bean = configBean;
            if (bean != null) {
                // The source tag and route apply only when a config exists, whereas the analytics
                // points above fire on every click.
                AioSubscribePoint.from = "首页Logo";
                KidsRouteUtil.go(bean.getUrl());
            }
        });

        Observable<Boolean> observable = KidsRxBus.register(this, KidsEvent.APP_GLOBAL_CONFIG);
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            loadIcon();
                            // Unregisters only after a true event; false events keep the
                            // subscription open.
                            KidsRxBus.unregister(observable);
                        }
                    });
        }
        KidsUIManager.addUiTask(this::loadIcon);
    }

    private void loadImage(String url) {
        // An empty URL is never skipped, so the default drawable is set again. For example, a
        // second call with "a" after "a" is shown returns here, while a call with null sets the
        // default again.
        if (loaded && !TextUtils.isEmpty(url) && TextUtils.equals(this.url, url)) {
            return;
        }
        // Stored even while detached so that onAttachedToWindow can apply it later.
        this.url = url;

        if (isAttachedToWindow()) {
            int defImg = R.drawable.world_img_home_logo;
            if (TextUtils.isEmpty(url)) {
                setImageResource(defImg);
            } else {
                KidsGlideImageLoader.get().loadImage(this, url, url, defImg);
            }
            loaded = true;
        } else {
            loaded = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the url remembered while detached; once a load has run, loaded is true and this
        // does nothing.
        if (!loaded) {
            loadImage(url);
        }
    }

    private void loadIcon() {
        KidsThreadUtil.executeMore(() -> {
            configBean = ConfigInitHelper.getInstance().getIndexLogoConfigBean();
            KidsUIManager.addUiTask(() -> {
                String url = null;
                // A missing or out-of-period config gives a null url and so the default logo; the
                // click handler checks only for null, not the period.
                if (configBean != null && configBean.isValidPeriod()) {
                    url = configBean.getImg();
                }
                loadImage(url);
            });
        }, "HomeLogo#load");
    }

}
