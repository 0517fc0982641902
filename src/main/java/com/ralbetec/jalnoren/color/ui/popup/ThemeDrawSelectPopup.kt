/*
 * Shows a theme's saved paintings in a list popup and turns each pick into a theme edit launch,
 * and each item menu action into a delete, share or download. Most user actions send two click
 * reports, one through AioClickPoint and one through MainSharjahPoint tagged with the theme id.
 * The constructor's builder is shared state: every selection writes a draw id and cover into it
 * before building, and the builder property exposes that same object. Share and download run in
 * the inherited scope and keep a loading popup up until they finish.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.popup.diy.BasePaintSelectPopup
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Desc:画作列表
 */
class ThemeDrawSelectPopup(
    context: Context,
    recordList: List<CanvasPreviewRecordBean>,
    ratio: Float,
    private val openParamBuilder: EditPageOpenParam.Builder
) : BasePaintSelectPopup(context, recordList, ratio) {


    /**
     * Read once at construction, so later changes to the builder's theme id do not reach the
     * reports.
     */
    private val themeId: String = openParamBuilder.themeId

    /**
     * An empty draw id is reported as "新建画作" and any other as "画作" plus the position, e.g.
     * position 2 gives "画作2". The popup closes 1000 ms later on the main thread, after the edit
     * page has been started.
     */
    override fun onItemSelected(bean: CanvasPreviewRecordBean, position: Int) {
        val drawId = bean.drawId
        val openParam: EditPageOpenParam =
            openParamBuilder.setDrawId(drawId).setCover("静态图").build()
        // Throws if the popup was created with a Context that is not an Activity.
        ThemeHelper.startThemeEdit(context as Activity, openParam)

        AioClickPoint.commonDrawClick(if (TextUtils.isEmpty(drawId)) "新建画作" else "画作${position}")
        MainSharjahPoint.reportMainClickPaintAlbum(if (TextUtils.isEmpty(drawId)) "新建画作" else "画作${position}",themeId)
        KidsThreadUtil.postToMainDelayed(1_000L){ dismiss() }
    }

    override fun popupKey(): String {
        // Appending hashCode gives each popup instance its own key.
        return "画作选择@${hashCode()}"
    }

    override fun onItemChildClick(view: View, bean: CanvasPreviewRecordBean, position: Int) {
        // The flag tells the menu whether the painting's creation file exists on disk.
        MyPaintMenuAttachPopup.show(view, FileUtils.isFileExist(bean.paintCreationPath)) {
            when (it) {
                MyPaintMenuAttachPopup.MenuItemType.DELETE -> {
                    val adapter = adapter
                    ThemeDrawDeletePopup(context).apply {
                        setDeleteListener(object : ThemeDrawDeletePopup.IDeleteListener {
                            override fun onDelete() {
                                DrawRecordManager.getInstance()
                                    .deleteDrawRecord(themeId, bean, position <= 1)
                                SoundManager.getInstance().playClick()
                                try {
                                    // If removal fails, the catch closes the popup and neither
                                    // report is sent.
                                    adapter.data.removeAt(position); adapter.notifyItemRemoved(position)
                                    AioClickPoint.commonDrawClick("删除")
                                    MainSharjahPoint.reportMainClickPaintAlbum("删除",themeId)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    this@ThemeDrawSelectPopup.dismiss()
                                } finally {
                                    //最后一条
                                    if (adapter.data.size == 1) {
                                        this@ThemeDrawSelectPopup.dismiss()
                                    }
                                }
                            }

                            override fun onCancel() {}
                        })
                    }.show()

                }

                MyPaintMenuAttachPopup.MenuItemType.SHARE -> {
                    AioClickPoint.commonDrawClick("分享")
                    MainSharjahPoint.reportMainClickPaintAlbum("分享",themeId)
                    val popup = LoadingPopup(context, true)
                    // The loading popup is shown and dismissed on Main, and the finally dismisses
                    // it even when sharing throws.
                    scope.launch {
                        withContext(Dispatchers.Main) { popup.show() }
                        try {
                            PaintHelper.share(context, bean)
                        } finally {
                            withContext(Dispatchers.Main) { popup.dismiss() }
                        }
                    }
                }

                MyPaintMenuAttachPopup.MenuItemType.DOWNLOAD -> {
                    AioClickPoint.commonDrawClick("下载")
                    MainSharjahPoint.reportMainClickPaintAlbum("下载",themeId)
                    val popup = LoadingPopup(context, true)
                    // Same pattern as share, saving the painting to the album instead.
                    scope.launch {
                        withContext(Dispatchers.Main) { popup.show() }
                        try {
                            PaintHelper.saveToAlbum(bean)
                        } finally {
                            withContext(Dispatchers.Main) { popup.dismiss() }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override fun getDeleteIconId(): Int = R.drawable.color_ic_btn_my_paint_menu

    override fun getLayoutId(): Int = R.layout.color_popup_draw_select

    /**
     * The close path plays the click sound and sends both reports before dismissing.
     */
    override fun dismissWithSound() {
        AioClickPoint.commonDrawClick("关闭")
        SoundManager.getInstance().playClick()
        MainSharjahPoint.reportMainClickPaintAlbum("关闭",themeId)
        dismiss()
    }

    /**
     * Returns the shared builder, which still holds the draw id and cover set by the last
     * selection.
     */
    val `builder`: EditPageOpenParam.Builder
        get() = openParamBuilder
}
