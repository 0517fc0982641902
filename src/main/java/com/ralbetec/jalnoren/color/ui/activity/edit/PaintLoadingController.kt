/*
 * Wraps two loading overlays, one for model painting and one for themes, behind one API. Each call
 * picks the overlay by calling fetchModelPaint again, and each view is built lazily on first use.
 * Callers show the loader, drive its progress, finish it, then remove it. These calls reach the
 * same view only while fetchModelPaint keeps giving the same answer.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView
import com.ralbetec.jalnoren.color.ui.view.ThemeLoadingView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PaintLoadingController(
    private val activity: Activity,
    private val isShowProgressText: Boolean = true,
    private val fetchModelPaint: () -> Boolean
) {
    /**
     * Built on first access. The progress-text flag is applied only here, so it stays fixed for
     * the life of the view.
     */
    private val modelLoadingView: PaintLoadingView by lazy {
        PaintLoadingView(activity).apply {
            setShowProgressText(isShowProgressText)
        }
    }

    private val themeLoadingView: ThemeLoadingView by lazy {
        ThemeLoadingView(activity).apply {
            setShowProgressText(isShowProgressText)
        }
    }

    fun animStartTo(progress: Int) {
        if (fetchModelPaint.invoke()) {
            modelLoadingView.animStartTo(progress)
        } else {
            themeLoadingView.progressToLoad(progress)
        }
    }

    /**
     * Re-evaluated on every read, so it can return the other view if fetchModelPaint changes.
     */
    val holderView: View
        get() = if (fetchModelPaint.invoke()) modelLoadingView else themeLoadingView

    /**
     * Only the callback for the current branch runs. The other callback is ignored, and a null
     * callback does nothing.
     */
    fun onViewApply(
        onModelLoadingApply: ((PaintLoadingView) -> Unit)? = null,
        onThemeLoadingApply: ((ThemeLoadingView) -> Unit)? = null
    ) {
        if (fetchModelPaint.invoke()) {
            onModelLoadingApply?.invoke(modelLoadingView)
        } else {
            onThemeLoadingApply?.invoke(themeLoadingView)
        }
    }

    fun progressToEnd() {
        if (fetchModelPaint.invoke()) {
            modelLoadingView.processToEnd()
        } else {
            themeLoadingView.progressToEnd()
        }
    }

    /**
     * Removes whichever view is selected now. A view that was never added has no parent, so the
     * call does nothing.
     */
    @UiThread
    fun removeLoading() {
        val view: View = if (fetchModelPaint.invoke()) {
            modelLoadingView
        } else {
            themeLoadingView
        }
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun reset() {
        if (fetchModelPaint.invoke()) {
            modelLoadingView.resetProgress()
        } else {
            themeLoadingView.resetProgress()
        }
    }

    /**
     * The theme view takes an Int duration, so the Long is narrowed. The default of 300 stays 300.
     */
    fun setProgress(progress: Int, duration: Long = 300) {
        if (fetchModelPaint.invoke()) {
            modelLoadingView.setProcess(progress, duration, false)
        } else {
            themeLoadingView.setProgress(progress, duration.toInt())
        }
    }

    /**
     * The callback runs before the view is attached, so its settings are in place for the first
     * layout.
     */
    @UiThread
    fun showLoading(
        onModelLoadingApply: ((PaintLoadingView) -> Unit)? = null,
        onThemeLoadingApply: ((ThemeLoadingView) -> Unit)? = null
    ) {
        val view: View = if (fetchModelPaint.invoke()) {
            onModelLoadingApply?.invoke(modelLoadingView)
            modelLoadingView
        } else {
            onThemeLoadingApply?.invoke(themeLoadingView)
            themeLoadingView
        }
        // Detach from any previous parent before adding to the decor view again
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A loader that ended earlier was only hidden (its end task), so it is shown again here.
        view.visibility = View.VISIBLE
        (activity.window.decorView as ViewGroup).addView(view, lp)
    }

    /**
     * Suspends until the selected view fires its end callback. Resumption comes only from that
     * callback, so the caller stays suspended until it runs or the coroutine is cancelled.
     */
    suspend fun waitProgressToEnd() {
        suspendCancellableCoroutine<Unit> {
            if (fetchModelPaint.invoke()) {
                modelLoadingView.processToEnd {
                    it.resume(Unit)
                }
            } else {
                themeLoadingView.progressToEnd {
                    it.resume(Unit)
                }
            }
        }
    }
}
