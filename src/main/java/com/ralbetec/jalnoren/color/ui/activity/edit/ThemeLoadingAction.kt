/*
 * Picks what a ThemeLoadingView displays. In model painting it shows the model loading for the
 * theme id. Otherwise it shows a drawable cached in AppGlobal, or plain loading when nothing is
 * cached.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.drawable.Drawable
import com.jalnoren.color.app.AppGlobal
import com.ralbetec.jalnoren.color.ui.view.ThemeLoadingView
import kotlin.jvm.functions.Function1

internal class ThemeLoadingAction(
    private val activity: ColorStickerEditActivity,
) : Function1<ThemeLoadingView, Unit> {

    override fun invoke(view: ThemeLoadingView) {
        if (activity.isModelPaint) {
            view.showModelPaintLoading(activity.themeId)
            return
        }

        // Either a missing reference or a cleared one yields null, which falls back to plain
        // loading.
        val cachedDrawable = AppGlobal.cachedRef?.get() as Drawable?
        if (cachedDrawable != null) {
            view.setThemeIconDrawable(cachedDrawable)
        } else {
            view.showLoading(activity.themeId)
        }
    }
}
