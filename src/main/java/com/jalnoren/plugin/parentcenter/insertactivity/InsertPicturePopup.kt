/*
 * Shows one InsertPictureBean as a popup. It binds its views by hand, sizes the picture container
 * from the window size, wires the image and close clicks, loads the image, plays an optional sound
 * and records a display point. Closing the popup pauses sound playback. Tapping the image hands
 * control to InsertPicturePopupClickListener, which reads bean back through the popup.
 */
package com.jalnoren.plugin.parentcenter.insertactivity

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPointHelper
import com.jalnoren.plugin.base.manager.OnlineSoundManager
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcPopupInsertPictureBinding
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.jalnoren.world.component.util.image.glide.KidsImageView
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import unnamed.ActivityClickListener
import unnamed.BannerTaskRunnable

class InsertPicturePopup(mContext: Activity, val bean: InsertPictureBean) :
    BasePopup<PcPopupInsertPictureBinding>(mContext) {

    /**
     * Returns null instead of throwing when close_iv, img_iv or popup_layout is missing. Because
     * id holds the last ID looked up, the log names the first missing view.
     */
    override fun getBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.pc_popup_insert_picture, null, false)
        var id: Int = R.id.close_iv
        val closeIv: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
        if (closeIv != null) {
            id = R.id.img_iv
            val imgIv: KidsImageView? = ViewBindings.findChildViewById<KidsImageView>(view, id)
            if (imgIv != null) {
                id = R.id.popup_layout
                val popupLayout: AutoLinearLayout? = ViewBindings.findChildViewById<AutoLinearLayout>(view, id)
                if (popupLayout != null) {
                    // The root view must be an AutoRelativeLayout, or this cast throws.
                    return PcPopupInsertPictureBinding(view as AutoRelativeLayout, closeIv, imgIv, popupLayout)
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    init {
        cancelable = true
        canceledOnTouchOutside = false
    }

    //----------------------初始化各控件----------------------------------------
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initPopup() {
        // 设置宽高
        val pictureContainerLp: ViewGroup.LayoutParams = binding!!.pictureContainer.layoutParams
        // The container is 70% of the window width and 80% of the window height. For example, a
        // 1920×1080 window gives 1344×864.
        pictureContainerLp.width = (KidsUIUtil.getInstance().windowWidth * 0.7).toInt()
        pictureContainerLp.height = (KidsUIUtil.getInstance().windowHeight * 0.8).toInt()
        binding!!.pictureContainer.layoutParams = pictureContainerLp

        // 设置点击事件
        binding!!.pictureImage.setOnClickListener(InsertPicturePopupClickListener(this))
        binding!!.closeIcon.setOnClickListener(ActivityClickListener(this, 15))

        // 加载显示图片
        KidsImageLoader.getInstance().load(
            binding!!.pictureImage,
            bean.imageUrl,
            bean.imagePath, KidsUtil.enableCache,
            false, RequestOptions()
                .placeholder(R.mipmap.pc_img_insert_picture_placeholder)
                .error(R.mipmap.pc_img_insert_picture_placeholder),
            null
        )
        // 获取声音地址
        // 播放声音
        val url = bean.soundUrl
        // The sound is skipped on memory-limited devices or when soundUrl is empty. Otherwise it
        // is posted to the main thread with a 100 ms delay.
        if (!UIUtil.isMemoryLimited() && !TextUtils.isEmpty(url)) {
            KidsThreadUtil.postToMainDelayed(100L, BannerTaskRunnable(url, 1))
        }

        // 展示打点
        SharjahPopPointHelper.createPopPoint(bean.popType, bean.id, bean.planId).setListener(null)
    }

    //关闭弹窗时暂停声音
    override fun onDismiss() {
        // The base dismiss runs first, then any sound started in initPopup is paused.
        super.onDismiss()
        OnlineSoundManager.getInstance().pausePlayback()
    }

}
