/*
 * Shows a download's status as an overlay on top of other content. A sealed State chooses the
 * visibility of four child views from the bound layout, and Downloading also passes its progress
 * to the progress view. The layout is inflated and bound while the view is constructed, and init
 * attaches the shared rounded background, so setState can be called at any time after
 * construction.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewDiyDownloadStateBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.util.toAutoSize

class DiyDownloadStateView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
    AutoConstraintLayout(context, attrs) {

    // Each subclass matches one branch in setState, except None, which falls to the empty else
    // branch and leaves the previous state's views as they were.
    sealed class State {
        data object None : State() // 初始化对象
        data object Success : State() // 下载完毕
        data object Waiting : State() // 等待中
        data class Downloading(val progress: Int) : State() // 下载中
        data object Error : State() // 下载失败
    }

    companion object {
        /**
         * This drawable is built lazily on first access and held in the companion, so every
         * instance of this view gets the same drawable object, with a corner radius of 14 passed
         * through toAutoSize.
         */
        private val backgroundDrawable by lazy {
            DrawableBuilder().run {
                cornerRadius = 14f.toAutoSize()
                solidColor = Color.parseColor("#33000000")
                build()
            }
        }
    }

    // With a non-null root, inflate attaches the layout to this view and returns this view, so
    // bind reads the child views from the hierarchy that is already attached.
    val binding: ColorViewDiyDownloadStateBinding =
        ColorViewDiyDownloadStateBinding.bind(inflate(context, R.layout.color_view_diy_download_state, this))

    init {
        binding.viewTrans.background = backgroundDrawable
    }

    // Each branch except the fallback sets all four children, so the result depends only on the
    // new state. For example, Downloading(40) hides the translucent view and the error icon and
    // passes 40 to the progress view.
    fun setState(state: State) {
        when (state) {
            State.Waiting -> {
                binding.viewTrans.setVisible(true)
                binding.ivDownStart.visibility = View.GONE
                binding.kivDownError.visibility = View.GONE
                binding.cpbDownload.visibility = View.GONE
            }

            is State.Downloading -> {
                binding.viewTrans.visibility = View.GONE
                binding.cpbDownload.setVisible(true)
                binding.ivDownStart.setVisible(true)
                binding.kivDownError.visibility = View.GONE

                binding.ivDownStart.visibility = View.VISIBLE
                binding.cpbDownload.setProgress(state.progress)
            }

            State.Error -> {
                binding.viewTrans.visibility = View.GONE
                binding.ivDownStart.setVisible(true)
                binding.kivDownError.setVisible(true)
                binding.cpbDownload.visibility = View.GONE
            }

            State.Success -> {
                binding.viewTrans.visibility = View.GONE
                binding.ivDownStart.visibility = View.GONE
                binding.kivDownError.visibility = View.GONE
                binding.cpbDownload.visibility = View.GONE
            }
            else -> {}
        }
    }
}
