/*
 * Shows a gift picture that leads to subscribing. initPopup picks a one-shot PAG animation, or a
 * static drawable through Glide on phones UIUtil rates as low level. A tap on the image plays a
 * click sound, asks SubscribePao's plugin to open the subscribe screen and dismisses the popup.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.content.Context
import android.view.View
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribeParam
import com.bumptech.glide.Glide

class GraftGiftPopup(context: Context) : BaseXPopup(context) {

    /**
     * Lazy, so the view is looked up on first use inside initPopup rather than at construction.
     */
    private val imageView: KidsImageView by lazy { getView(R.id.imageView) }

    override fun getLayoutId(): Int = R.layout.color_popup_graft_gift

    override fun initPopup(popupView: BaseXPopupView) {
        if (!UIUtil.isLowPhoneLevel()) {
            imageView.loadPagInAsset("pag/color_graft_gift.pag")
            (imageView.getPagView())?.apply {
                // Plays once, and is skipped when getPagView() returns null.
                setRepeatCount(1)
            }
        } else {
            Glide.with(imageView).load(R.drawable.color_img_graft_gift).into(imageView)
        }
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastClick(v, 800)) return
                SoundManager.getInstance().playClick()
                val param = SubscribeParam(
                    "page_subscribe",
                    "礼盒", "1"
                )
                // If no plugin is present, nothing opens, but the popup still dismisses.
                SubscribePao.plugin?.toSubscribeActivity(param)
                dismiss()
            }
        })
    }
}
