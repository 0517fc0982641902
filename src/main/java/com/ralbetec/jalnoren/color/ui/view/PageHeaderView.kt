/*
 * Shows a slogan image inset from the left and vertically centred, and lets the caller grow the
 * header's height so it clears a screen notch.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.color.util.toAutoSize

@SuppressLint("RtlHardcoded")
class PageHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        val imageView = ImageView(context)
        addView(imageView, LayoutParams(toAutoSize(530), toAutoSize(120)).apply {
            leftMargin = toAutoSize(30)
            gravity = Gravity.CENTER_VERTICAL
        })
        Glide.with(imageView).load(R.drawable.color_img_slogan).into(imageView)
    }

    fun onNotchTopUpdate(notchTopSize: Int) {
        layoutParams.let {
            // Height is toAutoSize(230) plus the raw notch inset, so a 60 px notch gives
            // toAutoSize(230) + 60. Layout params must already exist, which means the view has
            // been added to a parent.
            it.height = toAutoSize(230) + notchTopSize
            layoutParams = it
        }
    }
}
