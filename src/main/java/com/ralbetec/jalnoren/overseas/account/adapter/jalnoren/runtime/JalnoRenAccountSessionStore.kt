/*
 * Adapts the account center's current UserBean to the AccountSessionStore port. Each getter reads
 * the user afresh from BBAccountCenter, so it reflects the login state at call time. Gson builds
 * the web payload and parses stored JSON, and parse failures come back as null.
 */
package com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.overseas.account.AccountSdkConstants
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.core.ports.AccountSessionStore

class JalnoRenAccountSessionStore(
    private val gson: Gson = Gson()
) : AccountSessionStore {
    override val userInfo: Any? get() {
        return getCurrentUser()
    }

    /**
     * Any value that is not a UserBean reaches saveLoginUser as null.
     */
    override fun updateUserInfo(userInfo: Any?) {
        BBAccountCenter.getInstance().saveLoginUser(userInfo as? UserBean)
    }

    /**
     * Login is inferred only from a current user being present; nothing else is checked here.
     */
    override val isLogin: Boolean get() {
        return userInfo != null
    }

    override val accountId: Long get() {
        return getCurrentUser()?.accountID ?: 0L
    }

    override val email: String? get() {
        return getCurrentUser()?.email
    }

    override fun getDomain(userInfo: Any?): String? {
        return (userInfo as? UserBean)?.domain
    }

    override fun isCodeCreate(userInfo: Any?): Boolean {
        return (userInfo as? UserBean)?.isCodeCreate == 1
    }

    /**
     * Empty input and JSON that Gson cannot parse both yield null instead of throwing.
     */
    override fun deserializeUserInfo(payload: String): Any? {
        if (payload.isEmpty()) return null
        return runCatching {
            gson.fromJson(payload, UserBean::class.java)
        }.getOrNull()
    }

    override val userInfoForWeb: String get() {
        // Logged-out callers get an empty string rather than a JSON object.
        val user = getCurrentUser() ?: return ""
        val mapData = mutableMapOf<String, String>()
        mapData["accountID"] = user.accountID.toString()
        mapData["avatar"] = user.avatarUrl
        mapData["nickName"] = user.nickName
        mapData["sex"] = user.sex.toString()
        mapData["phone"] = user.phone
        mapData["isCodeCreate"] = user.isCodeCreate.toString()
        var vipType = "0"
        var vipExpiry = "0"
        var vipStartTime = "0"
        var vipEndTime = "0"
        var isVip = "0"
        // Only the first entry counts, and isVip becomes 1 only for vipType 1 with vipExpiry 0. An
        // entry with vipType 2 and vipExpiry 0 therefore gives isVip 0 and vipType 2. With no
        // list, all five VIP fields stay 0.
        if (user.vipTypeList != null && user.vipTypeList.isNotEmpty()) {
            val vipTypeInfoBean = user.vipTypeList[0]
            // 仅根据第一条会员信息判断是否为有效会员
            val isNewSubs = vipTypeInfoBean.vipType == 1 &&
                vipTypeInfoBean.vipExpiry == 0
            if (isNewSubs) {
                isVip = "1"
            }
            vipType = vipTypeInfoBean.vipType.toString()
            vipExpiry = vipTypeInfoBean.vipExpiry.toString()
            vipStartTime = vipTypeInfoBean.vipStartTime.toString()
            vipEndTime = vipTypeInfoBean.vipEndTime.toString()
        }
        mapData["isVip"] = isVip
        // 订阅类型
        mapData["vipType"] = vipType
        // 是否过期：0：有效（时间范围内有效）。1：过期。
        mapData["vipExpiry"] = vipExpiry

        /**
         * 套餐开始时间
         */
        mapData["vipStartTime"] = vipStartTime

        /**
         * 套餐结束时间
         */
        mapData["vipEndTime"] = vipEndTime
        return gson.toJson(mapData)
    }

    override val vipGoodsList: List<InAppOrderBean>? get() {
        val list = SpUtil.getInstance(AccountSdkConstants.SP_NAME)
            .getString("bb_vip_goods_list", "")
        // An empty stored value means no list; when logged out the stored list is cleared first,
        // so later reads return null until it is written again.
        if (list.isNullOrEmpty()) return null
        if (!isLogin) {
            SpUtil.getInstance(AccountSdkConstants.SP_NAME)
                .putString("bb_vip_goods_list", "")
            return null
        }
        return try {
            // The TypeToken keeps the generic element type so Gson builds InAppOrderBean items; a
            // malformed string returns null.
            val type = object : TypeToken<List<InAppOrderBean>>() {}.type
            gson.fromJson<List<InAppOrderBean>>(list, type)
        } catch (e: Throwable) {
            null
        }
    }

    override val isMembers: Boolean get() {
        // Uses the user's top-level VIP fields, not vipTypeList; vipType 2 with vipExpiry 0 counts
        // as a member, while any vipExpiry of 1 does not.
        val user = getCurrentUser() ?: return false
        return user.vipType != 0 &&
            user.vipExpiry != 1
    }

    override val isMembersOverdue: Boolean get() {
        // Overdue only for vipType 1 with vipExpiry 1; other types with vipExpiry 1 are neither
        // members nor overdue.
        val user = getCurrentUser() ?: return false
        return user.vipType == 1 &&
            user.vipExpiry == 1
    }

    override val vipEndTime: Long get() {
        return getCurrentUser()?.vipEndTime ?: 0L
    }

    private fun getCurrentUser(): UserBean? {
        // Null when the account center has no impl or the impl holds no user.
        return BBAccountCenter.getInstance().impl?.userBean
    }
}
