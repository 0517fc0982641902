/*
 * Builds and binds banner pages that each show one image inside a stroked, rounded border, and
 * passes the clicked item's config to the callback given at construction. onCreateHolder inflates
 * the page layout, applies the shared backgroundDrawable to the border view and sets margins so
 * the image sits within the border. onBindView loads the item's static and animated images and
 * attaches a debounced click handler. The adapter starts with an empty list, so items arrive later
 * through the banner.
 */
package com.ralbetec.jalnoren.color.ui.view.banner

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.jalnoren.color.app.inithelper.config.DiyIndexBannerConfigBean
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.plugin.color.R
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.youth.banner.adapter.BannerAdapter

import unnamed.ClickSoundPlayer

class ImageAdapter(private val onItemClickListener: (DiyIndexBannerConfigBean.BannerConfig) -> Unit) :
    BannerAdapter<DiyIndexBannerConfigBean.BannerConfig, QuickViewHolder>(emptyList()) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.color_item_main_banner_image, parent, false)
        // Every page's border gets the same top-level backgroundDrawable object.
        itemView.findViewById<View>(R.id.v_border).background = backgroundDrawable
        val hMargin = 24.scaleInt()
        // The vertical margin is derived from the horizontal one. If scaleInt returns 24
        // unchanged, 24 / 2.3 = 10.43, which truncates to 10.
        val vMargin = (hMargin / 2.3).toInt()
        itemView.findViewById<View>(R.id.kidsImageView)?.let { imageView ->
            if (imageView.layoutParams is FrameLayout.LayoutParams) {
                (imageView.layoutParams as FrameLayout.LayoutParams).let { params ->
                    params.leftMargin = 4.scaleInt() + hMargin
                    params.rightMargin = 4.scaleInt() + hMargin
                    params.topMargin = 4.scaleInt() + vMargin
                    params.bottomMargin = 4.scaleInt() + vMargin
                    params.gravity = Gravity.CENTER
                    imageView.layoutParams = params
                }
            }
        }
        // The border takes the bare margins, so it frames the inset image.
        itemView.findViewById<View>(R.id.v_border)
            ?.let { border ->
                if (border.layoutParams is FrameLayout.LayoutParams) {
                    (border.layoutParams as FrameLayout.LayoutParams).let { params ->
                        params.leftMargin = hMargin
                        params.rightMargin = hMargin
                        params.topMargin = vMargin
                        params.bottomMargin = vMargin
                        params.gravity = Gravity.CENTER
                        border.layoutParams = params
                    }
                }
            }
        return QuickViewHolder(itemView)
    }

    override fun onBindView(
        holder: QuickViewHolder?,
        data: DiyIndexBannerConfigBean.BannerConfig?,
        position: Int,
        size: Int
    ) {
        // If the holder or data is null, binding is skipped and the view keeps whatever it showed
        // before.
        if (data != null && holder != null) {
            holder.getView<KidsImageView>(R.id.kidsImageView)?.let {
                // The default banner drawable is passed as the fallback image for the loader.
                KidsGlideImageLoader.getInstance().loadImageView(
                    it,
                    data.img,
                    data.animateImg,
                    R.drawable.color_img_main_banner_default
                )
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                // The listener is replaced on each bind, so a recycled view always reports the
                // item from its latest bind.
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // When ClickUtils.isFastClick flags the click for the 800 ms window, it is
                        // ignored and neither the sound nor the callback runs.
                        if (ClickUtils.isFastClick(view, 800L)) {
                            return
                        }
                        ClickSoundPlayer.playClickSound(view)
                        onItemClickListener.invoke(data)
                    }
                })
            }
        }
    }
}
