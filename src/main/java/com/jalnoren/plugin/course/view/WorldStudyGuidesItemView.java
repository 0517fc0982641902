/*
 * Study-guide card built on BaseItemView. initView inflates the layout and caches its views,
 * refreshUI sets the title and image from the bean, and setProgress drives the wave overlay. The
 * card starts its delayed pulse each time it is attached, and cancels it and restores the scale on
 * detach. The pulse uses the same timing and scale maths as WorldCourseItemView.
 */
package com.jalnoren.plugin.course.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.course.R;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.world.view.BaseItemView;

public class WorldStudyGuidesItemView extends BaseItemView {

    private RelativeLayout layout;

    /**
     * desc：动画效果
     */
    AnimatorSet pulseAnimator;

    private KidsImageView iconView;
    private TextView titleView;
    private TextView tagView;
    private WorldMainWaveView waveView;


    public WorldStudyGuidesItemView(Context context) {
        super(context);
    }

    public WorldStudyGuidesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getLayoutId() {
        return R.layout.layout_world_study_guides_item_google;
    }

    @Override
    protected void initView() {
        inflate(getContext(), getLayoutId(), this);

        layout = findViewById(R.id.layout);
        waveView = findViewById(R.id.app_icon_waveview);
        iconView = findViewById(R.id.app_icon_imgview);
        tagView = findViewById(R.id.tv_tag);
        titleView = findViewById(R.id.tv_title);

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach schedules a new pulse 500 ms later.
        startPulseAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is non-null only once the delayed runnable has run, so a pulse that is still
        // pending is not cancelled here.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
            layout.setScaleX(1f);
            layout.setScaleY(1f);
        }

    }

    @Override
    protected void refreshUI(BaseGameInfo data) {
        // Only a null bean is guarded; data itself must not be null.
        GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();
        if (gameAndVideoBean == null) {
            return;
        }

        // Wraps the tag's current text in one space on each side. Because it reads its own text,
        // each call adds another pair of spaces.
        tagView.setText(" " + tagView.getText() + " ");
        titleView.setVisibility(VISIBLE);
        titleView.setText(data.getName());
        // Loads only the vertical image URL, with no gif variant.
        loadBitmapUrl(iconView, gameAndVideoBean.getVerticalImage());
    }

    @Override
    protected void setProgress(int progress) {
        // At 100 the wave is hidden. From 0 to 99 it is shown with that value. Negative values
        // leave it unchanged.
        if (progress == 100) {
            waveView.setVisibility(GONE);
            waveView.setProgress(100);
        } else if (progress >= 0) {
            waveView.setVisibility(VISIBLE);
            waveView.setProgress(progress);
        }
    }

    /**
     * After a 500 ms delay, scales up to 1.2 over 200 ms. It then bounces through 0.8 and 1.1 to
     * 1.0 over 700 ms.
     */
    public void startPulseAnimation() {
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Both non-1 branches set X to 2 - scale. For example, 1.2 gives 0.8, so
                        // the card squashes horizontally while it stretches vertically.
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

                // Replaces any earlier set, so onDetachedFromWindow cancels only the latest one.
                pulseAnimator = new AnimatorSet();
                pulseAnimator
                        .play(scaleUp)
                        .before(scaleDown);
                pulseAnimator.start();
            }
        }, 500);

    }
}
