package com.jalnoren.color.base.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseDifferAdapter

/**
 * The colour part's list adapter: a BaseDifferAdapter (items diffed off the main thread) whose state view
 * (loading, empty, error) is switched by the callers through setStateViewEnable / setStateView.
 */
abstract class BaseAppDifferAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    BaseDifferAdapter<T, VH>(diffCallback) {

    @JvmName("setAppStateViewEnable")
    fun setStateViewEnable(enable: Boolean) {
        isStateViewEnable = enable
    }

    @JvmName("setAppStateView")
    fun setStateView(view: View?) {
        stateView = view
    }
}
