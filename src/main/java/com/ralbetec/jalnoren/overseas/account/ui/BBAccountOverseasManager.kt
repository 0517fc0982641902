/*
 * Configures and starts the overseas account component. The setters only store a debug flag and
 * four providers in private fields, and each returns the object so calls can be chained. init then
 * reads those fields, builds the default session store, account backend and order backend, and
 * installs them with the providers into AccountCoreRuntime. Last, it registers the four facade
 * implementations in AccountImplManager. The getters read straight from AccountImplManager, so
 * they depend on init having run. A setter called after init does not reach the installed runtime
 * unless init is called again.
 */
package com.ralbetec.jalnoren.overseas.account.ui

import android.content.Context
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.backend.JalnoRenAccountBackend
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.backend.JalnoRenOrderBackend
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountSessionStore
import com.ralbetec.jalnoren.overseas.account.base.base.BaseAccountBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseData
import com.ralbetec.jalnoren.overseas.account.base.base.BasePurchaseBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseUI
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.core.AccountBusinessImplX
import com.ralbetec.jalnoren.overseas.account.core.AccountDataImplX
import com.ralbetec.jalnoren.overseas.account.core.PurchaseBusinessImplX
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.AccountUiHostProvider
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.AnalysisProvider
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ReceiptProvider
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ThirdAuthProvider
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreDependencies
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * 描述：组件入口
 */
@Suppress("ktlint:standard:object-name")
object BBAccountOverseasManager {
    /**
     * Null means setDebug was never called; isDebug turns that into false.
     */
    private var debugFlag: Boolean? = null
    /**
     * Each provider field starts with a default, so init works even if no setter was called.
     */
    private var receiptProvider: ReceiptProvider = ReceiptProvider.EMPTY
    private var thirdAuthProvider: ThirdAuthProvider = ThirdAuthProvider.EMPTY
    private var uiHostProvider: AccountUiHostProvider = AccountUiHostProvider.DEFAULT
    private var analysisProvider: AnalysisProvider = AnalysisProvider.DEFAULT

    @JvmStatic
    fun setDebug(isDebugApp: Boolean): BBAccountOverseasManager {
        // Only stored here; it matters when init copies isDebug into the account center.
        debugFlag = isDebugApp
        return this
    }

    /**
     * 设置付款后回执处理。默认 [ReceiptProvider.EMPTY]。
     * 在 [init] 之前调用。
     */
    @JvmStatic
    fun setReceiptProvider(provider: ReceiptProvider): BBAccountOverseasManager {
        // Read once by init when it builds AccountCoreDependencies, so a later change needs
        // another init to take effect.
        receiptProvider = provider
        return this
    }

    /**
     * 设置第三方社交登录接入。默认 [ThirdAuthProvider.EMPTY]。
     * 在 [init] 之前调用。
     */
    @JvmStatic
    fun setThirdAuthProvider(provider: ThirdAuthProvider): BBAccountOverseasManager {
        thirdAuthProvider = provider
        return this
    }

    /**
     * 设置 UI 宿主提供者。默认 [AccountUiHostProvider.DEFAULT]。
     * 在 [init] 之前调用。
     */
    @JvmStatic
    fun setUiHostProvider(delegate: AccountUiHostProvider): BBAccountOverseasManager {
        uiHostProvider = delegate
        return this
    }

    /**
     * 设置埋点上报。默认 [AnalysisProvider.DEFAULT]。在 [init] 之前调用。
     */
    @JvmStatic
    fun setAnalysisProvider(business: AnalysisProvider): BBAccountOverseasManager {
        analysisProvider = business
        return this
    }

    /**
     * 初始化方法
     */
    @JvmStatic
    fun init(context: Context) {
        // Only the application context, not the caller's context, is handed to the order backend.
        val appContext = context.applicationContext
        // The safe call skips this when the center has no impl, so the flag is then silently not
        // applied; setDebug must come before init for true to reach it.
        BBAccountCenter.getInstance().impl?.checkOnlyDevice = isDebug

        // 1. 会话存储 / 账号后端 / 订单后端：默认实现
        val accountSessionStore = JalnoRenAccountSessionStore()
        // The account backend and the order backend below get the same session store instance, so
        // both see one session.
        val accountBackend = JalnoRenAccountBackend(accountSessionStore)
        // The order backend also gets the account backend, which is why the account backend is
        // built first.
        val orderBackend = JalnoRenOrderBackend(appContext, accountSessionStore, accountBackend)

        // 2. 安装协调器（用 BBAccountOverseasManager setter 注入的 ReceiptProvider /
        //    ThirdAuthProvider / UiHostProvider / AnalysisProvider 或其默认实现）
        AccountCoreRuntime.install(
            AccountCoreDependencies(
                sessionStore = accountSessionStore,
                accountBackend = accountBackend,
                orderBackend = orderBackend,
                receiptProvider = receiptProvider,
                thirdAuthProvider = thirdAuthProvider,
                uiHostDelegateProvider = uiHostProvider,
                analysisProvider = analysisProvider,
            ),
        )

        // 3. 注册门面各子模块实现
        AccountImplManager.accountBusiness = AccountBusinessImplX
        // Registration follows the runtime install, so these implementations are only reachable
        // once the core dependencies exist.
        AccountImplManager.purchaseBusiness = PurchaseBusinessImplX
        AccountImplManager.data = AccountDataImplX
        // AccountUIImplX reads AccountImplManager.data when its dialogs show, and data is assigned
        // on the line above.
        AccountImplManager.ui = AccountUIImplX
    }

    /**
     * 获取账号业务实现类
     */
    @JvmStatic
    fun getAccountBusinessImpl(): BaseAccountBusiness = AccountImplManager.accountBusiness

    /**
     * 获取账号业务UI实现类
     */
    @JvmStatic
    fun getAccountUIImpl(): BaseUI = AccountImplManager.ui

    /**
     * 获取账号数据实现类
     */
    @JvmStatic
    fun getAccountDataImpl(): BaseData = AccountImplManager.data

    /**
     * 获取内购业务实现类
     */
    @JvmStatic
    fun getPurchaseBusinessImpl(): BasePurchaseBusiness = AccountImplManager.purchaseBusiness

    /**
     * 获取账号业务管理类
     */
    @JvmStatic
    fun getAccountImplManager(): AccountImplManager = AccountImplManager

    /**
     * 是否开启测试模式
     */
    @JvmStatic
    val isDebug: Boolean
        get() = debugFlag ?: false
}
