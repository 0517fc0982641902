/*
 * Custom FrameLayout that inflates the follow tips content into itself and starts hidden. While
 * attached to a window, it subscribes on the main thread to FollowUserTipsEvent through a consumer
 * that is given this view. On detach, it cancels the stored job and every child coroutine of its
 * scope, then unregisters from the bus. Hiding fades the content root's alpha to zero and then
 * marks the view GONE.
 */
package com.ralbetec.jalnoren.color.ui.popup.community

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.jalnoren.plugin.color.databinding.ColorPopupContentFollowUserTipsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

class FollowUserTipsPopup @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
) : FrameLayout(context, attr) {

    /**
     * Main-thread scope that SoundClickListener also launches into. Only its children are
     * cancelled on detach, so the scope stays usable after reattaching.
     */
    internal val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Not assigned here; whatever job is stored is cancelled on detach.
     */
    var job: Job? = null
    var animator: ObjectAnimator? = null

    val binding = ColorPopupContentFollowUserTipsBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // Hidden until something makes it visible, for example AnimateShowListener.
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KidsRxBus.subscribeClassOnMain(
            this, FollowUserTipsEvent::class.java, FollowUserTipsEventConsumer(this)
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        scope.coroutineContext.cancelChildren()
        KidsRxBus.unregister(this)
    }

    fun animateHide() {
        // Stops any running fade so two animators do not drive the alpha at once.
        animator?.cancel()
        // Starts from the popup's own current alpha rather than a fixed 1, so a half-faded view
        // continues from where it is.
        animator = ObjectAnimator.ofFloat(binding.root, "alpha", alpha, 0f).apply {
            duration = 500L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Marks the view GONE only after the fade completes; the content alpha stays
                    // at 0.
                    isVisible = false
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            start()
        }
    }
}
