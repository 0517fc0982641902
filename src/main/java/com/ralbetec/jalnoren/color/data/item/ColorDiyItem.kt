/*
 * Models the entries of the DIY picker as a closed set of three kinds, each carrying optional
 * server title and banner images. Every kind also fixes a title string and a default banner
 * drawable to fall back on.
 */
package com.ralbetec.jalnoren.color.data.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.jalnoren.plugin.color.R

/**
 * The nullable title and bannerImage values come from callers, while each subclass supplies
 * titleResId and bannerResId.
 */
sealed class ColorDiyItem(
    val title: String? = null,
    @StringRes
    val titleResId: Int,
    val bannerImage: String? = null,
    val bannerAnimateImage: String? = null,
    @DrawableRes
    val bannerResId: Int
) {

    class ModelItem(title: String? = null, bannerImage: String? = null, bannerAnimateImage: String? = null) : ColorDiyItem(
        title,
        R.string.color_diy_model_title,
        bannerImage,
        bannerAnimateImage,
        R.drawable.color_img_diy_dress_up_default
    )

    /**
     * Uses the same title string as ModelItem and differs only in its default banner drawable.
     */
    class OtherItem(title: String? = null, bannerImage: String? = null, bannerAnimateImage: String? = null) : ColorDiyItem(
        title,
        R.string.color_diy_model_title,
        bannerImage,
        bannerAnimateImage,
        R.drawable.color_img_diy_item_default
    )

    class StickerItem(title: String? = null, bannerImage: String? = null, bannerAnimateImage: String? = null) : ColorDiyItem(
        title,
        R.string.color_diy_sticker_title,
        bannerImage,
        bannerAnimateImage,
        R.drawable.color_img_diy_sticker_default
    )
}
