/*
 * Course card built on BaseItemView. initView inflates the layout and caches its views. refreshUI
 * fills the name, stage track and image from a BaseGameInfo, and setProgress drives the wave
 * overlay. The stage count from the bean sets the CourseProgressPhaseView maximum, and
 * WorldGameManager's current scene sets how many stages are filled. playPulseAnimation must be
 * called explicitly; detaching cancels a running pulse and restores the scale.
 */
package com.jalnoren.plugin.course.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.course.R;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.world.view.BaseItemView;

/**
 * 课程Icon
 */

public class WorldCourseItemView extends BaseItemView {

    private RelativeLayout layout;

    /**
     * desc：动画效果
     */
    AnimatorSet pulseAnimator;

    private KidsImageView iconView;
    private TextView contentView;
    private TextView titleView;
    private TextView describeView;
    private WorldMainWaveView waveView;
    private CourseProgressPhaseView progressView;

    public WorldCourseItemView(Context context) {
        super(context);
    }

    public WorldCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getLayoutId() {
        return R.layout.layout_world_course_item_google;
    }

    /**
     * The phase view clamps values above its maximum.
     */
    public void setCourseProgress(int progress) {
        progressView.setProgress(progress);
    }

    @Override
    protected void initView() {
        inflate(getContext(), getLayoutId(), this);
        layout = findViewById(R.id.layout);
        progressView = findViewById(R.id.view_course_progress);
        waveView = findViewById(R.id.app_icon_waveview);
        iconView = findViewById(R.id.app_icon_imgview);
        titleView = findViewById(R.id.tv_course_title);
        describeView = findViewById(R.id.tv_course_describe);
        contentView = findViewById(R.id.tv_course_content);

        // The phase view's maximum is still 0 at this point, so no icon exists yet to tint.
        setCourseProgress(0);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the scale so a view that is attached again does not keep a size from the middle
        // of the animation.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
            layout.setScaleX(1f);
            layout.setScaleY(1f);
        }
    }

    @Override
    protected void refreshUI(BaseGameInfo data) {
        if (data == null) {
            return;
        }
        GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();
        if (gameAndVideoBean == null) {
            return;
        }

        int MAX_PROGRESS = 0;
        // Without content, the track is hidden and the scene progress is not updated.
        if (!gameAndVideoBean.hasContent()) {
            //没有内容时隐藏进度条
            progressView.setVisibility(GONE);
        } else {

            int stage = 0;
            // A null or non-numeric stage makes parseInt throw. The exception is logged and stage
            // stays 0, which hides the track.
            try {
                stage = Integer.parseInt(gameAndVideoBean.getStage());
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
            if (stage == 0) {
                progressView.setVisibility(GONE);
            } else {
                progressView.setVisibility(VISIBLE);
                MAX_PROGRESS = stage;
                progressView.setMaxProgress(MAX_PROGRESS);
            }

            // The current scene is looked up by the item's ident. It is applied even when stage 0
            // has hidden the track.
            WorldGameManager gameManager = WorldGameManager.getInstance();
            int curScene = gameManager.getCurScene(data.getIdent());
            setCourseProgress(curScene);
        }

        boolean isFree = WorldGameManager.isFree(data);
        // True when the item is free and the manager reports it is not a trial.
        boolean isTrials = isFree && !WorldGameManager.getInstance().isTrial(data);

        // Both branches give the empty string, so setTexts shows the name in contentView alone.
        String desc = isTrials ? "" : "";
        setTexts(data.getName(), desc, isTrials);

        // Passes the bean's vertical image URL, its gif URL and the icon_course_card drawable to
        // the loader.
        String horizontalImage = gameAndVideoBean.getVerticalImage();
        String horizontalImage_gif = gameAndVideoBean.getVerticalImage_gif();
        KidsGlideImageLoader.get().loadImage(iconView, horizontalImage, horizontalImage_gif, R.drawable.icon_course_card);


    }

    /**
     * At 100 the wave is hidden. From 0 to 99 it is shown with that value. Negative values leave
     * it unchanged.
     */
    @Override
    protected void setProgress(int progress) {
        if (progress == 100) {
            waveView.setVisibility(GONE);
            waveView.setProgress(100);
        } else if (progress >= 0) {
            waveView.setVisibility(VISIBLE);
            waveView.setProgress(progress);
        }
    }

    /**
     * An empty desc shows the title alone in contentView. Otherwise title and description go into
     * their own views. The international app always hides the description afterwards, whichever
     * branch ran.
     */
    protected void setTexts(String title, String desc, boolean isTrials) {

        if (TextUtils.isEmpty(desc)) {
            contentView.setText(title);
            contentView.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
            describeView.setVisibility(GONE);
        } else {
            titleView.setText(title);
            describeView.setText(desc);

            contentView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            describeView.setVisibility(VISIBLE);
        }

        if (ProjectUtil.isInternationalApp()) {
            describeView.setVisibility(GONE);

        }
    }

    /**
     * After a 500 ms delay on the root layout, scales up to 1.2 over 200 ms with deceleration. It
     * then bounces through 0.8 and 1.1 to 1.0 over 700 ms.
     */
    public void playPulseAnimation() {
        // 500ms延迟
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Y follows the animated value, and both non-1 branches set X to 2 -
                        // scale. So 1.2 gives X 0.8 and 0.8 gives X 1.2, squashing one axis while
                        // the other stretches.
                        float scale = (float) animation.getAnimatedValue();
                        layout.setScaleY(scale);
                        if (scale == 1.0f) {
                            layout.setScaleX(scale);
                        } else if (scale < 1.0f) {
                            layout.setScaleX(scale + (1 - scale) * 2);
                        } else {
                            layout.setScaleX(scale - 2 * (scale - 1));
                        }
                    }
                };

                ValueAnimator scaleUp = ObjectAnimator.ofFloat(1.0f, 1.2f);
                scaleUp.setDuration(200);
                scaleUp.setInterpolator(new DecelerateInterpolator());
                scaleUp.addUpdateListener(animatorUpdateListener);

                ValueAnimator scaleDown = ObjectAnimator.ofFloat(1.2f, 0.8f, 1.1f, 1.0f);
                scaleDown.setDuration(700);
                scaleDown.setInterpolator(new BounceInterpolator());
                scaleDown.addUpdateListener(animatorUpdateListener);

                // Each call builds a new set and overwrites the field, so detach cancels only the
                // most recent one.
                pulseAnimator = new AnimatorSet();
                pulseAnimator
                        .play(scaleUp)
                        .before(scaleDown);
                pulseAnimator.start();
            }
        }, 500);
    }
}
