/*
 * Holds one user's profile, and only this class can set its fields. Every field defaults to 0, an
 * empty string or an empty list.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

@Keep
class UserInfoResp {
    var userID: Int = 0
        private set

    var headerID: Int = 0
        private set

    var nickName: String = ""
        private set

    var deviceID: String = ""
        private set

    var pendantID: String = ""
        private set

    var isAppRight: Int = 0
        private set

    var appRights: List<String> = listOf()
        private set

    var accountID: String = ""
        private set

    override fun toString(): String {
        // The text is built by concatenation, and the string fields are wrapped in single quotes
        // while numbers and appRights are not. For example, userID 7 and nickName Ann give
        // "UserInfoResp(userID=7, headerID=0, nickName='Ann', ...".
        return (("UserInfoResp(userID=" + userID).toString() + ", headerID=" + headerID
                + ", nickName='" + nickName + '\''
                + ", deviceID='" + deviceID + '\''
                + ", pendantID='" + pendantID + '\''
                + ", isAppRight=" + isAppRight
                + ", appRights=" + appRights
                + ", accountID='" + accountID + '\'' + ")")
    }
}
