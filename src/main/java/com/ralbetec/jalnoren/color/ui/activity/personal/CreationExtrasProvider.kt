/*
 * Lazily supplies ViewModel creation extras, preferring the caller's producer over the activity's
 * defaults.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * CreationExtras 按需创建适配。
 */
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both fall back to the activity's
        // default extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
