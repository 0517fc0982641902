/*
 * Declares a single callback invoked when sending ad data finishes.
 */
package com.jalnoren.world.business.base.module.ad.interfaces

interface IADSendDataCallback {
    fun onFinish()
}
