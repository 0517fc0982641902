/*
 * Binds each IconItem to one list row, using the wide row layout when the phone config ratio is
 * above 1.778 and the normal one otherwise. Each row shows either a bundled drawable or an image
 * loaded from a URL, plus the item's click handler.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.widget.ImageView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder

/**
 * 联系方式图标列表适配器
 */
class IconAdapter(list: ArrayList<IconItem>) :
    BaseQuickAdapter<IconItem, BaseViewHolder>(if (KidsUIUtil.getPhoneConf().ratio > 1.778f) R.layout.pc_item_contact_icon_wide else R.layout.pc_item_contact_icon, list) {

    override fun convert(holder: BaseViewHolder, item: IconItem) {
        val image = holder.getView<ImageView>(R.id.icon_iv)
        // An iconRes of 0 means no bundled drawable, so imageUrl goes to KidsImageLoader instead,
        // passed through even when it is null.
        if (item.iconRes == 0) {
            KidsImageLoader.getInstance().loadIntoView(image, item.imageUrl, null, 0)
        } else {
            image.setImageResource(item.iconRes)
        }
        // Set on every bind so a reused ImageView does not keep a previous item's listener.
        image.setOnClickListener(item.clickListener)
    }

}
