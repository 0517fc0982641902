/*
 * Handles a tap on a sticker inside the activity's lifecycle scope. It closes any open popup, then
 * shows a selection guide anchored to the tapped view. It stays suspended until that guide's
 * callback has added the sticker to the theme layout. The callback clears the popup reference,
 * marks editing as continued and makes the layout editable. It also reports the selection and
 * records the change time. Afterwards it shows a guide on the current edit view and records that
 * this guide has been shown.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.ralbetec.jalnoren.color.data.bean.StickerBean
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.popup.guide.StickerGuidePopup
import com.ralbetec.jalnoren.color.ui.popup.guide.StickerSelectGuidePopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class StickerClickHandler(
    private val activity: ColorStickerEditActivity,
) : (View, StickerBean) -> Unit {

    override fun invoke(view: View, bean: StickerBean) {
        activity.lifecycleScope.launch {
            activity.popupView?.dismiss()
            // 等待贴纸添加完成
            suspendCancellableCoroutine<Unit> { continuation ->
                activity.popupView = StickerSelectGuidePopup(activity, view) {
                    activity.popupView = null
                    activity.continueEdit = true
                    if (!activity.binding.diyThemeLayout.isEditable) {
                        activity.binding.diyThemeLayout.isEditable = true
                    }

                    val idName: String = StickerBean.getIdName(bean.tagAssetPathName)
                    val point = AiolosPoint(AiolosEvent.STICKER_ITEM_SELECTED)
                    point.pageName = idName
                    point.report()

                    activity.lastChangeTime = System.currentTimeMillis()
                    activity.binding.diyThemeLayout.addBitmapTag(
                        bean.assetPath,
                        bean.tagAssetPathName,
                        true,
                        Runnable {
                            // The check stops a repeated completion callback from resuming the
                            // continuation a second time, which would throw. If the callback never
                            // fires, the coroutine waits until its scope is cancelled.
                            if (!continuation.isCompleted) {
                                continuation.resumeWith(Result.success(Unit))
                            }
                        })
                }
                activity.popupView?.show()
            }
            delay(100)
            // If no sticker view is being edited after the short wait, the second guide is skipped
            // and the shown flag stays unchanged.
            val view = activity.binding.diyThemeLayout.currentEditView ?: return@launch
            StickerGuidePopup(activity, activity.binding.photoFrameLayout, view).show()
            SpKeyColor.stickerGuideIsShow = true
        }
    }
}
