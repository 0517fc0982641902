/*
 * Wraps a sticker paint bean for list display. It adds the download state, a persisted used flag,
 * and derived unlock and new-tag values.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

import com.jalnoren.color.utils.sp.KidsSpUtil
import com.ralbetec.jalnoren.color.data.bean.diy.DiyStickerDataBean
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper

data class DiyStickerPaintItem(
    val dataBean: DiyStickerDataBean,
    val previewPath: String?,
    var isDownload: Boolean,
) {
    // read once from preferences; writes are persisted
    var used: Boolean = KidsSpUtil.getValueBySuffix(SpKeyColor.StickerPaintUsed, dataBean.paintId) as Boolean
        set(value) {
            // Because used is declared in the body, it is left out of equals, hashCode and copy; a
            // copy reads the stored value again.
            field = value
            KidsSpUtil.putValueBySuffix(SpKeyColor.StickerPaintUsed, dataBean.paintId, value)
        }

    fun isUnlock(): Boolean {
        // Free items are always unlocked; only paid ones go through UnlockHelper.
        if (!dataBean.isPay) {
            return true
        }
        return UnlockHelper.isUnlock(
            "princess_accessorydesign",
            dataBean.paintId,
            "3"
        )
    }

    val canAdUnlock: Boolean
        get() = dataBean.isAd

    val paintId: String
        get() = dataBean.paintId

    val showNewTag: Boolean
        get() = dataBean.newTag && !used
}
