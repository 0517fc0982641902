/*
 * Exposes one set of popup controls over two layouts, with or without a picture, so callers read
 * the same properties whichever layout is used. withPicture picks the layout once, and every
 * control property and getRoot read from that same binding.
 */
package com.jalnoren.world.business.base.ui.popup

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.jalnoren.business.base.databinding.BasePopupCommonBinding
import com.jalnoren.business.base.databinding.BasePopupCommonNoPicBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 操作提示组件
 *
 */
class CommonBinding(private val withPicture: Boolean, inflater: LayoutInflater) : ViewBinding {

    // 两种布局按需懒加载，须在下方控件属性之前初始化
    private val picBinding: BasePopupCommonBinding by lazy { BasePopupCommonBinding.inflate(inflater) }
    private val noPicBinding: BasePopupCommonNoPicBinding by lazy { BasePopupCommonNoPicBinding.inflate(inflater) }

    /**
     * These properties are set in the constructor, so the first one inflates the chosen layout at
     * once. For example, withPicture = false inflates only the no-picture layout, and the picture
     * binding is never inflated.
     */
    val iconImage: ImageView = if (withPicture) {
        picBinding.ivIcon
    } else {
        noPicBinding.ivIcon
    }

    val titleText: AutoTextView = if (withPicture) {
        picBinding.tvTitle
    } else {
        noPicBinding.tvTitle
    }

    val contentText: AutoTextView = if (withPicture) {
        picBinding.tvContent
    } else {
        noPicBinding.tvContent
    }

    val contentContainer = if (withPicture) {
        picBinding.viewContent
    } else {
        noPicBinding.viewContent
    }

    val cancelButton: AutoRoundTextView = if (withPicture) {
        picBinding.tvCancel
    } else {
        noPicBinding.tvCancel
    }

    val confirmButton: AutoRoundTextView = if (withPicture) {
        picBinding.tvConfirm
    } else {
        noPicBinding.tvConfirm
    }

    val closeImage: ImageView = if (withPicture) {
        picBinding.ivClose
    } else {
        noPicBinding.ivClose
    }

    /**
     * Returns the root of the same layout the controls came from, so every control belongs to this
     * view.
     */
    override fun getRoot(): View {
        return if (withPicture) {
            picBinding.root
        } else {
            noPicBinding.root
        }
    }

}
