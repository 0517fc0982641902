/*
 * Sends analytics events through AiolosManager for the account dialogs (welcome, frozen account,
 * forgot password, log-in, register, change password and order sync), and for sending a
 * verification code and logging out. Every method builds an event from a fixed key, attaches at
 * most two parameters and calls send. No state is kept between calls. The Boolean result methods
 * put a fixed success or failure label in the first parameter and a detail in the second.
 */
package com.ralbetec.jalnoren.overseas.account.ui.helper

import com.ralbetec.jalnoren.overseas.account.core.manager.AiolosManager

/**
 * 统计帮助类
 */
object AnalysisHelper {

    /**
     * 上报欢迎弹窗点击
     *
     * @param eventName 按钮名
     */
    fun reportWelcomeDialogClickEvent(eventName: String) {
        AiolosManager.builder("XD0958C44_E29D_CABB_11A9_86B28D718314")
            .setParam1(eventName)
            .send()
    }

    /**
     * Takes no source. The overload below that takes a source string sends a different key,
     * account_frozen_popclick, with the source as its first parameter.
     */
    fun reportFrozenDialogExploreEvent() {
        AiolosManager.builder("account_frozen_poppv")
            .send()
    }

    /**
     * 上报欢迎弹窗曝光
     */
    fun reportWelcomeDialogExploreEvent() {
        AiolosManager.builder("DD354DC19_5F6C_886A_3D57_E04FEC0F5227")
            .send()
    }

    /**
     * 上报发送验证码
     */
    fun reportSendCodeEvent(phone: String) {
        AiolosManager.builder("babyID_sendcode")
            .setParam1(phone)
            .send()
    }


    fun reportLogoutSuccessEvent() {
        AiolosManager.builder("babyID_logout_success").send()
    }

    /**
     * Differs from the method above only by taking a parameter, yet it sends the pop-click key, so
     * which key is sent depends on whether a source is passed.
     */
    fun reportFrozenDialogExploreEvent(source :String) {
        AiolosManager.builder("account_frozen_popclick").setParam1(source).send()
    }

    /**
     * 上报忘记密码弹窗点击
     *
     * @param eventName 按钮名
     */
    fun reportForgetPwdDialogClickEvent(eventName: String) {
        AiolosManager.builder("IABFBF678_F709_9D35_EEBB_ACDCFF55D7DF")
            .setParam1(eventName)
            .send()
    }

    /**
     * 上报忘记密码弹窗曝光
     *
     */
    fun reportForgetPwdDialogExploreEvent() {
        AiolosManager.builder("FDC9312C5_C063_7CEE_E384_6548BFECE23F")
            .send()
    }

    /**
     * 上报登录弹窗结果
     *
     * @param eventName 按钮名
     * @param msg 备注
     */
    fun reportLoginDialogResultEvent(eventName: String, msg: String? = null) {
        // A null msg falls back to the button name, so the second parameter is never null. An
        // empty msg is sent as is, unlike the Boolean result methods below, which treat an empty
        // msg like null.
        AiolosManager.builder("babyID_LoginResults")
            .setParam1(eventName)
            .setParam2(msg ?: eventName)
            .send()
    }

    /**
     * 上报登录弹窗曝光
     *
     */
    fun reportLoginDialogExploreEvent() {
        AiolosManager.builder("babyID_loginpop_pv")
            .send()
    }

    /**
     * 上报登录弹窗点击
     *
     * @param eventName 按钮名
     */
    fun reportLoginDialogClickEvent(eventName: String) {
        AiolosManager.builder("babyID_loginpop_click")
            .setParam1(eventName)
            .send()
    }

    /**
     * 上报注册弹窗结果
     *
     * @param result true：注册成功
     * @param msg 备注
     */
    fun reportRegisterDialogResultEvent(result: Boolean, msg: String? = null) {
        // Chooses the second parameter. On success it is always the success label and msg is
        // dropped. On failure it is msg when non-empty, otherwise the failure label. For example,
        // result=false with msg="timeout" sends 注册失败 and timeout, while result=false with msg=""
        // sends 注册失败 twice.
        val eventName: String = when {
            result -> "注册成功"
            msg.isNullOrEmpty() -> "注册失败"
            else -> msg
        }
        AiolosManager.builder("babyID_registerResult")
            .setParam1(if (result) "注册成功" else "注册失败")
            .setParam2(eventName)
            .send()
    }

