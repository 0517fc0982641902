/*
 * Builds the countdown skip control for an interstitial and works out where it sits in a host
 * layout. getSkipViewLayout inflates the layout and keeps the tip text view that handleCountdown
 * later fills, so it must be called first; otherwise the lateinit fields throw. getLayoutParams
 * pins the control to the top end corner with zero margins, for three parent types.
 * getSkipContainerView searches the host tree for the contentRl view that will hold the control.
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

import androidx.annotation.IdRes

import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

/**
 *  描述：（插屏）自有媒体跳过按钮
 */
class SOMInterstitialSkipView : IBaseSkipView {
    private lateinit var lySkip: LinearLayout
    private lateinit var tvTips: TextView

    override fun getSkipViewLayout(context: Context): View {
        val view = View.inflate(context, R.layout.ad_self_view_interstitial_skip, null)
        lySkip = view.findViewById(R.id.ly_skip)
        tvTips = view.findViewById(R.id.tv_skip_tips)
        // The rounded translucent background goes on the outer row, not on the text.
        ShapeBuilder.create()
            .solid(R.color.ad_self_black40)
            .radius(149f)
            .build(lySkip)
        return view
    }

    override fun handleCountdown(second: Int) {
        val tips = BBAdPlatform.getInstance().context.getString(R.string.ad_self_interstitial_count_down_tip)
        // The string resource is formatted with the seconds as its only argument, so 5 fills its
        // single placeholder.
        tvTips.text = String.format(tips, second)
    }

    override fun getLayoutParams(container: ViewGroup?): ViewGroup.LayoutParams? {
        if (container == null) {
            return null
        }
        // In a RelativeLayout the control aligns to the top and end edges of the rl_border
        // sibling, not to the parent's own edges.
        if (container is RelativeLayout) {
            val leftTopParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            leftTopParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_border)
            leftTopParams.addRule(RelativeLayout.ALIGN_END, R.id.rl_border)
            leftTopParams.rightMargin = 0
            leftTopParams.topMargin = 0
            return leftTopParams
        } else if (container is LinearLayout) {
            val leftTopParams =
                LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            leftTopParams.gravity = Gravity.END or Gravity.TOP
            leftTopParams.rightMargin = 0
            leftTopParams.topMargin = 0
            return leftTopParams
        } else if (container is FrameLayout) {
            val leftTopParams =
                FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            leftTopParams.gravity = Gravity.END or Gravity.TOP
            leftTopParams.rightMargin = 0
            leftTopParams.topMargin = 0
            return leftTopParams
        } else {
            // Any other parent type gets no layout params.
            return null
        }
    }

    @IdRes
    fun getSkipRootContainerID(): Int {
        return R.id.contentRl
    }

    /**
     * Returns null when no view with contentRl exists below the container, or when the match is a
     * plain View rather than a ViewGroup.
     */
    override fun getSkipContainerView(container: ViewGroup?): ViewGroup? {
        if (container == null) {
            return null
        }
        // 根据 rootContainerID 查找要添加的容器
        val targetView = findTargetViewInContainer(container)
        // 目标视图为ViewGroup时作为跳过按钮的容器返回
        return if (targetView is ViewGroup) {
            ((targetView as ViewGroup))
        } else {
            null
        }
    }

    /**
     * 递归查找指定容器ID的视图
     */
    private fun findTargetViewInContainer(container: ViewGroup): View? {
        val rootContainerID = getSkipRootContainerID()
        // A zero id is treated as no id, so no search is made.
        if (rootContainerID == 0) {
            return null
        }
        // 遍历查找目标视图
        val childCount: Int = container.childCount
        // The search is depth-first in child order and the first match wins. The container's own
        // id is never compared, only the ids of its descendants.
        for (i in 0 until childCount) {
            val child: View = container.getChildAt(i)
            if (child.id == rootContainerID) {
                return child
            }
            // A match found in a nested group is returned at once; otherwise the loop moves on to
            // the next sibling.
            if (child is ViewGroup) {
                val targetChild: View? = findTargetViewInContainer(child)
                if (targetChild != null) {
                    return targetChild
                }
            }
        }
        return null
    }
}
