/*
 * A tab in the recently-played tab bar: it always shows an icon, and when selected it also shows a
 * title over a coloured rounded background. One setData form takes a classify tag and loads its
 * icon URL asynchronously, recording the load result; the other takes a title, drawable and
 * colour. A selected tab can animate its background in with a scale and fade unless memory use
 * must be limited, while an unselected tab hides the title and background. cancelAnimation stops
 * and drops the stored animator.
 */
package com.ralbetec.jalnoren.world.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.KidsImageLoader;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public class WorldRecentlyTabItemView extends AutoRelativeLayout {
    private TextView tvTitle;
    private ImageView icon;
    private ImageView animateLayout;
    private AnimatorSet animationSet;
    /**
     * When false, icon load results are still written to the bean but not reported; set through
     * setAnalysisEnable.
     */
    private boolean analysisEnable = true;

    public WorldRecentlyTabItemView(Context context) {
        this(context, null);
    }

    public WorldRecentlyTabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldRecentlyTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, R.layout.world_recently_tab_item);
    }

    private void initView(Context context, int layout) {
        // Inflated with a null parent, so layout params from the XML root are ignored and addView
        // applies default params.
        View view = LayoutInflater.from(context).inflate(layout, null);
        addView(view);
        icon = view.findViewById(R.id.icon);
        tvTitle = view.findViewById(R.id.tv_title);
        animateLayout = view.findViewById(R.id.animate_layout);
    }

    /**
     * Does nothing when no animator is stored.
     */
    public void cancelAnimation() {
        if (animationSet != null) {
            animationSet.cancel();
            animationSet = null;
        }
    }

    public void setData(ClassifyTagInfo bean, int placeholder, boolean isSelect, boolean isStart) {
        if (bean == null) {
            return;
        }
        tvTitle.setText(bean.getClassifyName());

        // Filled with the selected or the default icon URL, depending on selection.
        String iconStr = "";
        if (isSelect) {
            changeColorBg(animateLayout, bean.getNameBgColor());
            iconStr = bean.getSelectIcon();
            // isStart chooses between animating the selection in and showing the title and
            // background at once.
            if (isStart) {
                startSelectAnimation(icon, tvTitle, animateLayout);
            } else {
                animationSet = null;
                tvTitle.setVisibility(View.VISIBLE);
                animateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            iconStr = bean.getDefaultIcon();
            tvTitle.setVisibility(View.GONE);
            animateLayout.setVisibility(View.GONE);
        }

        // The placeholder also serves as the error image. The listener stores on the bean whether
        // the icon loaded and, when analysisEnable is set, reports success or failure with the tag
        // id.
        ImageLoaderManager.getInstance().
            loadImage(icon, iconStr
                , new ImageLoadConfig.Builder()
                    .setErrorResId(placeholder)
                    .setPlaceHolderResId(placeholder)
                    .build()
                , new ImageLoaderListener() {
                    @Override
                    public void onError() {
                        bean.isImageLoaded = false;
                        if (analysisEnable) {
                            AiolosSingleThread.recordCategoryMenuLoadResult(bean.getId(), false);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        bean.isImageLoaded = true;
                        if (analysisEnable) {
                            AiolosSingleThread.recordCategoryMenuLoadResult(bean.getId(), true);
                        }
                    }
                });
    }

    /**
     * The local-resource form has no analytics and no bean flag. A selected icon loads through
     * KidsImageLoader, while an unselected one is set directly.
     */
    public void setData(String title, @DrawableRes int icon, String colorBg, boolean isSelect, boolean isStart) {
        tvTitle.setText(title);
        if (isSelect) {
            changeColorBg(animateLayout, colorBg);
            KidsImageLoader.load(this.icon, icon);
            if (isStart) {
                startSelectAnimation(this.icon, tvTitle, animateLayout);
            } else {
                animationSet = null;
                tvTitle.setVisibility(View.VISIBLE);
                animateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.icon.setImageResource(icon);
            tvTitle.setVisibility(View.GONE);
            animateLayout.setVisibility(View.GONE);
        }

    }


    private void changeColorBg(ImageView image, String colorBg) {
        String color = colorBg;
        // A null or empty colour falls back to the fixed default; a malformed string makes
        // Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(color)) {
            color = "#0EAFFB";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(color));
        // The corner radius is 84 design units scaled by the factor named in world_item_scale; a
        // factor of 0.5 gives 42 px.
        gradientDrawable.setCornerRadius((int) (AutoLayoutScale.getScaleOf(BBModuleManager.getContext().getResources().getString(R.string.world_item_scale)) * 84));
        BitmapUtil.setImageMatrix(image, gradientDrawable.getIntrinsicWidth(), gradientDrawable.getIntrinsicHeight(), Gravity.CENTER);
        image.setImageDrawable(gradientDrawable);
    }

    /**
     * 设置播放选中的动画
     */
    public void startSelectAnimation(View icon, View txtView, View bgView) {
        // Returns before any visibility changes if any view is missing.
        if (icon == null || txtView == null || bgView == null) {
            return;
        }
        // The old reference is cleared first, so under memory limits the field ends as null and
        // the views simply appear.
        animationSet = null;
        // When memory must be limited, no animator is built.
        if (!UIUtil.needLimitMemoryUsage()) {
            //设置透明度动画
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(icon, "alpha", 0.3f, 1f);

            //设置背景放大动画
            float fromX = 0;

            // The background grows horizontally from zero width, anchored at its left edge by
            // pivot x 0, while its height stays constant and it fades in from 0.3; the icon fades
            // in alongside it.
            PropertyValuesHolder pvX = PropertyValuesHolder.ofFloat("scaleX", fromX, 1f);
            PropertyValuesHolder pvY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
            PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1f);
            bgView.setPivotX(0);
            bgView.setPivotY(1);
            ObjectAnimator labelScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(bgView, pvX, pvY, pvAlpha);

            animationSet = new AnimatorSet();
            animationSet.playTogether(alphaAnimation, labelScaleAnimation);
            // Both animators start together after 50 ms and run for 200 ms.
            animationSet.setStartDelay(50);
            animationSet.setDuration(200);
        }
        //显示文本
        txtView.setVisibility(VISIBLE);

        //显示背景
        bgView.setVisibility(View.VISIBLE);

        // The text and background are made visible before the start, so they are on screen while
        // the animation runs.
        if (animationSet != null) {
            animationSet.start();
        }

    }

    /**
     * The listener reads this field when a result arrives, so the change also applies to loads
     * that started before the call.
     */
    public void setAnalysisEnable(boolean enable) {
        analysisEnable = enable;
    }
}
