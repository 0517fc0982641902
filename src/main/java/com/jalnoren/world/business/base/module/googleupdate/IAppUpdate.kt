/*
 * Plugin contract for the update flow: an isUpdate check plus two launchUpdate overloads, one of
 * which reports completion through AppUpdateFinishCallback.
 */
package com.jalnoren.world.business.base.module.googleupdate

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

interface IAppUpdate: IPlugin {
    /**
     * 展示更新窗
     */
    fun launchUpdate()

    /**
     * 展示更新窗，完成后带回调
     * @param callback 更新结束的回调
     */
    fun launchUpdate(callback: AppUpdateFinishCallback)

    /**
     * 是否需要更新
     */
    fun isUpdate(): Boolean
}
