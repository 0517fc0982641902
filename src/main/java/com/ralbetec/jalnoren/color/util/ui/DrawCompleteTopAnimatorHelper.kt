/*
 * Runs a repeating shake on a view: each cycle moves translationX 0→20→0→20→0 pixels over 600 ms,
 * suspends the coroutine until the animation ends, waits one second and loops. start launches the
 * loop in launchWhenStarted, so it pauses while the lifecycle is below STARTED; cancel stops the
 * job. Cancelling the job while it waits drops the listeners and cancels the animator.
 */
package com.ralbetec.jalnoren.color.util.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralbetec.jalnoren.color.util.safeCancel
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * <b>描述：绘画选择的图片右上角抖动动画<b>
 */
class DrawCompleteTopAnimatorHelper(private val view: View, private val scope: LifecycleCoroutineScope) {

    /**
     * The running loop; start and cancel both act on it.
     */
    private var job: Job? = null

    private var animator: Animator? = null

    suspend fun cancel() {
        // NonCancellable lets the job be cancelled even when the calling coroutine is itself
        // already cancelled.
        withContext(NonCancellable) {
            job?.cancel()
        }
    }

    fun start() {
        job.safeCancel()
        job = scope.launchWhenStarted {
            while (true) {
                // The previous animator's listeners are removed before it is cancelled, so its
                // onAnimationCancel cannot reach a finished continuation.
                animator?.removeAllListeners()
                animator?.cancel()
                animator = null
                animator = ObjectAnimator.ofFloat(view,
                    "translationX",
                    0f,
                    20f,
                    0f,
                    20f,
                    0f
                    ).apply {
                    duration = 600L
                    interpolator = LinearInterpolator()
                }
                //协程挂起，直到动画播放完毕
                suspendCancellableCoroutine<Unit> {
                    animator?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            //动画结束，恢复当前协程
                            it.resume(Unit)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // An animator cancelled from outside cancels the continuation, which
                            // throws CancellationException into the loop and ends the job.
                            it.cancel()
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                    animator?.start()
                    // Listeners are removed before the animator is cancelled, so onAnimationCancel
                    // does not call back into the continuation that is already being cancelled.
                    it.invokeOnCancellation {
                        //释放资源
                        animator?.removeAllListeners()
                        animator?.let {
                            it.cancel()
                            animator = null
                        }
                    }
                }
                //间隔一秒后重复播放
                delay(1000L)
            }
        }
    }
}
