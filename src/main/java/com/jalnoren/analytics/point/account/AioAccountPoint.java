/*
 * Builds and reports account analytics events for login, registration, binding, account freezing
 * and password recovery. Each public static method creates a new instance tied to one fixed
 * AiolosEvent, attaches up to two parameters with addParam1 and addParam2, and ends the chain with
 * report(). The methods share no state, so callers may invoke them in any order. Several methods
 * turn a boolean into a fixed label before attaching it.
 */
package com.jalnoren.analytics.point.account;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 描述：账号相关打点,包括登录、注册
 */
public class AioAccountPoint extends AiolosPoint {
    /**
     * Protected, so code outside the package and its subclasses records events through the static
     * methods rather than by creating instances.
     */
    protected AioAccountPoint(AiolosEvent event) {
        super(event);
    }

    /**
     * 账号登录状态
     *
     * @param isLogin true 已登录，false 未登录
     */
    public static void loginState(boolean isLogin) {
        // The boolean is never sent as is; it is mapped to one of two fixed labels in param1.
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGIN_STATE)
                .addParam1(isLogin ? "已登录" : "未登录")
                .report();
    }

    /**
     * 账号注册点击
     *
     * @param type 点击项
     */
    public static void registerPopupClick(String type) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_REGISTER_POPUP_CLICK)
                .addParam1(type)
                .report();
    }

    /**
     * 账号注册弹窗曝光
     */
    public static void registerPopupShow() {
        new AioAccountPoint(AiolosEvent.ACCOUNT_REGISTER_POPUP_SHOW)
                .report();
    }

    /**
     * On success both parameters carry the same success label and message is ignored. On failure
     * param2 carries the caller's text; for example, registerResult(false, "timeout") sends "注册失败"
     * and "timeout".
     */
    public static void registerResult(boolean isSuccess, String message) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_REGISTER_RESULT)
                .addParam1(isSuccess ? "注册成功" : "注册失败")
                .addParam2(isSuccess ? "注册成功" : message)
                .report();
    }

    /**
     * Uses the same agree and disagree labels as bindAgree but reports under the registration bind
     * click event.
     */
    public static void registerBindAgree(boolean isAgree) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_REGISTER_BIND_CLICK)
                .addParam1(isAgree ? "同意" : "不同意")
                .report();
    }

    public static void registerBindShow() {
        new AioAccountPoint(AiolosEvent.ACCOUNT_REGISTER_BIND_SHOW)
                .report();
    }

    /**
     * Unlike registerResult, state and message are passed through unchanged, so the caller chooses
     * the labels.
     */
    public static void loginResult(String state, String message) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGIN_RESULT)
                .addParam1(state)
                .addParam2(message)
                .report();
    }

    /**
     * 账号登录弹窗点击
     *
     * @param type 点击项
     */
    public static void loginPopupClick(String type) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGIN_POPUP_CLICK)
                .addParam1(type)
                .report();
    }

    /**
     * 账号登录弹窗曝光
     */
    public static void loginPopupShow() {
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGIN_POPUP_SHOW)
                .report();
    }


    /**
     * 发送验证码
     *
     * @param message 描述
     */
    public static void verifyCodeSend(String message) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_VERIFY_CODE_SEND)
                .addParam1(message)
                .report();
    }

    /**
     * Follows the same pattern as registerResult but with sync labels: the message is sent only
     * when isSuccess is false.
     */
    public static void bindResult(boolean isSuccess, String message) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_BIND_RESULT)
                .addParam1(isSuccess ? "同步完成" : "同步失败")
                .addParam2(isSuccess ? "同步完成" : message)
                .report();
    }

    public static void logoutSuccess() {
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGOUT_SUCCESS)
                .report();
    }

    public static void loginChooseClick(String type) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGIN_CHOOSE_CLICK)
                .addParam1(type)
                .report();
    }

    public static void loginChooseShow() {
        new AioAccountPoint(AiolosEvent.ACCOUNT_LOGIN_CHOOSE_SHOW)
                .report();
    }

    /**
     * Passes both strings through unchanged, like loginResult.
     */
    public static void bindGetResult(String state, String message) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_BIND_GET_RESULT)
                .addParam1(state)
                .addParam2(message)
                .report();
    }

    /**
     * Shares the same labels as registerBindAgree but uses the ACCOUNT_BIND_AGREE event.
     */
    public static void bindAgree(boolean isAgree) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_BIND_AGREE)
                .addParam1(isAgree ? "同意" : "不同意")
                .report();
    }

    public static void accountFrozenShow() {
        new AioAccountPoint(AiolosEvent.ACCOUNT_FROZEN_SHOW)
                .report();
    }

    public static void accountFrozenClick(String type) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_FROZEN_CLICK)
                .addParam1(type)
                .report();
    }

    /**
     * Although this records a show event, it attaches a caller-supplied type as param1, unlike the
     * other show methods here.
     */
    public static void passwordForgotShow(String type) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_PASSWORD_FORGOT_SHOW)
                .addParam1(type)
                .report();
    }

    /**
     * 密码找回点击
     *
     * @param type 点击
     */
    public static void passwordForgotClick(String type) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_PASSWORD_FORGOT_CLICK)
                .addParam1(type)
                .report();
    }

    /**
     * On failure the caller's message becomes param2; on success param2 repeats the success label.
     */
    public static void passwordForgotResult(boolean isSuccess, String message) {
        new AioAccountPoint(AiolosEvent.ACCOUNT_PASSWORD_FORGOT_RESULT)
                .addParam1(isSuccess ? "修改成功" : "修改失败")
                .addParam2(isSuccess ? "修改成功" : message)
                .report();
    }
}
