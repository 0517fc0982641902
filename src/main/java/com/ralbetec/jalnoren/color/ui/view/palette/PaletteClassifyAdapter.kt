/*
 * Binds the palette category tabs. Each tab shows a bundled icon when PaletteResourceConst has
 * one, or else an online picture that Glide loads and that depends on the selection state. A pay
 * tag appears for paid groups, and both views carry the selected flag.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.view.View
import android.widget.ImageView

import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.util.ui.BaseSelectableAdapter

class PaletteClassifyAdapter(onSelectedListener: (Int, PaletteClassifyItem) -> Unit) :
    BaseSelectableAdapter<PaletteClassifyItem>(R.layout.color_item_palette_classify, onSelectedListener) {
    override fun convert(holder: BaseViewHolder, item: PaletteClassifyItem) {
        val ivClassify = holder.getView<ImageView>(R.id.classify_iv)
        val ivVipTag = holder.getView<View>(R.id.iv_vip_tag)
        // 获取资源 id，如果没有则加载在线图片
        val resId = PaletteResourceConst.getResource(item.group)
        val isSelected = selectPosition==holder.adapterPosition
        if(resId != 0){
            ivClassify.setImageResource(resId)
        }else {
            // Only the online picture depends on isSelected; a bundled icon is the same in both
            // states, and only the view's selected flag differs.
            val url = PaletteResourceConst.getOnlineMaterialGroupPicUrl(item.group , isSelected)
            if(!url.isNullOrEmpty()){
                Glide.with(ivClassify)
                    .load(url)
                    .into(ivClassify)
            }
        }
        ivVipTag.setVisible(item.isPay)
        ivClassify.isSelected = isSelected //选中状态
        ivVipTag.isSelected = isSelected
        val position = holder.adapterPosition
        // The listener keeps the adapterPosition from bind time and passes it to
        // BaseSelectableAdapter's setSelectPosition.
        ivClassify.setOnClickListener { setSelectPosition(position) }
    }
}
