/*
 * Load-more footer for SmartRefreshLayout whose only behaviour is toggling an inflated layout. The
 * inflated root starts hidden, and its rootLayout is shown when the state becomes PullUpToLoad and
 * hidden again at None. The footer moves with the content while the list is pulled, and the
 * remaining callbacks do nothing.
 */
package com.ralbetec.jalnoren.color.ui.view.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorLayoutListLoadMoreBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

@SuppressLint("RestrictedApi")
class SwiperRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AutoFrameLayout(context, attrs), RefreshFooter {

    val binding: ColorLayoutListLoadMoreBinding =
        ColorLayoutListLoadMoreBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.setVisible(false)
    }


    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move together with the content during a drag instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The returned 100 is the delay in milliseconds that the layout waits after loading
        // finishes before it closes the footer.
        return 100
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The no-more-data call is reported as handled, although the footer's view does not
        // change.
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

        // Other states, including loading, leave visibility as it is, so the layout stays shown
        // from the pull until the state returns to None.
        when (newState) {
            RefreshState.None -> {
                binding.rootLayout.setVisible(false)
            }

            RefreshState.PullUpToLoad -> {
                binding.rootLayout.setVisible(true)
            }

            else -> {}
        }

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }


}
