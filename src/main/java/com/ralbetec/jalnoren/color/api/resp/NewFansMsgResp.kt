/*
 * Lists newly gained fans with a count. Unlike most types here, its properties have public
 * setters.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

@Keep
class NewFansMsgResp {
    var newFansCount: Int = 0
    var fans: List<Fans> = listOf()

    /**
     * Each fan holds only an ID and a nickname, which default to 0 and an empty string.
     */
    @Keep
    class Fans {
        var userID: Int = 0

        var nickName: String = ""

        override fun toString(): String {
            return "Fans(userID=$userID, nickName='$nickName')"
        }
    }

    /**
     * The fans list prints each entry through Fans.toString.
     */
    override fun toString(): String {
        return "NewFansMsgResp(newFansCount=$newFansCount, fans=$fans)"
    }
}
