/*
 * Holds a user's nickname, header id, optional device id and follow type, all with defaults.
 */
package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep

@Keep
data class CommunityMsgUserBean(
    val nickName:String = "",
    val headerID:Int = 0,
    val deviceID:String? = null,
    val followType:Int = 0
)