    /**
     * 上报注册弹窗曝光
     *
     */
    fun reportRegisterDialogExploreEvent() {
        AiolosManager.builder("babyID_register_pv")
            .send()
    }

    /**
     * 上报注册弹窗点击
     *
     */
    fun reportRegisterDialogClickEvent(eventName: String) {
        AiolosManager.builder("babyID_register_click")
            .setParam1(eventName)
            .send()
    }

    /**
     * 上报修改密码弹窗结果
     *
     * @param result true：修改成功
     * @param msg 备注
     */
    fun reportModifyPwdDialogResultEvent(result: Boolean, msg: String? = null) {
        // Same rule as the register result: a successful change ignores msg, and a failure without
        // a non-empty msg repeats the failure label.
        val eventName: String = when {
            result -> "修改成功"
            msg.isNullOrEmpty() -> "修改失败"
            else -> msg
        }
        AiolosManager.builder("babyID_ChangePasswordResult")
            .setParam1(if (result) "修改成功" else "修改失败")
            .setParam2(eventName)
            .send()
    }

    /**
     * 上报修改密码弹窗曝光
     *
     */
    fun reportModifyPwdDialogExploreEvent(step: String) {
        // The step value is the only parameter, so every step of the flow is reported under this
        // one key and differs only by that value.
        AiolosManager.builder("babyID_ChangePassword")
            .setParam1(step)
            .send()
    }

    /**
     * 上报修改密码弹窗点击
     *
     */
    fun reportModifyPwdDialogClickEvent(eventName: String) {
        AiolosManager.builder("babyID_ChangePasswordClick")
            .setParam1(eventName)
            .send()
    }

    /**
     * 上报同步弹窗用户选择结果
     *
     * @param result true：同意
     */
    fun reportSyncDialogUserChoseEvent(result: Boolean) {
        // The Boolean becomes one of two fixed labels in the first parameter: 同意 for true and 不同意
        // for false.
        AiolosManager.builder("babyID_Sync_click")
            .setParam1(if (result) "同意" else "不同意")
            .send()
    }

    /**
     * 上报注册时的勾选弹窗曝光
     */
    fun reportSyncCheckDialogExploreByRegister() {
        AiolosManager.builder("babyID_register_syncPV")
            .send()
    }

    /**
     * 上报注册时勾选弹窗用户的选择
     */
    fun reportSyncCheckDialogClickByRegister(result: Boolean) {
        // Uses the same two labels as the sync-dialog choice, but under a separate key for the
        // register flow.
        AiolosManager.builder("babyID_register_syncClick")
            .setParam1(if (result) "同意" else "不同意")
            .send()
    }

    /**
     * 上报同步弹窗请求结果
     *
     * @param result 检测结果
     * @param msg 备注
     */
    fun reportSyncDialogCheckResultEvent(result: String, msg: String? = null) {
        // Unlike the Boolean result methods, the result is a free string from the caller, and a
        // null msg repeats it in the second parameter.
        AiolosManager.builder("babyID_Sync")
            .setParam1(result)
            .setParam2(msg ?: result)
            .send()
    }

    /**
     * 上报同步弹窗同步结果
     *
     * @param result true：同步完成
     * @param msg 备注
     */
    fun reportSyncDialogSyncResultEvent(result: Boolean, msg: String? = null) {
        // Same label rule as the register result: a completed sync ignores msg.
        val eventName: String = when {
            result -> "同步完成"
            msg.isNullOrEmpty() -> "同步失败"
            else -> msg
        }
        AiolosManager.builder("babyID_SyncResults")
            .setParam1(if (result) "同步完成" else "同步失败")
            .setParam2(eventName)
            .send()
    }
}
