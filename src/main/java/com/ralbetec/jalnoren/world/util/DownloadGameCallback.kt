/*
 * Handles package download-URL status callbacks for the GameOpenParam given at construction:
 * success, start and failure do nothing, and only the request for the download page acts.
 */
package com.ralbetec.jalnoren.world.util

import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean
import com.jalnoren.plugin.base.gamecore.bean.GameOpenParam
import com.jalnoren.plugin.base.gamecore.packagedown.PackageUrlCallback
import com.ralbetec.jalnoren.world.activity.GameDownloadActivity

/**
 * 描述： 获取包下载Url状态回调
 */
class DownloadGameCallback(private val openParam: GameOpenParam) : PackageUrlCallback {
    override fun onSuccess(gameAndVideoBean: GameAndVideoBean?) {}

    override fun onStartGetDownUrl(bean: GameAndVideoBean?) {}

    override fun onFail(gameAndVideoBean: GameAndVideoBean?, msg: String?) {}

    override fun onToDownloadPage(
        isCheckStorage: Boolean,
        gameAndVideoBean: GameAndVideoBean
    ) {
        // 跳转到下载页面
        if (openParam.isOpenDownloadActivity) {
            // Opens the page with the stored openParam, not with the bean passed to this callback.
            GameDownloadActivity.start(openParam)
        }
    }
}
