/*
 * Is passed to VideoVerifyManager.startVerify by GameVideoActivityPlayCallback after it pauses
 * playback. Success with any code calls playVideo, and failure shows the activity's error state.
 */
package com.jalnoren.plugin.videool.activity

import com.jalnoren.world.business.base.module.verify.VerifyCallBack

/**
 * 网络变化后的播放验证回调
 */
class GameVideoActivityConnectStateCallback(val activity: GameVideoActivity) : VerifyCallBack {

    override fun onSuccess(code: Int) {
        activity.playVideo()
    }
    override fun onFail() {
        GameVideoActivity.showErrorState(activity)
    }
}
