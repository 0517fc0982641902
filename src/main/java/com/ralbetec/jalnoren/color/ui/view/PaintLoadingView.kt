/*
 * Full-screen loading overlay that pairs a themed progress bar with a painting over a background
 * chosen by setModelPainting or setStickerPainting. The painting is a PAG animation, or a still
 * image on low-end phones. Callers start or step the bar with animStartTo or setProcess. They then
 * suspend in waitModelAnimFrame or waitStickerAnimFrame until the animation reaches a frame window
 * or a timeout passes. Either way processToEnd runs: it fills the bar to 100, stops playback and
 * posts a ContentLayoutTask that carries the end callback. onHostCall then hides the view and
 * invokes the callback it reads from the host arguments.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewModelLoadingBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ClickRunnable
import unnamed.ContentLayoutTask
import unnamed.HostCall
import unnamed.HostLambda

class PaintLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoConstraintLayout(context, attrs), HostCall {
    private val binding: ColorViewModelLoadingBinding
    /**
     * Counter advanced by dotAnimTask. It starts at defaultValue and only grows, so dotTick % 4
     * cycles through 0, 1, 2, 3.
     */
    private var dotTick = defaultValue
    /**
     * Reposts itself every 200 ms and has no stop condition of its own; only onDetachedFromWindow
     * removes it.
     */
    private val dotAnimTask = (object : Runnable {
        override fun run() {
            repeat(dotTick % 4) {
            }
            dotTick++
            postDelayed(this, 200)
        }
    })

    init {
        // Inflates into this view, then looks up each child by ID, and any absent child throws at
        // once through missingView. The two text views are only checked for presence and are not
        // kept in the binding.
        LayoutInflater.from(context).inflate(R.layout.color_view_model_loading, this)
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_back)
            ?: missingView(R.id.iv_back)
        val ivBg = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_bg)
            ?: missingView(R.id.iv_bg)
        val kidsImageView = ViewBindings.findChildViewById<KidsImageView>(this, R.id.kidsImageView)
            ?: missingView(R.id.kidsImageView)
        ViewBindings.findChildViewById<AutoTextView>(this, R.id.loading_dot_tv)
            ?: missingView(R.id.loading_dot_tv)
        ViewBindings.findChildViewById<AutoTextView>(this, R.id.loading_tv)
            ?: missingView(R.id.loading_tv)
        val progressView = ViewBindings.findChildViewById<ThemeProgressView>(this, R.id.progress_view)
            ?: missingView(R.id.progress_view)
        binding = ColorViewModelLoadingBinding(this, ivBack, ivBg, kidsImageView, progressView)
        setOnClickListener(ClickRunnable(9))
        binding.ivBack.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                // Pushes the back button below the notch by half its height: an 80 px notch adds
                // 40 px to scaleInt(54). This is skipped if the params carry no margins.
                it.topMargin = scaleInt(54) + NotchScreenUtil.getNotchHeight(context) / 2
                binding.ivBack.layoutParams = it
            }
        }
    }

    /**
     * Returns Nothing, so it can sit on the right of ?: and each lookup yields a non-null view.
     */
    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    fun getIvBack(): ImageView {
        return binding.ivBack
    }

    /**
     * 判断当前动画帧是否落在给定区间内，动画未在播放时视为满足
     */
    private fun ifFrameInRange(rangeList: List<IntRange>): Boolean {
        // 校验是否正在播放，如果是，读取当前帧
        val pagView = binding.kidsImageView.pagView
        // A null pagView or a stopped animation counts as in range, so a still image on a low-end
        // phone ends the wait on the first check.
        if (pagView?.isPlaying == true) {
            val currentFrame = pagView.currentFrame()
            var isValidFrame = false
            rangeList.forEach {
                if (currentFrame in it) {
                    isValidFrame = true
                    // return@forEach ends only this lambda call. The loop keeps going, but the
                    // flag cannot go back to false.
                    return@forEach
                }
            }
            if (!isValidFrame) {
                return false
            }
        }
        return true
    }

    fun animStartTo(target: Int, duration: Long = 2000) {
        postDelayed(dotAnimTask, 200)
        binding.progressView.setLoadingProgress(target, duration)
    }


    /**
     * 超时将直接结束等待，进度仍会正常推进到100
     */
    suspend fun waitAnimFrameInRange(timeoutMillis: Long, rangeList: List<IntRange>) {
        try {
            // Polls every 5 ms. With 80..90 and the animation at frame 85, it leaves on the first
            // check. On timeout the block yields null, and that result is ignored.
            withTimeoutOrNull(timeoutMillis) {
                while (true) {
                    if (ifFrameInRange(rangeList)) {
                        break
                    }
                    delay(5)
                }
            }
        } finally {
            // Kept in finally so the bar still completes after a timeout or a coroutine
            // cancellation.
            processToEnd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(dotAnimTask)
    }

    @JvmOverloads
    fun processToEnd(onEnd: (() -> Unit)? = null) {
        // The 300 ms fill matches the 300 ms delay before the end task is posted, so the end runs
        // once the bar shows 100.
        binding.progressView.setLoadingProgress(100, 300)
        binding.kidsImageView.stopPlayback(false)
        postDelayed(ContentLayoutTask(19, this, onEnd), 300)
    }

    /** ContentLayoutTask 19 (the bar has reached its end): the loader steps aside and the caller's end runs. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        visibility = GONE
        // Reads the third host argument as a no-argument function. Any other value is skipped
        // without error, and the view stays hidden.
        @Suppress("UNCHECKED_CAST")
        (HostLambda.current().arg(2) as? () -> Unit)?.invoke()
        return null
    }

    fun resetProgress() {
        binding.progressView.reset()
    }

    fun setModelPainting() {
        val bgImgRes = R.drawable.color_bg_model_loading
        val paintingImgRes = R.drawable.color_img_model_loading
        binding.ivBg.setImageResource(bgImgRes)
        if (!UIUtil.isLowPhoneLevel()) {
            binding.kidsImageView.loadPagInAsset("pag/model_loading.pag")
        } else {
            binding.kidsImageView.setImageResource(paintingImgRes)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setProcess(process: Int, duration: Long = 300, showProgressText: Boolean = true) {
        binding.progressView.setLoadingProgress(process, duration)
        // This flag only decides whether the dot runnable is posted. The bar's own text visibility
        // is set through setShowProgressText.
        if (showProgressText) {
            postDelayed(dotAnimTask, 200)
        }
    }

    fun setShowProgressText(value: Boolean) {
        binding.progressView.setShowProgressText(value)
    }

    fun isShowProgressText() = binding.progressView.isShowProgressText()

    fun setStickerPainting() {
        // Enlarges the painting to a scaled 702 square and moves it slightly above centre. This is
        // applied only when the params are ConstraintLayout params.
        binding.kidsImageView.layoutParams.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.width = scaleInt(702)
                it.height = scaleInt(702)
                it.verticalBias = 0.4688f
                binding.kidsImageView.layoutParams = it
            }
        }
        val bgImgRes = R.drawable.color_bg_sticker_loading
        val paintingImgRes = R.drawable.color_img_paint_loading_sticker
        binding.ivBg.setImageResource(bgImgRes)
        // Low-end phones get the still image instead of the PAG animation, so the frame waits
        // return at once for them.
        if (!UIUtil.isLowPhoneLevel()) {
            binding.kidsImageView.loadPagInAsset("pag/sticker_loading.pag")
        } else {
            binding.kidsImageView.setImageResource(paintingImgRes)
        }
    }


    suspend fun waitModelAnimFrame(timeoutMillis: Long)
            = waitAnimFrameInRange(timeoutMillis, listOf(80..90))

    /**
     * Two frame windows: the wait ends when the animation is in either 40..45 or 80..90.
     */
    suspend fun waitStickerAnimFrame(timeoutMillis: Long)
            = waitAnimFrameInRange(timeoutMillis, listOf(40..45, 80..90))

    companion object{
        // Start value of dotTick.
        const val defaultValue = 0
    }
}
