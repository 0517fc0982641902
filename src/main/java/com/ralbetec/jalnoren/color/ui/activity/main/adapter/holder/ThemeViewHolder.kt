/*
 * Binds one theme card: it decides whether to show the "new" tag and loads the cover image into a
 * ThemeImageView. The two image views are looked up once per holder, on first use. Both loaders
 * tag their image view with the pager position, so each page's images share the same play tag.
 * checkRecycle reattaches the adapter and click listeners before reuse.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.text.TextUtils
import android.view.View
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorThemeAdapter
import com.ralbetec.jalnoren.color.ui.view.ThemeImageView

class ThemeViewHolder(item: View) : BaseViewHolder(item) {

    var isPreload = false
    /**
     * Set from outside; checkRecycle clears it after rebinding.
     */
    var isRecycle = false


    private val themeIv: ThemeImageView by lazy {
        getView<ThemeImageView>(R.id.theme_img)
    }

    private val newTagImg: KidsImageView by lazy {
        getView<KidsImageView>(R.id.new_tag)
    }

    // Rebinds the adapter and click listeners when the holder was recycled or marked for recycling
    fun checkRecycle(adapter: ColorThemeAdapter) {
        // Either flag is enough to trigger rebinding, but only isRecycle is reset here, so
        // isRecyclable alone rebinds on every call.
        if (this.isRecyclable || isRecycle) {
            setAdapter(adapter)

            adapter.bindViewClickListener(this)

            isRecycle = false
        }
    }

    fun checkShowNewTag(
        item: ColorThemeItem,
        pagerPosition: Int
    ) {
        // The theme whose id matches ThemeDataHelper.lastUpdateThemeId never gets the tag.
        val isLastUpdate = TextUtils.equals(item.themeId, ThemeDataHelper.lastUpdateThemeId)
        // The tag needs all three conditions: a new theme that is not the last updated one and has
        // an empty localPicPath. A new theme with any local picture path shows no tag.
        val isNewTheme = item.isNewTheme && !isLastUpdate && TextUtils.isEmpty(item.localPicPath)
        // GONE also frees the tag's layout space.
        newTagImg.visibility = if (isNewTheme) View.VISIBLE else View.GONE

        newTagImg.playEnableTag = "MainViewPager$pagerPosition"
        KidsLogUtil.log(
            3,
            KidsLogTag.RELEASE_TAG,
            "%s 是否new标签=%s",
            item.title,
            isNewTheme
        )
        // The drawable is loaded only when the tag is visible. Any exception from starting the
        // load is swallowed, so binding goes on with the tag still visible.
        if (isNewTheme) {
            try {
                Glide.with(newTagImg)
                    .load(R.drawable.color_ic_tag_new)
                    .into(newTagImg)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    fun loadContentImage(
        item: ColorThemeItem,
        itemWidth: Int,
        pagerPosition: Int,
    ) {
        themeIv.iv.playEnableTag = "MainViewPager$pagerPosition"
        // The four sources are handed over as they are. Which one is shown is decided inside
        // ThemeImageView.load.
        themeIv.load(
            itemWidth,
            item.picUrl,
            item.localPicPath,
            item.coverDynamicUrl,
            item.photoFramePath,
        )
    }
}
