/*
 * Shows the home screen backdrop from the index background config: an image from a URL when one is
 * set, otherwise a solid colour or a bundled drawable. Setup runs once at construction and is
 * skipped entirely on low-end devices. A load is handed to KidsUIManager.addUiTask, and another
 * runs on the first global-config bus event if it reports true. Each load reads the config on a
 * worker thread, stores the chosen URL and colour in the two fields, then applies them on the main
 * thread.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.IndexBgPicConfigBean;
import com.jalnoren.utils.KidsColorUtil;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.KidsImageLoadCallback;
import com.jalnoren.utils.imageloader.KidsImageLoadException;
import com.jalnoren.utils.imageloader.KidsImageLoadResult;
import com.jalnoren.utils.imageloader.ImageLoadFailureNotifier;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.magiciv.FixedImageView;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * description：首页背景图
 */
public class HomeBackgroundView extends FixedImageView {

    public HomeBackgroundView(Context context) {
        this(context, null);
    }

    public HomeBackgroundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both fields are written on the worker thread and read afterwards on the main thread;
     * currentUrl also lets a later load skip an unchanged image.
     */
    private String currentUrl = null;
    private int currentColor;

    private void init() {
        // On low devices no listener or load is set up, so the view keeps only what its layout
        // gives it.
        if (UIUtil.isLowDevice()) {
            return;
        }
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener unregisters after its first event whether the value is true or false, so
        // only the first config notification can trigger a reload.
        KidsRxBus.registerMain(this, KidsEvent.APP_GLOBAL_CONFIG, (Boolean aBoolean) -> {
            if (aBoolean) {
                loadBackground();
            }
            KidsRxBus.unregisterAll(this);
        });

        KidsUIManager.addUiTask(this::loadBackground);
    }

    private void loadBackground() {
        KidsThreadUtil.executeMore(() -> {
            IndexBgPicConfigBean configBean = ConfigInitHelper.getInstance().getIndexBgPicConfigBean();
            // A missing or out-of-period config resets both fields, which leads the main-thread
            // step to show the bundled drawable.
            if (configBean == null || !configBean.isValidPeriod()) {
                currentUrl = null;
                currentColor = Color.TRANSPARENT;
            } else {
                String url = configBean.getBgPic();
                currentColor = KidsColorUtil.parseColor(configBean.getBgColor(), Color.TRANSPARENT);
                // Returns early only when the URL is unchanged and the colour came out
                // transparent. For example, the same URL with a colour that parses to transparent
                // stops here, while the same URL with an opaque colour goes on to load again.
                if (TextUtils.equals(currentUrl, url) && currentColor == Color.TRANSPARENT) {
                    return;
                }
                currentUrl = url;
            }

            KidsThreadUtil.executeMain(() -> {
                // With no URL, a transparent colour means the bundled drawable; any other colour
                // is painted as the background.
                if (TextUtils.isEmpty(currentUrl)) {
                    if (currentColor == Color.TRANSPARENT) {
                        setImageResource(R.drawable.world_bg_home);
                    } else {
                        setBackgroundColor(currentColor);
                    }
                } else {
                    // In the URL case the parsed colour is not applied; a successful load clears
                    // the background to transparent.
                    KidsGlideImageLoader.get().loadImage(this, currentUrl, null, false, null, new KidsImageLoadCallback() {
                        @Override
                        public void onFailure(KidsImageLoadException e) {
                            // Here this is the callback object, not the view.
                            ImageLoadFailureNotifier.reportFailure(this, e);
                        }

                        @Override
                        public void onSuccess(@NonNull KidsImageLoadResult result) {
                            HomeBackgroundView.this.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
                }
            });
        }, "HomeBg#Load");
    }
}
