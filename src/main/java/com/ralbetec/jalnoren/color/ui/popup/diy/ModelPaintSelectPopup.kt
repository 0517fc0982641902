/*
 * Shows a popup of a model's saved paintings, built on BasePaintSelectPopup from the record list
 * and ratio. Tapping an item builds a ModelPaintParam, opens the model paint screen and closes the
 * popup a second later. An item's menu button opens MyPaintMenuAttachPopup. Its delete choice goes
 * to a confirmation popup, and its share and download choices run PaintHelper calls in the popup's
 * scope behind a loading popup. Deletion passes modelDrawId to DrawRecordManager and removes the
 * item from the adapter before this popup may close.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelPaintParam
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.popup.MyPaintMenuAttachPopup
import com.ralbetec.jalnoren.color.ui.popup.ThemeDrawDeletePopup
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Desc: 模特绘画选择Popup
 */
class ModelPaintSelectPopup constructor(
    context: Context,
    recordList: List<CanvasPreviewRecordBean>,
    val modelDrawId: String,
    ratio: Float
) : BasePaintSelectPopup(context, recordList, ratio) {

    init {
        mutableListOf<CanvasPreviewRecordBean>().apply {
            add(CanvasPreviewRecordBean())
            addAll(recordList)
        }
    }

    ///  item按钮点击
    override fun onItemChildClick(
        view: View,
        bean: CanvasPreviewRecordBean,
        position: Int
    ) {
        // The menu receives the painting's resolved creation path, and its callback receives the
        // chosen tag. Tags other than delete, share and download do nothing.
        MyPaintMenuAttachPopup.show(view, FileUtils.resolvePath(bean.paintCreationPath)) { operateTag ->
            when (operateTag) {
                MyPaintMenuAttachPopup.MenuItemType.DELETE -> {
                    showDeletePopup(bean, position)
                }

                MyPaintMenuAttachPopup.MenuItemType.SHARE -> {
                    val loadingPopup = LoadingPopup(getContext(), true)
                    // The loading popup is shown and dismissed on Main because the coroutine may
                    // run on another dispatcher. The finally block closes it even when sharing
                    // throws.
                    this.scope.launch {
                        withContext(Dispatchers.Main) {
                            loadingPopup.show()
                        }
                        try {
                            PaintHelper.share(this@ModelPaintSelectPopup.context, bean)
                        } finally {
                            withContext(Dispatchers.Main) {
                                loadingPopup.dismiss()
                            }
                        }
                    }
                }

                MyPaintMenuAttachPopup.MenuItemType.DOWNLOAD -> {
                    val loadingPopup = LoadingPopup(getContext(), true)
                    this.scope.launch {
                        withContext(Dispatchers.Main) {
                            loadingPopup.show()
                        }
                        try {
                            // Saving follows the same pattern as sharing. The loading popup closes
                            // on Main whether or not saveToAlbum succeeds.
                            PaintHelper.saveToAlbum(bean)
                        } finally {
                            withContext(Dispatchers.Main) {
                                loadingPopup.dismiss()
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /// 显示删除Popup
    private fun showDeletePopup(
        bean: CanvasPreviewRecordBean,
        position: Int
    ) {
        val deletePopup = ThemeDrawDeletePopup(context)
        deletePopup.deleteListener = object : ThemeDrawDeletePopup.IDeleteListener {
            override fun onCancel() {
            }

            override fun onDelete() {
                SoundManager.getInstance().playClick()
                var isDeleteSuccess = false
                // Positions 0 and 1 give true, and any later position gives false. For example,
                // position 3 passes false to the manager.
                val isAdultAward = if (position > 1) false else true
                try {
                    // The adapter removal runs only if this call does not throw. An exception is
                    // logged, and the confirmation popup is still dismissed in finally.
                    isDeleteSuccess = DrawRecordManager.getInstance().deleteModelPaintRecord(modelDrawId, bean, isAdultAward)
                    adapter.remove(position)
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                } finally {
                    deletePopup.dismiss()
                }
                // The whole select popup closes only when the manager reports success; otherwise
                // it stays open over the list.
                if (isDeleteSuccess) {
                    dismiss()
                }
            }
        }
        deletePopup.show()
    }

    /**
     * Supplies the menu icon resource to the base class in place of a delete icon.
     */
    override fun getDeleteIconId(): Int {
        return R.drawable.color_ic_btn_my_paint_menu
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_draw_select
    }

    /// 点击Item
    override fun onItemSelected(bean: CanvasPreviewRecordBean, position: Int) {
        // The cast requires the popup to be created with an Activity context, or it throws
        // ClassCastException.
        val activity = context as Activity
        // A null model id falls back to "model001". The page-from label is fixed for this list.
        val param = ModelPaintParam.Builder()
            .withModelId(bean.getModelId() ?: "model001")
            .withModelDrawId(modelDrawId)
            .withPaintDrawId(bean.drawId)
            .withPageFrom("模特换装列表")
            .build()
        ThemeHelper.openModelPaintAct(activity, param)
        // The popup closes 1000 ms after the paint screen is launched, not right away.
        KidsThreadUtil.postToMainDelayed(1000L) {
            dismiss()
        }
    }

    override fun popupKey(): String {
        // Appending hashCode gives each popup instance its own key.
        return "模特画作选择@${hashCode()}"
    }
}
