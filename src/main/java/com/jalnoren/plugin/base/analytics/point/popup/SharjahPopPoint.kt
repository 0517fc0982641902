/*
 * Builds popup click analytics events, each tied to one window name that is recorded under Window
 * when the point is constructed. Callers can add fields through putParam2 or putParam. One of the
 * track methods then writes Operation and sends the event asynchronously. trackClick and
 * trackClose pass the window name, a dash and the operation to ClickSoundPlayer.joinKey. trackShow
 * sends a non-empty operation unchanged.
 */
package com.jalnoren.plugin.base.analytics.point.popup

import android.text.TextUtils
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import unnamed.ClickSoundPlayer
import unnamed.PopupKeys

/**
 * 弹框点击统计
 *
 */
@Suppress("SpellCheckingInspection")
class SharjahPopPoint(val windowName: String) : SharjahPoint("弹窗点击") {

    init {
        super.putParam(windowName, "Window")
    }

    /**
     * Returns this point; the helpers use it to add fields before a track call.
     */
    fun putParam2(value: Any?, key: String): SharjahPopPoint {
        super.putParam(value, key)
        return this
    }

    /**
     * 普通点击的统计
     */
    fun trackClick(operation: String) {
        super.putParam(
            ClickSoundPlayer.joinKey(
                windowName, "-", operation
            ), "Operation"
        )
        reportAsync()
    }

    /**
     * Returns this same point, so the chained result is the popup point under the base type.
     */
    override fun putParam(value: Any?, key: String): SharjahPoint {
        super.putParam(value, key)
        return this
    }

    /**
     * 关闭的统计
     */
    fun trackClose(operation: String?) {
        // An empty or null operation falls back to the window name passed through
        // PopupKeys.appendSuffix with the close suffix.
        if (TextUtils.isEmpty(operation)) {
            super.putParam(PopupKeys.appendSuffix(windowName, "-关闭"), "Operation")
        } else {
            super.putParam(
                ClickSoundPlayer.joinKey(
                    windowName, "-", operation
                ), "Operation"
            )
        }
        reportAsync()
    }

    fun trackShow(operation: String?) {
        // Unlike the other track methods, a given operation here is sent without the window name
        // in front of it.
        if (TextUtils.isEmpty(operation)) {
            super.putParam(PopupKeys.appendSuffix(windowName, "-展示"), "Operation")
        } else {
            super.putParam(operation, "Operation")
        }
        reportAsync()
    }
}
