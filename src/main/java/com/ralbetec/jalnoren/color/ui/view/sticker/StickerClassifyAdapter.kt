package com.ralbetec.jalnoren.color.ui.view.sticker

import android.view.View
import android.widget.ImageView
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.data.item.StickerClassifyItem

/**
 * Shows one image per sticker category and keeps a single selected row, reporting each selection
 * to onClassifySelected.
 */
class StickerClassifyAdapter(
    private val onClassifySelected: (position: Int) -> Unit
) : BaseQuickAdapter<StickerClassifyItem, BaseViewHolder>(R.layout.color_item_sticker_palette_classify) {

    /**
     * Starts at 0, so the first row draws as selected before any selection is made.
     */
    internal var selectPosition = 0

    override fun convert(helper: BaseViewHolder, item: StickerClassifyItem) {
        val item = item as StickerClassifyItem
        val ivClassify = helper.getView<ImageView>(R.id.classify_iv)
        val ivVipTag = helper.getView<View>(R.id.iv_vip_tag)
        val resId = StickerResourceConst.getResource(item.name)
        ivClassify.setImageResource(resId)
        ivClassify.isSelected = selectPosition == helper.bindingAdapterPosition

        ivClassify.setOnClickListener {
            // The position is read when the click happens rather than when the row was bound.
            setSelectPosition(helper.bindingAdapterPosition)
        }

        ivVipTag.setVisible(item.isPay)
        ivVipTag.isSelected = selectPosition == helper.bindingAdapterPosition
    }

    /**
     * 设置选中贴纸种类
     */
    fun setSelectPosition(position: Int, notifyCallback: Boolean = true) {
        val lastSelectPosition = selectPosition
        selectPosition = position
        // With 2 selected, choosing 5 rebinds rows 2 and 5; choosing 5 again rebinds nothing.
        if (lastSelectPosition != position) {
            notifyItemChanged(lastSelectPosition)
            notifyItemChanged(selectPosition)
        }

        // The callback still fires when the position is unchanged; pass false to update only the
        // highlight.
        if (notifyCallback) {
            onClassifySelected.invoke(position)
        }
    }
}
