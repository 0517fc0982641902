/*
 * Holds a community user with follow state, avatar and pendant, built from a FollowUserBean
 * through of().
 */
package com.ralbetec.jalnoren.color.data.item

import com.ralbetec.jalnoren.color.api.bean.FollowUserBean
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum

data class CommunityUserItem(
    val userId: Int,
    val nickname: String,
    val deviceId: String,
    val header: AvatarDataEnum,
    val isFollow: Boolean = false,
    val isMutual: Boolean = false,
    val pendantID: String = "",
    val isAppRight: Int = 0,
    val accountID: String = "",
) {
    companion object {

        /**
         * isFollow and isMutual become true only when the bean value is exactly 1, so 0, 2 or any
         * other value reads as false. isAppRight is kept as the raw Int.
         */
        @JvmStatic
        fun of(bean: FollowUserBean) =
            CommunityUserItem(
                userId = bean.userID,
                nickname = bean.nickName,
                deviceId = bean.deviceID,
                header = AvatarDataEnum.getAvatarData(bean.headerID),
                isFollow = bean.isMyFollow == 1,
                isMutual = bean.isMutual == 1,
                pendantID = bean.pendantID,
                isAppRight = bean.isAppRight,
                accountID = bean.accountID
            )
    }
}
