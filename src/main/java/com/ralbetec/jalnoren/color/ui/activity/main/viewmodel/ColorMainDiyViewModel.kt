/*
 * Provides a suspend update check for a DIY model item that returns true for every input,
 * including null.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.viewmodel

import androidx.lifecycle.ViewModel
import com.ralbetec.jalnoren.color.data.item.ColorDiyItem

class ColorMainDiyViewModel : ViewModel() {

    suspend fun checkUpdate(item: ColorDiyItem.ModelItem?): Boolean {
        return true
    }
}
