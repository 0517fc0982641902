/*
 * Factory-producer function that returns the activity's default ViewModel factory, read on each
 * call rather than at construction.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 工厂按需读取适配。
 */
internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
