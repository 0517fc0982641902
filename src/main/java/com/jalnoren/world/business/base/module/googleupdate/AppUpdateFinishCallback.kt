/*
 * Callback interface that IAppUpdate.launchUpdate takes to report the update's end.
 */
package com.jalnoren.world.business.base.module.googleupdate

interface AppUpdateFinishCallback {
    /**
     * 更新完成的回调
     */
    fun onFinish()
}
