/*
 * Builds the countdown skip control for reward video and places it near the top end of the host
 * layout. getSkipViewLayout inflates the layout and keeps the tip text view that handleCountdown
 * writes to, so it must be called first. getLayoutParams computes one end margin for every
 * supported parent: a scaled base size plus any notch height reported by the configured click
 * callback.
 */
package com.ralbetec.jalnoren.ad.self.view.skip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

/**
 *  描述：激励视频自有媒体跳过按钮
 */
class SOMRewardVideoSkipView : IBaseSkipView {

    private lateinit var tvTips: TextView

    override fun getSkipViewLayout(context: Context): View {
        val skipView = View.inflate(context, R.layout.ad_self_view_reward_video_skip, null)
        tvTips = skipView.findViewById(R.id.tv_skip_tips)
        // The rounded background goes on the text view itself, not on the inflated root.
        val cornerRadius = 226f // 圆角半径
        ShapeBuilder.create()
            .solid(R.color.ad_self_black40)
            .radius(cornerRadius)  // 所有角同一半径
            .build(tvTips)
        return skipView
    }

    override fun handleCountdown(second: Int) {
        val tips = BBAdPlatform.getInstance().context.getString(R.string.ad_self_reward_count_down_tip)
        // As in the interstitial control, the seconds fill the resource's single placeholder.
        tvTips.text = String.format(tips, second)
    }

    override fun getLayoutParams(container: ViewGroup?): ViewGroup.LayoutParams? {
        if (container == null) {
            return null
        }
        val apiCallback = BBAdPlatform.getInstance().adConfig?.apiClickCallBack
        // If adConfig or its callback is missing, the notch height is 0 and only the base margin
        // remains.
        val notchHeight = apiCallback?.getNotchScreenHeight() ?: 0
        // For example, if getUnitSize returns 60 for 250 units and the notch height is 80, the end
        // margin is 140 pixels.
        val rightMargin = ViewSizeRulesHelp.getUnitSize(container, 250).toInt() + notchHeight
        if (container is RelativeLayout) {
            val leftTopParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            // These rules anchor to the parent's own top and end edges, unlike the interstitial
            // control, which anchors to a sibling.
            leftTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            leftTopParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            leftTopParams.rightMargin = rightMargin
            leftTopParams.topMargin = ViewSizeRulesHelp.getUnitSize(container, 44f).toInt()
            return leftTopParams
        } else if (container is LinearLayout) {
            val leftTopParams = LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            leftTopParams.gravity = Gravity.END or Gravity.TOP
            leftTopParams.rightMargin = rightMargin
            leftTopParams.topMargin = ViewSizeRulesHelp.getUnitSize(container, 44f).toInt()
            return leftTopParams
        } else if (container is FrameLayout) {
            val leftTopParams = FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            leftTopParams.gravity = Gravity.END or Gravity.TOP
            leftTopParams.rightMargin = rightMargin
            leftTopParams.topMargin = ViewSizeRulesHelp.getUnitSize(container, 44f).toInt()
            return leftTopParams
        } else {
            // Unsupported parent types get no layout params.
            return null
        }
    }
}
