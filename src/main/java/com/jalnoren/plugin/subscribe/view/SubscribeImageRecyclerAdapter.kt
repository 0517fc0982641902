/*
 * Binds each configured subscribe image into a list row, filling in a default size when none is
 * set, then loading the picture.
 */
package com.jalnoren.plugin.subscribe.view

import android.widget.ImageView
import com.jalnoren.plugin.base.config.SubscribePageConfigBean
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import unnamed.CommonDialogRunnable

/**
 * 大图列表
 */
class SubscribeImageRecyclerAdapter(layoutResId: Int, data: MutableList<SubscribePageConfigBean.Image>?) :
    BaseQuickAdapter<SubscribePageConfigBean.Image, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: SubscribePageConfigBean.Image) {
        val imageView = holder.getView<ImageView>(com.jalnoren.plugin.subscribe.R.id.iv)
        // 无宽高时使用默认尺寸
        if (item.width==0 && item.height==0){
            item.width = 835;
            item.height = 518;
        }
        if (imageView != null && item.width!=0 && item.height != 0){
            // The sizing task is posted, so it runs from the view's message queue after this bind
            // returns.
            imageView.post(CommonDialogRunnable(0x7, imageView, item));
            KidsImageLoader.getInstance().loadIntoView(
                imageView, item.img, null, com.jalnoren.plugin.subscribe.R.drawable.gp_subscribe_banner_placeholder
            )
        }
    }
}
