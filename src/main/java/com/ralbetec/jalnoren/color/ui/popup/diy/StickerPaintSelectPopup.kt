/*
 * Specialises the paint-record picker for sticker drawings: selecting a record opens the sticker
 * paint page for it, and an item's child click asks for confirmation before deleting. Deletion
 * runs on the popup's scope while the list item is removed at once. When one or no items remain,
 * both the confirm dialog and this picker close. The builder supplies the theme id used for
 * deletion and takes each selected draw id.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.popup.ThemeDrawDeletePopup
import kotlinx.coroutines.launch

class StickerPaintSelectPopup(
    context: Context,
    recordList: MutableList<CanvasPreviewRecordBean>,
    val builder: EditPageOpenParam.Builder,
    ratio: Float,
) : BasePaintSelectPopup(context, recordList, ratio) {
    override fun onItemChildClick(
        view: View,
        bean: CanvasPreviewRecordBean,
        position: Int
    ) {
        val deletePopup = ThemeDrawDeletePopup(context)
        deletePopup.setDeleteListener(object : ThemeDrawDeletePopup.IDeleteListener {
            override fun onCancel() {}
            override fun onDelete() {
                SoundManager.getInstance().playClick()
                adapter.apply {
                    // The stored record is deleted in a coroutine, so the adapter update below
                    // neither waits for it nor depends on its success.
                    this@StickerPaintSelectPopup.scope.launch {
                        DrawRecordManager.getInstance()
                            .deleteStickerRecord(builder.themeId, bean)
                    }
                    // The bounds check skips removal when the position is stale, such as -1 or
                    // past the end.
                    if (position >= 0 && position < itemCount) {
                        remove(position)
                    }
                    // For example, with 2 items, deleting one leaves 1, so both popups close.
                    if (data.size <= 1) {
                        deletePopup.dismiss()
                        this@StickerPaintSelectPopup.dismiss()
                    }
                }
            }
        })
        deletePopup.show()
    }

    override fun onItemSelected(bean: CanvasPreviewRecordBean, position: Int) {
        // Requires the popup's context to be an Activity; any other context throws
        // ClassCastException here.
        ThemeHelper.startStickerPaint(
            context as Activity,
            builder.setDrawId(bean.drawId).build()
        )

        //1秒后关闭
        KidsThreadUtil.postToMainDelayed(1000L) {
            // Closes the picker one second after launching the page rather than at once.
            this@StickerPaintSelectPopup.dismiss()
        }
    }
}
