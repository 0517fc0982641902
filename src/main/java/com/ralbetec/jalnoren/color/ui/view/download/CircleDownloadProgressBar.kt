package com.ralbetec.jalnoren.color.ui.view.download

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** Download progress (0-100) shown over a picture while its package downloads. */
class CircleDownloadProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = 100
    }
}
