/*
 * Builds a popup that slides in from the bottom and offers a share action. The layout comes from
 * getLayoutId, and initPopup wires the close and share buttons and paints the background. Share
 * calls onShared before dismissing, while close only dismisses.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupCreationShareTipsBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.util.getPx

import unnamed.ClickSoundPlayer

class CreationSharePopup(context: Context, private val onShared: () -> Unit) : BaseXPopup(context) {

    /**
     * Bound lazily because getView needs the inflated popup; its first use is in initPopup.
     */
    private val binding by lazy {
        ColorPopupCreationShareTipsBinding.bind(getView(R.id.popup_content_layout))
    }


    init {
        popupAnimation = PopupAnimation.TranslateFromBottom
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_creation_share_tips
    }

    override fun initPopup(popupView: BaseXPopupView) {
        binding.ivClose.setOnClickListener {
            // Taps that ClickUtils flags as too fast within 800 ms are ignored, so the button
            // cannot act twice.
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            dismiss()
        }
        binding.llShare.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            onShared()
            dismiss()
        }
        val shape = GradientDrawable()
        // The array holds four x/y radius pairs, clockwise from top-left, so only the top corners
        // are rounded.
        shape.cornerRadii = floatArrayOf(
            getPx(60f), getPx(60f), // top-left
            getPx(60f), getPx(60f),   // top-right
            0f, 0f,   // bottom-right
            0f, 0f  // bottom-left
        )
        // With TOP_BOTTOM orientation, the five colours are spread evenly from top to bottom.
        shape.colors = intArrayOf(
            Color.parseColor("#FFE4D6FF"),
            Color.parseColor("#FFFFE9F5"),
            Color.parseColor("#FFFFE9E8"),
            Color.parseColor("#FFFFFFE5"),
            Color.parseColor("#FFE3FFFA")
        )
        shape.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        binding.vBg.background = shape
    }

}
