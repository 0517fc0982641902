/*
 * Builds a display-ready search result from a UserInfoResp. The of factory turns the nickname and
 * the numeric user ID into immutable spanned text. A value is coloured only when it equals the
 * search keyword exactly, so partial matches stay plain. It also maps headerID to an
 * AvatarDataEnum and copies the device, pendant and account IDs across.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import com.ralbetec.jalnoren.color.api.resp.UserInfoResp
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum

data class SearchUserItem(
    val avatar: AvatarDataEnum,
    val nickname: CharSequence,
    val userId: Int,
    val userIdString: CharSequence,
    val openId: String,
    val pendantID: String?,
    val accountID:String?
) {

    companion object {
        fun of(userInfo: UserInfoResp, keyword: String): SearchUserItem {

            val nicknameSpan = SpannableStringBuilder().apply {
                append(userInfo.nickName)
                // Because this branch needs an exact match, the span from 0 to keyword.length
                // always covers the whole nickname.
                if (keyword.equals(userInfo.nickName))
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFF5D5E")),
                        0,
                        keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }.let {
                // Copying the builder into a SpannedString gives an immutable snapshot, so the
                // item holds fixed text.
                SpannedString(it)
            }

            val userIdSpan = SpannableStringBuilder().apply {
                append("User ID:")
                // start sits just past the label, so for userID 1234 and keyword "1234" the span
                // runs from 8 to 12 and colours only the digits.
                val start = length
                append("${userInfo.userID}")
                if (keyword.equals("${userInfo.userID}"))
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFF5D5E")),
                        start,
                        start + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }.let {
                SpannedString(it)
            }

            // openId is filled from deviceID, not from an open ID field.
            return SearchUserItem(
                avatar = AvatarDataEnum.getAvatarData(userInfo.headerID),
                nickname = nicknameSpan,
                userId = userInfo.userID,
                userIdString = userIdSpan,
                openId = userInfo.deviceID,
                pendantID = userInfo.pendantID,
                accountID =  userInfo.accountID
            )
        }
    }

}
