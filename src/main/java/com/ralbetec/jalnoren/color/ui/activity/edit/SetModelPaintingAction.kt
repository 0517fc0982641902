/*
 * Stateless callback that switches the given PaintLoadingView into its model-painting state.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView
import kotlin.jvm.functions.Function1

internal object SetModelPaintingAction : Function1<PaintLoadingView, Unit> {

    override fun invoke(view: PaintLoadingView) {
        view.setModelPainting()
    }
}
