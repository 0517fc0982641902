package com.jalnoren.color.utils.kt

import android.view.View

/** Shows the view, or takes it out of the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setViewVisible(visible: Boolean) = setVisible(visible)

fun View.visible(visible: Boolean) = setVisible(visible)

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View.show(visible: Boolean) = setVisible(visible)

fun View.setShown(visible: Boolean) = setVisible(visible)

/** A rise badge shows only while its animation runs. */
fun View.setAnimating(animating: Boolean) = setVisible(animating)

fun View.visibleOrGone(visible: Boolean) = setVisible(visible)

@JvmName("setViewVisibleOf")
fun setViewVisible(view: View, visible: Boolean) = view.setVisible(visible)

@JvmName("setVisibleIfOf")
fun setVisibleIf(view: View, visible: Boolean) = view.setVisible(visible)

@JvmName("setVisibleOrGoneOf")
fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisible(visible)

/** Lets the view take touches or not. */
fun setViewEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

var View.visible: Boolean
    @JvmName("isVisibleView") get() = visibility == View.VISIBLE
    @JvmName("setVisibleView") set(value) = setVisible(value)

/** Like [setVisible], fading the view in when it turns visible. */
fun View.setVisibleAnimated(visible: Boolean) {
    if (visible && visibility != View.VISIBLE) {
        alpha = 0f
        setVisible(true)
        animate().alpha(1f).setDuration(160).start()
    } else {
        setVisible(visible)
    }
}
