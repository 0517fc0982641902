/*
 * Shows a row of category icons with one position highlighted at a time. A click plays two sounds,
 * moves the highlight and reports the new position through the constructor callback. convert draws
 * each row from selectPosition. setSelectPosition refreshes the old and new rows so convert
 * redraws them with the matching icon.
 */
package com.ralbetec.jalnoren.color.ui.view.dress

import android.widget.ImageView
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder

class DressUpClassifyAdapter(private val onClassifySelected: (Int) -> Unit) :
    BaseQuickAdapter<DressUpClassifyItem, BaseViewHolder>(R.layout.color_item_dress_up_palette_classify) {

    /**
     * Index of the highlighted row; it starts at 0, so the first category appears selected before
     * any click, and a negative value skips refreshing the old row.
     */
    internal var selectPosition = 0

    override fun convert(helper: BaseViewHolder, item: DressUpClassifyItem) {
        val cIv = helper.getView<ImageView>(R.id.classify_iv)
        // Both the selected state and the icon choice compare against the holder's current
        // adapterPosition, so a recycled holder is restyled for whichever row it now shows.
        cIv.isSelected = selectPosition == helper.adapterPosition
        cIv.setOnClickListener { view ->
            // 800ms 内的重复点击不处理
            if (ClickUtils.isFastClick(view, 800L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            SoundManager.getInstance().playSound(null, SoundType.ClickPaletteChanged)
            setSelectPosition(helper.adapterPosition)
        }
        if (selectPosition == helper.adapterPosition) {
            KidsGlideImageLoader.getInstance().loadImage(cIv, item.selectedIcon)
        } else {
            KidsGlideImageLoader.getInstance().loadImage(cIv, item.normalIcon)
        }
    }

    /**
     * Passing notifyCallback as false moves the highlight without firing onClassifySelected;
     * choosing the same position again still refreshes that row and fires the callback.
     */
    fun setSelectPosition(position: Int, notifyCallback: Boolean = true) {
        val lastSelectPosition = selectPosition
        selectPosition = position
        if (lastSelectPosition >= 0) {
            notifyItemChanged(lastSelectPosition)
        }
        notifyItemChanged(selectPosition)
        if (notifyCallback) {
            onClassifySelected.invoke(position)
        }
    }
}
