/*
 * Wraps the account plugin reached at one route path, with static helpers. Each helper reads
 * lazyValue.value, calls the plugin if it is present, and otherwise returns a fallback.
 */
package com.jalnoren.world.business.base.module.account

import com.jalnoren.world.business.base.module.plugin.BasePao
import com.ralbetec.android.account.base.bean.UserBean

/**
 * 账号插件调用入口
 */

class AccountPao(razor: String) : BasePao<IAccount>(razor) {

    companion object {
        /**
         * One shared instance, created when the companion object is first used, backs every helper
         * below.
         */
        val instance = AccountPao("/Plugin_Account/Account")

        /**
         * 获取用户登录账号对应的订单是否在有效期
         * @return Boolean
         */
        fun isOrderValid(): Boolean {
            // If the plugin value is null, this returns false, so an absent plugin reads as an
            // invalid order.
            return instance.lazyValue.value?.isOrderValid() ?: false
        }

        /**
         * 刷新 accessToken
         */
        fun loginRefresh(back: LoginRefreshCallBack) {
            // When no plugin is present, nothing is called, so the callback is never invoked.
            instance.lazyValue.value?.loginRefresh(back)
        }

        /**
         * 获取domain
         * @return String
         */
        fun getDomain(): String {
            // Returns an empty string when the plugin is absent.
            return instance.lazyValue.value?.getDomain() ?: ""
        }

        /**
         * 注销
         */
        fun logout() {
            instance.lazyValue.value?.logout()
        }

        /**
         * 获取用户信息
         * @return UserBean?
         */
        fun getUserBean(): UserBean? {
            return instance.lazyValue.value?.getUserBean()
        }

        /**
         * 跳转登录
         */
        fun toLogin() {
            instance.lazyValue.value?.toLogin()
        }

        /**
         * 是否登录账号
         * @return Boolean
         */
        fun isLogin(): Boolean {
            // Returns false when the plugin is absent, so callers treat a missing account plugin
            // as logged out.
            return instance.lazyValue.value?.isLogin() ?: false
        }

    }

}
