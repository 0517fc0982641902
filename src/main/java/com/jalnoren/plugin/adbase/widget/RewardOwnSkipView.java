/*
 * Supplies a custom skip button for reward video ads. getSkipViewLayout inflates the button, and
 * getLayoutParams builds params that fit the parent it will be added to. RelativeLayout,
 * FrameLayout and LinearLayout parents place it in the top end corner, 72 scaled units tall, with
 * a 10 unit top margin and a 56 unit end margin. Any other parent gets null. handleCountdown
 * ignores its seconds, so the button never shows a countdown.
 */
package com.jalnoren.plugin.adbase.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.business.ad.R;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 自定义视频跳过按钮
 */
public class RewardOwnSkipView implements IBaseSkipView {
    @Override
    public final ViewGroup.LayoutParams getLayoutParams(ViewGroup parent) {
        // instanceof also matches subclasses, so for example a ScrollView parent takes the
        // FrameLayout branch.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Each size is multiplied by AutoLayout's scale and truncated; with scale 1.5 this
            // gives a height of 108, a top margin of 15 and an end margin of 84.
            params.height = (int) (72 * AutoLayout.getScale(null));
            params.topMargin = (int) (10 * AutoLayout.getScale(null));
            params.setMarginEnd((int) (56 * AutoLayout.getScale(null)));
            return params;
        }
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // 8388661 is Gravity.TOP | Gravity.END, the same corner the RelativeLayout rules
            // choose.
            params.gravity = 8388661;
            params.height = (int) (72 * AutoLayout.getScale(null));
            params.topMargin = (int) (10 * AutoLayout.getScale(null));
            params.setMarginEnd((int) (56 * AutoLayout.getScale(null)));
            return params;
        }
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = 8388661;
            params.height = (int) (72 * AutoLayout.getScale(null));
            params.topMargin = (int) (10 * AutoLayout.getScale(null));
            params.setMarginEnd((int) (56 * AutoLayout.getScale(null)));
            return params;
        }
        return null;
    }

    @Override
    public final View getSkipViewLayout(Context context) {
        // Inflating with a null root drops the XML root's layout attributes, which is why
        // getLayoutParams supplies them separately.
        return View.inflate(context, R.layout.ad_skip_view_reward_own, null);
    }

    @Override
    public final void handleCountdown(int seconds) {
    }
}
