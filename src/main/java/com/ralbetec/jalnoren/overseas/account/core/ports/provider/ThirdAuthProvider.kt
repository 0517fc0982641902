/*
 * Port for a third-party sign-in. It gives a logo and a tip-text resource for the login prompt,
 * and offers silent and interactive login. Each login call takes a CancellationSignal and reports
 * through ThirdAuthCallback. EMPTY answers both login calls with a not-initialized failure.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports.provider

import android.content.Context
import android.os.CancellationSignal
import com.ralbetec.jalnoren.overseas.account.core.ports.ThirdAuthCallback

interface ThirdAuthProvider {
    /**
     * 提供第三方登录的提示Logo图标
     *
     */
    val logoResId: Int

    /**
     * 提供第三方登录的提示文案
     *
     */
    val loginTipResId: Int

    /**
     * 静默登录
     *
     * @param context 当前上下文
     * @param callback 登录结果回调
     */
    fun silentLogin(
        context: Context,
        cancellationSignal: CancellationSignal, callback: ThirdAuthCallback,
    )

    /**
     * 开始登录流程
     *
     * @param context 当前上下文
     * @param callback 登录结果回调
     */
    fun login(
        context: Context,
        cancellationSignal: CancellationSignal, callback: ThirdAuthCallback,
    )

    companion object {
        /**
         * 只返回SDK没有初始化的错误
         */
        val EMPTY: ThirdAuthProvider = object : ThirdAuthProvider {
            // Zero is Android's null resource ID, so EMPTY supplies no logo and no tip text.
            override val logoResId: Int = 0
            override val loginTipResId: Int = 0

            override fun silentLogin(
                context: Context,
                cancellationSignal: CancellationSignal, callback: ThirdAuthCallback,
            ) {
                // The cancellation signal is ignored, and the failure is delivered synchronously
                // before the method returns.
                callback.onFail("SDK未初始化")
            }

            override fun login(
                context: Context,
                cancellationSignal: CancellationSignal, callback: ThirdAuthCallback,
            ) {
                callback.onFail("SDK未初始化")
            }

        }
    }
}
