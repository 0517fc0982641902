/*
 * Forwards each scroll change of the nested scroll view, as a vertical offset, to listeners
 * registered with addOnScrollListener.
 */
package com.jalnoren.plugin.subscribe.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 订阅页面ScrollView，通知内部子View位置变化
 */
class SubscribeScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Listeners are kept in the order added and there is no removal method; adding one twice makes
     * it get called twice.
     */
    private val listeners = java.util.ArrayList<OnScrollListener>()

    fun addOnScrollListener(listener: OnScrollListener) {
        listeners.add(listener)
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        for ( listener in listeners) {
            // Only the new vertical offset y is passed; x and the old values are dropped.
            listener.onScroll(y)
        }
    }

    interface OnScrollListener {
        fun onScroll(offset: Int)
    }
}
