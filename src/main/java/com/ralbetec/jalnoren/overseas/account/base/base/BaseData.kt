/*
 * Read-only view of the current user's state: login and membership flags, VIP end time, email,
 * account id, user info and VIP goods list. DEFAULT describes a logged-out non-member, with zero
 * numbers and null objects.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean

abstract class BaseData {

    abstract val isLogin: Boolean



    abstract val isMembers: Boolean



    abstract val isMembersOverdue: Boolean



    abstract val vipEndTime: Long



    abstract val email: String?



    abstract val accountID: Long



    abstract val userInfo: Any?



    abstract val vipGoodsList: List<InAppOrderBean>?



    abstract val userInfoForWeb: String



    companion object {
        // Placeholder used until the SDK is initialized
        val DEFAULT = object : BaseData() {
            // All three flags are false, so membership checks fail closed while DEFAULT is in use.
            override val isLogin: Boolean
                get() = false
            override val isMembers: Boolean
                get() = false
            override val isMembersOverdue: Boolean
                get() = false
            // Zero for both the end time and accountID, so a zero id here means no account.
            override val vipEndTime: Long
                get() = 0
            override val email: String?
                get() = null
            override val accountID: Long
                get() = 0
            override val vipGoodsList: List<InAppOrderBean>?
                get() = null
            override val userInfo: Any?
                get() = null
            // This property is non-null, so DEFAULT returns an empty string instead of null and
            // consumers must test for emptiness.
            override val userInfoForWeb: String
                get() = ""
        }
    }
}
