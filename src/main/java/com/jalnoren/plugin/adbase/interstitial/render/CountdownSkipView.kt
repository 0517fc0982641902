/*
 * Builds a top-right countdown "skip" badge for interstitial ads and keeps a reference to it so
 * countdown ticks can update its text. The host is expected to call getSkipViewLayout first to
 * create the badge. It calls getLayoutParams with the container the badge will be placed in, then
 * calls handleCountdown once per remaining second. Until the badge is created, countdown updates
 * do nothing. When not full screen, the badge is pushed inward from the top-right corner by fixed
 * auto-layout margins.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import autolayout.AutoLayoutUtil
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

/**
 * The fullScreen flag only affects margins: when true, the badge sits flush in the parent's
 * top-end corner.
 */
internal class CountdownSkipView @JvmOverloads constructor(
    private val fullScreen: Boolean = false
) : IBaseSkipView {
    /**
     * Holds the most recently created badge, so each call to getSkipViewLayout redirects later
     * countdown updates to the new view.
     */
    private var skipText: TextView? = null

    override fun getLayoutParams(parent: ViewGroup?): ViewGroup.LayoutParams? {
        // Each supported parent type gets its own LayoutParams subclass, because ViewGroups read
        // only their own type when positioning children; every branch pins the badge to the top
        // and end edges.
        val layoutParams = when (parent) {
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                }
            }

            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                }
            }

            is LinearLayout -> {
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                }
            }

            is ConstraintLayout -> {
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

            else -> {
                // For any other parent type there are no params, and the margin step below is
                // skipped.
                null
            }
        }

        // All four non-null branches produce MarginLayoutParams, so any supported parent that is
        // not full screen gets these offsets.
        if (!fullScreen && layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.apply {
                leftMargin = 0
                topMargin = AutoLayoutUtil.getUnitSize(60f).toInt()
                // The end side uses marginEnd rather than rightMargin, so the 142-unit inset
                // follows the layout direction and mirrors in right-to-left locales.
                marginEnd = AutoLayoutUtil.getUnitSize(142f).toInt()
                bottomMargin = 0
            }
        }

        return layoutParams
    }

    override fun getSkipViewLayout(context: Context?): View {
        return TextView(context).apply {
            // The 162 × 72 unit size is converted to pixels through AutoLayoutUtil, so it scales
            // with the screen as the margins do.
            width = AutoLayoutUtil.unit2Px(162f)
            height = AutoLayoutUtil.unit2Px(72f)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            AutoLayoutUtil.adapterTextSize(this, 36f)
            ShapeBuilder.create()
                .solid(R.color.black50)
                .radius(36f)
                .build(this)
            skipText = this
        }
    }

    override fun handleCountdown(currentSecond: Int) {
        // A value of 5 shows "5s"; before any badge has been created, the safe call makes this a
        // no-op.
        skipText?.text = "${currentSecond}s"
    }

}
