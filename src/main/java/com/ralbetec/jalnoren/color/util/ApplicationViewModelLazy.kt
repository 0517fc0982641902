/*
 * Supplies lazy ViewModel delegates for fragments and activities that resolve from the application
 * object's ViewModelStore, not the screen's own store, so screens asking for the same type get the
 * shared instance.
 */
package com.ralbetec.jalnoren.color.util

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.color.app.ColoringApp

inline fun <reified VM : ViewModel> Fragment.applicationViewModels(): Lazy<VM> {
    return ViewModelLazy(VM::class, factoryProducer = { ColoringApp.getInstance().defaultViewModelProviderFactory }, storeProducer = { ColoringApp.getInstance().viewModelStore })
}

/**
 * Activities may pass their own factory, and when it is null the application's default factory is
 * used; the store is the application's either way.
 */
inline fun <reified VM : ViewModel> ComponentActivity.applicationViewModels(noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null): Lazy<VM> {
    return ViewModelLazy(VM::class, factoryProducer = factoryProducer
            ?: { ColoringApp.getInstance().defaultViewModelProviderFactory }, storeProducer = { ColoringApp.getInstance().viewModelStore })
}
