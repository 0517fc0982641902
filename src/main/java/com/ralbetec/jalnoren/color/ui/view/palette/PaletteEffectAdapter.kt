/*
 * Shows brush effect tabs as icons chosen from PaletteResourceConst by item name and sized to the
 * Effect sub-tab dimensions. The row matching selectPosition is drawn selected. A tap passes the
 * row's position to the base adapter's setSelectPosition, and the base adapter receives the
 * constructor's listener.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.widget.ImageView
import com.jalnoren.plugin.color.R
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.util.ui.BaseSelectableAdapter

class PaletteEffectAdapter(selectedListener: (pos: Int, item: BrushModuleData) -> Unit) :
    BaseSelectableAdapter<BrushModuleData>(R.layout.color_item_palette_indicator, selectListener = selectedListener) {

    override fun convert(holder: BaseViewHolder, item: BrushModuleData) {
        val view = holder.getView<ImageView>(R.id.sub_tab)
        view.setImageResource(PaletteResourceConst.getSubTabResource(item.name))
        view.isSelected = selectPosition == holder.adapterPosition
        view.layoutParams?.also { lp ->
            // 设置view的宽高
            lp.width = SubTabType.Effect.convertAutoWidth()
            lp.height = SubTabType.Effect.convertAutoHeight()
            view.layoutParams = lp
        }
        // The position is captured at bind time, so a row that moves without being rebound reports
        // its old position.
        val adapterPosition = holder.adapterPosition
        view.setOnClickListener { setSelectPosition(adapterPosition) }
    }

}
