/*
 * Full-screen loading dialog that shows a centered, rounded BaseLoadingView. It dismisses itself
 * when the lifecycle of the context that created it is destroyed.
 */
package com.jalnoren.color.base.dialog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.widgets.BaseLoadingView

class GlobalLoadingDialog(context: Context) : BaseFullscreenDialog(context), LifecycleEventObserver {

    companion object {

    }

    init {
        // A back press cancels the dialog, but a tap outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        val loadingView = BaseLoadingView(context, null)
        loadingView.setRound(scaleFloat(20f))
        val params = FrameLayout.LayoutParams(scaleInt(200), scaleInt(200))
        params.gravity = Gravity.CENTER
        setContentView(loadingView, params)
        // Only a LifecycleOwner context gets automatic dismissal. With any other context the
        // caller must dismiss the dialog.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed so the destroyed lifecycle stops referencing this dialog. A
            // failure in either step is ignored.
            runCatching {
                source.lifecycle.removeObserver(this)
                dismiss()
            }
        }
    }
}
