/*
 * Implements BaseData as read-only views over the session store. Each property calls
 * AccountCoreRuntime.get() on every read, so the values follow the current session rather than a
 * snapshot taken when the object was created.
 */
package com.ralbetec.jalnoren.overseas.account.core

import com.ralbetec.jalnoren.overseas.account.base.base.BaseData
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

object AccountDataImplX : BaseData() {

    override val accountID: Long get() {
        return AccountCoreRuntime.get().sessionStore.accountId
    }

    override val email: String? get() {
        return AccountCoreRuntime.get().sessionStore.email
    }

    override val userInfo: Any? get() {
        return AccountCoreRuntime.get().sessionStore.userInfo
    }

    override val userInfoForWeb: String get() {
        return AccountCoreRuntime.get().sessionStore.userInfoForWeb
    }

    override val vipEndTime: Long get() {
        return AccountCoreRuntime.get().sessionStore.vipEndTime
    }

    override val vipGoodsList: List<InAppOrderBean>? get() {
        return AccountCoreRuntime.get().sessionStore.vipGoodsList
    }

    /**
     * When this object is installed as AccountImplManager.data, the early return in checkLocalData
     * depends on this value.
     */
    override val isLogin: Boolean get() {
        return AccountCoreRuntime.get().sessionStore.isLogin
    }

    override val isMembers: Boolean get() {
        return AccountCoreRuntime.get().sessionStore.isMembers
    }

    override val isMembersOverdue: Boolean get() {
        return AccountCoreRuntime.get().sessionStore.isMembersOverdue
    }

}
