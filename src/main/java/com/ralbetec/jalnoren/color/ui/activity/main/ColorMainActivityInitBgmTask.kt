/*
 * Runs as a plain function object: it builds the activity's HomeBgmManager from the stored BGM
 * path and publishes it in a static slot. It then starts async scheme handling and a user-info
 * refresh.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.scheme.SchemeLinkManager
import com.ralbetec.jalnoren.color.util.EditBgmHelper
import java.lang.ref.WeakReference

internal class ColorMainActivityInitBgmTask(
    private val activity: ColorMainActivity
) : () -> Unit {
    override fun invoke() {
        initBgmManager(EditBgmHelper.getBgmPath())
    }

    private fun initBgmManager(path: String?) {
        activity.homeBgmManager = HomeBgmManager(activity, path)
        // A weak reference, so the static slot does not keep the manager or its activity alive.
        HomeBgmManager.instance = WeakReference(activity.homeBgmManager)

        // 处理scheme
        SchemeLinkManager.instance.handleSchemeAsync()

        // 获取最新的用户信息
        activity.viewModel.requestUserInfo()
    }
}
