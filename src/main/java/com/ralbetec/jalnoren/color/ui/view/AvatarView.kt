/*
 * Stacks two full-size image views, with the head image below and the pendant image on top. On
 * resize, the head image is padded by one eighth of the shorter side, which leaves room for the
 * pendant around it. load fetches the head image from the avatar enum, then passes the pendant id
 * on to loadAvatarWidget.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.repository.AvatarWidgetRepository

/**
 * 社区用户头像：圆形头像图，外面叠一层头像挂件（pendant）图；没有挂件时挂件层隐藏
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 头像图 */
    @get:JvmName("headImage")
    val headImageView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /** 挂件图，比头像大，盖在头像上 */
    val avatarWidgetView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = GONE
    }

    init {
        val headSize = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(headImageView, headSize)
        // This view is added second, so it draws above the head image.
        addView(avatarWidgetView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 头像占中间 3/4，留出挂件的边
        val inset = (minOf(w, h) / 8f).toInt()
        // For a 96 by 120 view, the inset is 12, which leaves the head a 72 by 96 area.
        headImageView.setPadding(inset, inset, inset, inset)
    }

    /** 加载头像（headerID）与挂件 */
    fun load(headerId: Int, widgetId: String?) {
        KidsGlideImageLoader.getInstance().loadImage(headImageView, AvatarDataEnum.getAvatarData(headerId).assetPath)
        loadAvatarWidget(widgetId)
    }

    /** 加载挂件；id 为空或找不到挂件图时隐藏挂件 */
    fun loadAvatarWidget(widgetId: String?) {
        // A null or empty id skips the repository lookup, and a lookup that returns null or empty
        // also hides the layer.
        val image = if (widgetId.isNullOrEmpty()) null else AvatarWidgetRepository.getAvatarWidgetImage(widgetId)
        if (image.isNullOrEmpty()) {
            avatarWidgetView.visibility = GONE
        } else {
            avatarWidgetView.visibility = VISIBLE
            KidsGlideImageLoader.getInstance().loadImage(avatarWidgetView, image)
        }
    }

    /**
     * Same as loadAvatarWidget, and the head image is left as it is.
     */
    fun setWidget(widgetId: String?) {
        loadAvatarWidget(widgetId)
    }
}
