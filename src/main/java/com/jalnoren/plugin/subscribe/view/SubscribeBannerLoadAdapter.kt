/*
 * Fills each banner page with an image from the subscribe page config.
 */
package com.jalnoren.plugin.subscribe.view

import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.jalnoren.plugin.base.config.SubscribePageConfigBean
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.world.component.util.image.load.KidsImageLoader

/**
 * 订阅 banner 图片加载
 */
class SubscribeBannerLoadAdapter : BGABanner.Adapter<View, SubscribePageConfigBean.Image> {
    override fun fillBannerItem(
        banner: BGABanner?, itemView: View?, model: SubscribePageConfigBean.Image?, position: Int
    ) {
        // A null itemView or a view without R.id.iv gives a null target, and a null model passes a
        // null URL; the banner placeholder drawable is always handed to the loader.
        val imageView = itemView?.findViewById<ImageView>(R.id.iv)
        KidsImageLoader.getInstance().loadIntoView(
            imageView, model?.img, null, com.jalnoren.plugin.subscribe.R.drawable.gp_subscribe_banner_placeholder
        )
    }
}
