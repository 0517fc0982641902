/*
 * Bundles the account core's ports and providers into one immutable value. Every field defaults to
 * an EMPTY or DEFAULT instance, so a host that sets only some ports still gets a complete set.
 * AccountCoreRuntime stores this set and hands it out to callers.
 */
package com.ralbetec.jalnoren.overseas.account.core.runtime

import com.ralbetec.jalnoren.overseas.account.core.ports.AccountBackend
import com.ralbetec.jalnoren.overseas.account.core.ports.AccountSessionStore
import com.ralbetec.jalnoren.overseas.account.core.ports.OrderBackend
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.AccountUiHostProvider
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.AnalysisProvider
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ReceiptProvider
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ThirdAuthProvider

/**
 * As a data class, a variant can be built with copy() from the installed set, replacing only the
 * ports that change.
 */
data class AccountCoreDependencies(
    val sessionStore: AccountSessionStore = AccountSessionStore.EMPTY,
    val accountBackend: AccountBackend = AccountBackend.EMPTY,
    val orderBackend: OrderBackend = OrderBackend.EMPTY,
    val receiptProvider: ReceiptProvider = ReceiptProvider.EMPTY,
    val thirdAuthProvider: ThirdAuthProvider = ThirdAuthProvider.EMPTY,
    val uiHostDelegateProvider: AccountUiHostProvider = AccountUiHostProvider.DEFAULT,
    val analysisProvider: AnalysisProvider = AnalysisProvider.DEFAULT,
)
