/*
 * Handles the share button: it drops clicks repeated within the given interval, plays the view's
 * click sound, then lets the popup do the share.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.view.View

import com.jalnoren.color.utils.ClickUtils

import unnamed.ClickSoundPlayer

class DrawCompleteShareClickListener(private val clickIntervalMillis: Long, private val popup: DrawCompletePopup) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickIntervalMillis)) return
        ClickSoundPlayer.playFor(v)
        popup.handleShare()
    }
}
