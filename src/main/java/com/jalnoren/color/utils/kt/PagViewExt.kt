package com.jalnoren.color.utils.kt

import com.jalnoren.color.utils.imageloader.KidsPagViewHelper
import com.jalnoren.color.widgets.pag.PagView

/** Releases the shared PAG view (KidsPagViewHelper.pagView) when a colour screen closes: paused and let go. */
fun PagView?.disposePagView() {
    this?.pause()
    if (KidsPagViewHelper.pagView === this) KidsPagViewHelper.pagView = null
}
