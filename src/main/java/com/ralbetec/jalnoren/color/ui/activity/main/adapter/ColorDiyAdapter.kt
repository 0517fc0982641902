/*
 * Binds each ColorDiyItem into the color_item_diy_dress_up layout on top of BaseQuickAdapter. The
 * banner image is loaded through KidsGlideImageLoader from the item's static image, animated image
 * and resource id. The title comes from a string or a string resource. On long, tall screens the
 * title text is enlarged.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.plugin.color.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.item.ColorDiyItem
import com.taldavex.magina.autolayout.AutoLayout

/**
 * 自定义创意DIY适配器
 */
class ColorDiyAdapter : BaseQuickAdapter<ColorDiyItem, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ColorDiyItem?) {
        // A null item leaves the recycled view showing whatever it was last bound to.
        item?.apply {
            holder.getView<KidsImageView>(R.id.kidsImageView)
                .also {
                    KidsGlideImageLoader.getInstance().loadImageView(
                        it,
                        this.bannerImage,
                        this.bannerAnimateImage,
                        this.bannerResId
                    )
                }
            // A non-empty title string wins; null or "" falls back to the string resource id.
            if (!item.title.isNullOrEmpty()) {
                holder.setText(R.id.tv_title, item.title)
            } else {
                holder.setText(R.id.tv_title, item.titleResId)
            }
            val title = holder.getView<TextView>(R.id.tv_title)
            // The 54px size is applied only when both conditions hold, for example on a long
            // screen with a height of 1200; otherwise the layout's own size is kept.
            if (KidsUIUtil.isLongScreen() && AutoLayout.screenHeight > 1080) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 54f)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // bindViewClickListener hooks the new holder into the base adapter's registered click
        // listeners for this view type.
        return QuickViewHolder(
            R.layout.color_item_diy_dress_up,
            parent
        ).also { bindViewClickListener(it, viewType) }
    }
}
