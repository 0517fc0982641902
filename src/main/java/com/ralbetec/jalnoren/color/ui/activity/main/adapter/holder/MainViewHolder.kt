/*
 * Base holder for main-list cells, with empty bind and attach hooks and a payload hook that
 * reports every payload as unhandled unless a subclass overrides it.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.view.View
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.item.MainItem

open class MainViewHolder(view: View) : QuickViewHolder(view) {
    open fun onBindData(item: MainItem) {
    }

    open fun onViewAttachedToWindow(item:MainItem) {

    }

    open fun onViewDetachedFromWindow(item:MainItem) {

    }

    /**
     * Returning false tells the caller that the payload was not handled here.
     */
    open fun onPayloadUpdated(
        item: MainItem,
        payloads: List<Any>
    ): Boolean {
       return false
    }
}
