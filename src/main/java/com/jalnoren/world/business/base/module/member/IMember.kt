package com.jalnoren.world.business.base.module.member

import android.content.Context
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

/**
 * MemberPao.isVip checks Google Play Pass first, so isVip here alone can miss Play Pass users.
 */
interface IMember : IPlugin{

    /**
     * 判断用户是否 vip 用户;
     */
    fun isVip() :Boolean

    /**
     * 检查并显示过期弹窗
     * @param context 上下文
     * @return 是否显示了过期弹窗
     */
    fun checkAndShowExpired(context: Context) : Boolean

    /**
     * 刷新VIP信息
     */
    fun refreshVip(reason : String)

    /**
     * 是否是内购功能
     * @return 是否是内购功能
     */
    fun isPlayPass(): Boolean
}
