/*
 * Decodes the current paint bitmap on IO and stores it on the activity; if it is null it toasts
 * and finishes, otherwise it sets it as the layout background, initialises the sticker classify
 * list and posts the loading progress to its end.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.plugin.color.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程加载 editBitmap；为空时提示并切回主线程处理空态，
 * 否则后台处理 bitmap，并初始化 StickerLayout 的贴纸分类列表。
 */
class InitViewBitmapLoader(
    private val activity: ColorStickerEditActivity,
) {

    suspend fun run(scope: CoroutineScope) {
        val newEditBitmap = withContext(Dispatchers.IO) {
            activity.decodeCurrentPaintBitmap()
        }
        // Stored before the null check, so a failed decode leaves editBitmap null.
        activity.editBitmap = newEditBitmap
        if (newEditBitmap == null) {
            KidsToastUtil.showToastRes(R.string.color_community_empty, Toast.LENGTH_SHORT)
            withContext(Dispatchers.Main) {
                activity.finish()
            }
            return
        }
        // Launched separately on Main with exceptionHandler; run returns without waiting for it.
        scope.launch(Dispatchers.Main + exceptionHandler) {
            activity.binding.diyThemeLayout.background = BitmapDrawable(activity.resources, newEditBitmap)
        }
        activity.binding.layoutPalette.initStickerClassifyList()
        activity.binding.root.post {
            activity.paintLoadingController.progressToEnd()
        }
    }
}
