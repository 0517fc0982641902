/*
 * Shows a non-cancelable popup at a game pay point that offers a rewarded ad or a VIP unlock, or
 * opens the subscription screen directly. checkShow runs in appScope, reads the game ident and
 * whether a rewarded ad is loaded, then switches to Main to either build the popup on the current
 * activity or open the subscription page. Each button ignores fast repeat taps, plays a click,
 * reports the action on the IPC single thread, and then closes with a game callback, shows the
 * reward ad, or opens the subscription page.
 */
package com.jalnoren.plugin.base.base.pop

import android.app.Activity
import com.jalnoren.plugin.base.databinding.BasePopupSubscribeBinding
import com.jalnoren.plugin.base.manager.AdRewardCaller
import com.jalnoren.plugin.base.utils.GameRewardRightsUtil
import com.jalnoren.plugin.game.core.GameCallbackManager
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会员解锁弹窗
 * <p>
 * 游戏付费点时候弹出
 */
class SubscribePopup(activity: Activity, val ident: String) :
    BasePopup<BasePopupSubscribeBinding>(activity) {
    /**
     * The back key and outside touches cannot close the dialog, so the user has to leave through
     * one of the button listeners below.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        @IPCAnnotation(processTag = "Main")
        @JvmStatic
        fun checkShow() {
            appScope.launch {
                val ident = GamePao.getIdent()
                val haveAd = AdPao.isRewardLoaded()
                // Both conditions must hold: a loaded ad alone is not enough if this ident cannot
                // be rewarded, and that case falls through to the direct jump.
                if (haveAd && GameRewardRightsUtil.canReward(ident)) {
                    // 显示弹窗
                    withContext(Dispatchers.Main) {
                        // With no current activity nothing is shown, and the else branch's jump
                        // does not run either.
                        ActivityManager.currentActivity()?.let { activity ->
                            SubscribePopup(activity, ident).showWithActivity()
                        }
                    }
                } else {
                    // 直接跳转
                    withContext(Dispatchers.Main) {
                        SubscribePao.open(SubscribeSource.create(SubscribeFrom.ContentGamePay, ident))
                    }
                }
            }
        }
    }

    override fun getBinding(): BasePopupSubscribeBinding {
        return BasePopupSubscribeBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        // 返回
        binding.publicImage.setOnClickListener {
            // A second tap within 600 ms of the last one is dropped, so the popup cannot be
            // dismissed or reported twice.
            if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
            KidsSoundUtil.playClick()
            dismiss()
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC) {
                SubscribePopupReport.report("关闭")
            }
            // Lets the game know the popup was closed without watching an ad or subscribing.
            GameCallbackManager.sendGameCallback(
                "MEMBER_CENTER_CALLBACK",
                "MEMBER_CENTER_CALLBACK",
                "close"
            )
        }
        // 看广告
        binding.nativeButton.setOnClickListener {
            if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
            KidsSoundUtil.playClick()
            dismiss()
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC) {
                SubscribePopupReport.report("点击看广告")
            }
            // The ad is started in appScope after dismiss, so it does not depend on the popup
            // staying alive.
            appScope.launch {
                AdRewardCaller.showReward(
                    ident, "激励广告弹窗",
                    4
                )
            }
        }
        // 解锁VIP
        binding.returnButton.setOnClickListener {
            if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
            KidsSoundUtil.playClick()
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC) {
                SubscribePopupReport.report("点击VIP解锁")
            }
            // The page opens only when an activity is current, and the popup is dismissed in both
            // cases.
            ActivityManager.currentActivity()?.let {
                SubscribePao.open(SubscribeSource.create(SubscribeFrom.ContentGamePay, ident))
            }
            dismiss()
        }
        // The appearance report is queued on every initPopup call, independent of any button tap.
        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC) {
            SubscribePopupReport.report("出现")
        }
    }
}
