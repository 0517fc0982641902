/*
 * Decides whether to show a popup telling the user their VIP subscription has lapsed, then shows
 * it. checkAndShow runs a chain of guards in order and launches the popup on the main thread only
 * when every guard passes. The companion's showing flag is shared by all instances; the popup
 * callback sets it on show and clears it on dismiss. Once the popup is set up, the stored
 * expiry-tip flag is cleared, so it is not offered again until that flag becomes true again.
 */
package com.jalnoren.plugin.member.ui.popup

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.jalnoren.business.member.databinding.MemberPopupSubscribeExpiredBinding
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasCommonConfig
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyWorld
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.jalnoren.world.component.util.popup.core.PopupCallBack

/**
 * VIP过期弹窗
 */
class SubscribeExpiredPopup(context: Context) :
    BasePopup<MemberPopupSubscribeExpiredBinding>(context) {

    companion object : ILog {
        override val logSubTag: String get() = "VIP会员过期"
        override val logTag: KidsLogTag get() = KidsLogTag.Account
        /**
         * Lives in the companion, so it is one flag for the whole app process rather than per
         * popup instance.
         */
        private var showing = false
        /**
         * Returns true as soon as the popup is scheduled. The popup itself is built and shown
         * later on the main thread, so true does not mean it is already visible.
         */
        fun checkAndShow(context: Context?): Boolean {
            if (context == null) {
                logD("context为空，不弹")
                return false
            }
            if (LiteBusiness.instance?.isMainStarted() != true) {
                logD("首页未完成，不弹")
                return false
            }
            if (GooglePayPao.isPlayPass()) {
                logD("是PlayPass，不弹")
                return false
            }
            if (showing) {
                logD("已经显示，不弹")
                return false
            }
            // The stored value is cast to Boolean, so only a stored true lets the check continue.
            if (!(BusinessSpKeyWorld.VIP_EXPIRED_TIP.get() as Boolean)) {
                logD("VIP未变化，不弹")
                return false
            }
            if (MemberPao.isVip()) {
                logD("当前是VIP，不弹")
                //是VIP则不弹出
                BusinessSpKeyWorld.VIP_EXPIRED_TIP.set(false)
                return false
            }
            // Only a switch value of 0 blocks the popup; any other value lets it through.
            if ((GlobalConfig.getOverseasCommonConfig() as OverseasCommonConfig).expireTipsSwitch == 0) {
                logD("全局配置未开启，不弹")
                return false
            }
            // Runs in the app-wide scope, so the popup does not depend on the caller's lifecycle.
            appScope.launchOnMain {
                SubscribeExpiredPopup(context).apply {
                    setCallBack(object : PopupCallBack<SubscribeExpiredPopup> {
                        override fun onShow(popup: Any?) {
                            showing = true
                        }

                        override fun onDismiss(popup: Any?) {
                            showing = false
                        }
                    })
                }.show()
            }
            return true
        }
    }

    init {
        // The user must leave through one of the two buttons, since tapping outside does nothing.
        setCanceledOnTouchOutside(false)
    }

    override fun getBinding(): ViewBinding {
        return MemberPopupSubscribeExpiredBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        binding.confirmButton.setOnClickListener {
            // Taps within 600 ms of the previous one are ignored, so a double tap cannot dismiss
            // twice or open the subscribe page twice.
            if (KidsClickUtils.isFastViewClick(it, 600L)) return@setOnClickListener
            KidsSoundUtil.playClick()
            dismiss()
            SubscribePao.openFrom(SubscribeFrom.WorldPopupVipExpired)
        }
        binding.cancelTv.setOnClickListener {
            if (KidsClickUtils.isFastViewClick(it, 600L)) return@setOnClickListener
            KidsSoundUtil.playClick()
            dismiss()
        }
        // These run when the popup is set up, not on a button tap, so the tip counts as used even
        // if the user only cancels.
        LiteBusiness.saveVipExperPop()
        //不再显示
        BusinessSpKeyWorld.VIP_EXPIRED_TIP.set(false)
    }

}
