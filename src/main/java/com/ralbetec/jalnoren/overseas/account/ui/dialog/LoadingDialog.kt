/*
 * Shows only a centered progress spinner, built in code with no layout resource, and keeps
 * BaseDialog's window setup.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

open class LoadingDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = FrameLayout(context)
        val pb = ProgressBar(context)
        // 72 dp converted to pixels by screen density. For example, density 2.0 gives a square of
        // 144 by 144 pixels.
        val params = FrameLayout.LayoutParams(
            (72 * context.resources.displayMetrics.density).toInt(),
            (72 * context.resources.displayMetrics.density).toInt(),
            Gravity.CENTER
        )
        layout.addView(pb, params)
        setContentView(layout)
    }
}
