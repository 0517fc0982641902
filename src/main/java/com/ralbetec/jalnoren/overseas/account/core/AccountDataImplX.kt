package com.ralbetec.jalnoren.overseas.account.core

import com.ralbetec.jalnoren.overseas.account.base.base.BaseData
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * Each getter reads the core runtime's session store on every call; nothing is cached here.
 */
object AccountDataImplX : BaseData() {

    override fun getAccountID(): Long {
        return AccountCoreRuntime.get().sessionStore.accountId
    }

    override fun getEmail(): String? {
        return AccountCoreRuntime.get().sessionStore.email
    }

    override fun getUserInfo(): Any? {
        return AccountCoreRuntime.get().sessionStore.userInfo
    }

    override fun getUserInfoForWeb(): String {
        return AccountCoreRuntime.get().sessionStore.userInfoForWeb
    }

    override fun getVipEndTime(): Long {
        return AccountCoreRuntime.get().sessionStore.vipEndTime
    }

    override fun getVipGoodsList(): List<InAppOrderBean?>? {
        return AccountCoreRuntime.get().sessionStore.vipGoodsList
    }

    /**
     * checkLocalData uses this to decide whether a stored session needs checking at startup.
     */
    override fun isLogin(): Boolean {
        return AccountCoreRuntime.get().sessionStore.isLogin
    }

    override fun isMembers(): Boolean {
        return AccountCoreRuntime.get().sessionStore.isMembers
    }

    override fun isMembersOverdue(): Boolean {
        return AccountCoreRuntime.get().sessionStore.isMembersOverdue
    }

}
