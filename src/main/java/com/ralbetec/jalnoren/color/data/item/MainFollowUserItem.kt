/*
 * Models the followed-user strip: one entry per followed user plus a single all-users entry, told
 * apart by itemType 0 or 1.
 */
package com.ralbetec.jalnoren.color.data.item

import com.ralbetec.jalnoren.color.api.bean.FollowUserBean

/**
 * 关注用户模型.
 */
sealed class MainFollowUserItem(val itemType: Int) {

    /**
     * showRedDot is a var and part of data-class equality, so changing it changes equals and
     * hashCode.
     */
    data class UserItem(val user: FollowUserBean, var showRedDot: Boolean) :
        MainFollowUserItem(USER_TYPE)

    data object AllUserItem : MainFollowUserItem(ALL_USER_TYPE)

    companion object {
        const val USER_TYPE = 0
        const val ALL_USER_TYPE = 1
    }
}
