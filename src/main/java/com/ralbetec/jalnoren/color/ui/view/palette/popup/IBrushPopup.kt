/*
 * Brush popup contract: show binds a tool item and tap handler and returns the view to display;
 * dismissPopupCallback lets the host close it.
 */
package com.ralbetec.jalnoren.color.ui.view.palette.popup

import android.view.View
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolItem

interface IBrushPopup {
    var dismissPopupCallback: () -> Unit

    fun show(
        item: PaintToolItem,
        onItemClick: (BrushModuleData, Int) -> Unit
    ): View
}
