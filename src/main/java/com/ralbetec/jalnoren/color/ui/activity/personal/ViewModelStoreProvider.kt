/*
 * Store-producer function that returns the activity's ViewModelStore, read on each call rather
 * than at construction.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModel Store 按需提供适配。
 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
