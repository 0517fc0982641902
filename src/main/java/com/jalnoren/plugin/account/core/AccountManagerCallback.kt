/*
 * Turns account library callbacks into app-wide event bus events, so other modules react without
 * holding this callback. A user data change posts a refresh event, and a login state change posts
 * a login or logout event chosen by the flag. Each override runs the super implementation first,
 * then logs through AccountManager, then posts.
 */
package com.jalnoren.plugin.account.core

import com.jalnoren.world.business.base.module.account.event.AccountLoginEvent
import com.jalnoren.world.business.base.module.account.event.AccountLogoutEvent
import com.jalnoren.world.business.base.module.account.event.AccountRefreshEvent
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback

/**
 * desc   : AccountManager Callback
 */
class AccountManagerCallback : AccountCallback {

    /**
     * 用户信息修改回调
     */
    override fun onChangeUserData() {
        super.onChangeUserData()
        AccountManager.logD("用户信息变化")
        KidsEventBus.post(AccountRefreshEvent())
    }

    /**
     * 账号登录状态回调
     * @param isLogin 账号登录状态 true：已登录 false：未登录
     */
    override fun onLoginStateChange(isLogin: Boolean) {
        super.onLoginStateChange(isLogin)
        AccountManager.logD("登录状态变化 isLogin=$isLogin")
        // Exactly one of the two events is posted per state change.
        if (isLogin) {
            KidsEventBus.post(AccountLoginEvent())
        } else {
            KidsEventBus.post(AccountLogoutEvent())
        }
    }
}
