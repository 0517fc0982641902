/*
 * Holds the swappable implementations for account business, purchase business, data and UI. Each
 * one starts as its DEFAULT object until it is assigned. Adding or removing account callbacks, and
 * isEnable, treat a DEFAULT account business as meaning no implementation is installed. @JvmStatic
 * lets Java callers use these as static members.
 */
package com.ralbetec.jalnoren.overseas.account.base.manager

import com.ralbetec.jalnoren.overseas.account.base.base.BaseAccountBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseData
import com.ralbetec.jalnoren.overseas.account.base.base.BasePurchaseBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseUI
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback

import kotlin.jvm.JvmStatic

object AccountImplManager {

    /**
     * 业务
     */
    @JvmStatic
    var accountBusiness: BaseAccountBusiness = BaseAccountBusiness.DEFAULT

    /**
     * 业务
     */
    @JvmStatic
    var purchaseBusiness: BasePurchaseBusiness = BasePurchaseBusiness.DEFAULT

    /**
     * 数据
     */
    @JvmStatic
    var data: BaseData = BaseData.DEFAULT

    /**
     * UI
     */
    @JvmStatic
    var ui: BaseUI = BaseUI.DEFAULT

    @JvmStatic
    fun addAccountCallback(callback: AccountCallback) {
        // Adds are silently ignored while the default business is in place, so a listener added
        // before an implementation is assigned is never registered.
        if (accountBusiness == BaseAccountBusiness.DEFAULT) {
            return
        }
        AccountCallbackManager.addCallback(callback)
    }

    @JvmStatic
    fun removeAccountCallback(callback: AccountCallback) {
        if (accountBusiness == BaseAccountBusiness.DEFAULT) {
            return
        }
        AccountCallbackManager.removeListener(callback)
    }

    @JvmStatic
    fun isEnable(): Boolean {
        // True only when both the account business and the data have been replaced; the purchase
        // business and the UI are not checked.
        return accountBusiness != BaseAccountBusiness.DEFAULT && data != BaseData.DEFAULT
    }

}
