/*
 * Handles leaving the editor: saves the sticker, then opens either the model paint page or the
 * theme edit page, and finishes this activity without a transition animation.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import com.ralbetec.jalnoren.color.helper.ThemeHelper

/** 返回时保存贴纸，再打开模型涂色页或主题编辑页并关闭当前页。 */
class BackSaveRunner(
    private val activity: ColorStickerEditActivity,
) {

    suspend fun run() {
        activity.checkEnableShowLoading()
        activity.saveStickerInternal { _, _ -> }
        // isModelPaint picks the destination; the model branch takes its ids from openParam, the
        // theme branch from the activity's own themeId and drawId.
        if (activity.isModelPaint) {
            ThemeHelper.openModelPaintAct(
                activity,
                ModelPaintParam.Builder()
                    .withModelId(activity.openParam.modelId)
                    .withModelDrawId(activity.openParam.themeId)
                    .withPaintDrawId(activity.openParam.drawId)
                    .withPageFrom("\u8d34\u7eb8\u9875")
                    .build()
            )
        } else {
            ThemeHelper.startThemeEdit(
                activity,
                EditPageOpenParam.Builder()
                    .setThemeId(activity.themeId)
                    .setDrawId(activity.drawId)
                    .setStickerChanged(activity.continueEdit)
                    .setPageFrom("\u8d34\u7eb8\u9875")
                    .build()
            )
        }
        // Zero animation resources suppress the transition before finish.
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }
}
