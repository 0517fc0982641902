/*
 * A Runnable that writes one captured Boolean to one SP key through KidsSpUtil.putValue.
 */
package com.ralbetec.jalnoren.color.ui.view.navigation

import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.sp.KidsSpUtil

class DiyRedDotSaveTask(private val key: ISpKey, private val value: Boolean) : Runnable {
    override fun run() {
        KidsSpUtil.putValue(key, value)
    }
}
