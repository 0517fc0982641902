/*
 * Describes the read side of session state: the current user object, account id, email, login and
 * membership flags, VIP end time and goods list, and helpers that parse or inspect a user object.
 * EMPTY answers every query with null, zero, false or an empty string, and drops updates.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports

import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean

/**
 * 账号读取SDK会话状态的读取侧端口。
 */
interface AccountSessionStore {
    /**
     * User data is typed Any, so parsing and inspection go through deserializeUserInfo,
     * isCodeCreate and getDomain of the same store.
     */
    val userInfo: Any?

    val userInfoForWeb: String

    fun updateUserInfo(userInfo: Any?)

    val accountId: Long

    val email: String?

    val isLogin: Boolean

    val isMembers: Boolean

    val isMembersOverdue: Boolean

    val vipEndTime: Long

    val vipGoodsList: List<InAppOrderBean>?

    fun deserializeUserInfo(payload: String): Any?

    fun isCodeCreate(userInfo: Any?): Boolean

    fun getDomain(userInfo: Any?): String?

    companion object {
        val EMPTY: AccountSessionStore = object : AccountSessionStore {
            override val userInfo: Any? = null

            override val userInfoForWeb: String = ""

            override fun updateUserInfo(userInfo: Any?) = Unit

            override val accountId: Long = 0L

            override val email: String? = null

            override val isLogin: Boolean = false

            override val isMembers: Boolean = false

            override val isMembersOverdue: Boolean = false

            override val vipEndTime: Long = 0L

            override val vipGoodsList: List<InAppOrderBean>? = null

            override fun deserializeUserInfo(payload: String): Any? = null

            override fun isCodeCreate(userInfo: Any?): Boolean = false

            override fun getDomain(userInfo: Any?): String? = null
        }
    }
}
