/*
 * Exposes the member module under a route path, forwarding each IMember call to VipManager,
 * GooglePayPao or SubscribeExpiredPopup. After permissions are agreed, it first refreshes the VIP
 * state and then queries Google Pay subscriptions.
 */
package com.jalnoren.plugin.member

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.member.core.VipManager
import com.jalnoren.plugin.member.ui.popup.SubscribeExpiredPopup
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.member.IMember

@Route(path = "/Plugin_Member/Member")
class PluginMember : IMember {

    override fun permissionAgreedInit() {
        super.permissionAgreedInit()
        // 初始化 VIP 管理器并刷新状态
        VipManager.refreshVipStatus("启动时刷新")
        // 查询 Google Pay 订阅
        GooglePayPao.get()?.queryPurchaseSubscribe()
    }

    override fun refreshVip(reason: String) {
        VipManager.refreshVipStatus(reason)
    }

    override fun isVip() = VipManager.isVip()

    /**
     * Play Pass is read from Google Pay state, apart from the VIP result above.
     */
    override fun isPlayPass() = GooglePayPao.isPlayPass()

    override fun checkAndShowExpired(context: Context) = SubscribeExpiredPopup.checkAndShow(context)
}
