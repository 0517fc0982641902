/*
 * Answers membership questions through a shared BasePao for IMember and also consults
 * GooglePayPao, so a Play Pass or ad-removal purchase counts even when the member plugin is
 * absent.
 */
package com.jalnoren.world.business.base.module.member

import android.content.Context
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.plugin.BasePao

class MemberPao(path: String) : BasePao<IMember>(path) {

    companion object {
        @JvmField
        val instance = MemberPao("/Plugin_Member/Member")


        @JvmStatic
        fun checkAndShowExpired(context: Context): Boolean {
            return instance.pluginLazy.value?.checkAndShowExpired(context) == true
        }

        /**
         * 是否是vip[综合判断内购 Vip 功能]
         */
        @JvmStatic
        fun isVip(): Boolean {
            // Play Pass is checked first, so isVip is true even with no member plugin loaded.
            if (GooglePayPao.isPlayPass()) {
                return true
            }
            return instance.pluginLazy.value?.isVip() == true
        }

        /**
         * 是否已经移除广告[综合判断内购 Vip 功能]
         */
        @JvmStatic
        fun isAdRemoved(): Boolean {
            // An ad-removal purchase returns true at once; otherwise any VIP status, Play Pass
            // included, also counts as ad-free.
            if (GooglePayPao.instance.pluginLazy.value?.isRemoveAd() == true) {
                return true
            }
            return isVip()
        }
    }

}
