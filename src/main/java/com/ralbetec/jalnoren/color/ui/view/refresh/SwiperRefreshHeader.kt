/*
 * Pull-to-refresh header that holds one RefreshLoadingView anchored at the bottom centre. State
 * changes decide when the spinner is visible, while rotation runs from onStartAnimator until
 * onFinish. As a result, the spinner can be seen standing still before refreshing begins. The
 * header moves with the content and ignores the other callbacks.
 */
package com.ralbetec.jalnoren.color.ui.view.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

@SuppressLint("RestrictedApi")
class SwiperRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AutoFrameLayout(context, attrs), RefreshHeader {


    /**
     * The spinner starts hidden and is sized with toAutoSize(70) on both sides; bottom gravity
     * keeps it at the edge next to the content as the header is pulled open.
     */
    private val loadingView = RefreshLoadingView(context).also {
        addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            width = toAutoSize(70)
            height = toAutoSize(70)
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        })
        it.setVisible(false)
        it.setImageResource(R.drawable.color_ic_loading_swiper_refresh)
    }

    override fun getView(): View = this

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }


    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Rotation starts only here, never on a state change.
        loadingView.start()
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }


    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }


    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }


    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }


    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Stops the spin; the returned 100 is the delay in milliseconds before the header closes.
        loadingView.stop()
        return 100
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

        // Pulling back below the trigger from ReleaseToRefresh matches no branch, so the spinner
        // stays visible until the state returns to None.
        when (newState) {
            RefreshState.None -> {
                loadingView.setVisible(false)
            }

            RefreshState.Refreshing -> {
                loadingView.setVisible(true)
            }

            RefreshState.ReleaseToRefresh -> {
                // Crossing the trigger distance during a pull moves the state from
                // PullDownToRefresh to ReleaseToRefresh, so the spinner appears, not yet turning,
                // before the finger lifts.
                if (oldState == RefreshState.PullDownToRefresh) {
                    loadingView.setVisible(true)
                }
            }

            else -> {}
        }

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

}
