/*
 * Builds the countdown skip label for an interstitial ad and places it in the top end corner of
 * whichever container hosts it. getSkipViewLayout creates the TextView and keeps it in skipView.
 * getLayoutParams supplies layout params that match the container type. handleCountdown rewrites
 * the label text, so the view must be created before countdown updates show anything. All sizes go
 * through LayoutUtil scaling.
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
import androidx.constraintlayout.widget.ConstraintSet
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.autolayout.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.taldavex.magina.autolayout.util.LayoutUtil

/**
 * desc   : 创建跳过View
 */
class InterstitialSkipView(val noMargin: Boolean) : IBaseSkipView {
    /**
     * Stays null until getSkipViewLayout runs; until then handleCountdown updates are dropped by
     * the safe call.
     */
    var skipView: TextView? = null
    override fun getLayoutParams(container: ViewGroup): ViewGroup.LayoutParams? {
        // Stays null for any container type not matched below, so the method returns null and the
        // margin block is skipped by the safe call.
        var params: ViewGroup.MarginLayoutParams? = null
        when (container) {
            is RelativeLayout -> {
                params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            is FrameLayout -> {
                params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.END or Gravity.TOP
            }

            is LinearLayout -> {
                params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.END or Gravity.TOP
            }

            is ConstraintLayout -> {
                params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                params.topToTop = ConstraintSet.PARENT_ID
                params.endToEnd = ConstraintSet.PARENT_ID
            }
        }
        // With margins on, the label sits 60 scaled units from the top and 142 from the right,
        // with left and bottom zeroed; with noMargin true it sits flush in the corner.
        if (!noMargin) {
            params?.run {
                leftMargin = 0
                topMargin = LayoutUtil.getScaledSizeFloat(60f).toInt()
                rightMargin = LayoutUtil.getScaledSizeFloat(142f).toInt()
                bottomMargin = 0
            }
        }
        return params
    }

    override fun getSkipViewLayout(context: Context): View? {
        skipView = TextView(context).apply {
            // Width and height are fixed scaled sizes (162 by 72 before scaling), so the label
            // does not resize to fit its text.
            width = LayoutUtil.getScaledSize(162f)
            height = LayoutUtil.getScaledSize(72f)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            LayoutUtil.setTextSizeSL(this, 36)
            ShapeBuilder.create()
                    .solid(R.color.black50)
                .radius(36f)
                .build(this)
        }
        return skipView
    }

    override fun handleCountdown(second: Int) {
        // Appends "s" to the seconds, so 5 shows as "5s".
        skipView?.text = second.toString() + "s"
    }
}
