/*
 * Reward video variant that renders through SOMNativeHelper and forwards mute toggles to it. It
 * records the mode of the shown ad to decide whether the reward is granted separately from the end
 * of the video. On close it releases the placement's video, audio and web resources before the
 * base close handling.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.app.Activity
import android.content.Context
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMRewardVideoHybridNativeHelper(
        context: Context
) : BaseNativeRewardVideoHelper(context) {

    /**
     * Stays 0 until a view is added, so isRewardAndVideoEndSeparation returns false before then.
     */
    private var mode: Int = 0

    override fun getNativeHelper(context: Context): BaseNativeHelper {
        return SOMNativeHelper(context)
    }

    override fun addRewardVideoView(activity: Activity?, adNativeBean: AdNativeBean?) {
        super.addRewardVideoView(activity,adNativeBean)
        // A null bean falls back to mode 1, which gives no separation; only mode 4 gives true.
        mode = adNativeBean?.mode ?: 1
    }

    /**
     * 只有 mode == 4 激励与视频播完是分开的
     */
    override fun isRewardAndVideoEndSeparation(): Boolean {
        return mode == 4
    }

    /**
     * Does nothing if the helper is absent or of another type.
     */
    override fun muteSwitch() {
        (mHelper as? SOMNativeHelper)?.muteSwitch()
    }

    override fun callbackRewardVideoClose(
            param: AdParam.Base,
            listener: IAdListener.RewardVideoListener,
            manualClose: Boolean
    ) {
        VideoHelper.getDefault().release(placementId, param.scene)
        AudioHelper.getDefault().release(placementId)
        if (mHelper != null && mHelper is SOMNativeHelper) {
            (mHelper as SOMNativeHelper).releaseWebResource()
        }
        super.callbackRewardVideoClose(param, listener, manualClose)
    }
}
