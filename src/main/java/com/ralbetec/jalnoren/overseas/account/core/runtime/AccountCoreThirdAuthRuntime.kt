/*
 * Adapts the installed third-party auth provider to the base bridge's runtime interface. The entry
 * property decides whether a sign-in entry is offered, and login forwards the call while
 * translating callbacks. Both read AccountCoreRuntime on each access, so a later install takes
 * effect without restarting.
 */
package com.ralbetec.jalnoren.overseas.account.core.runtime

import android.content.Context
import android.os.CancellationSignal
import com.ralbetec.jalnoren.overseas.account.base.bridge.AccountThirdAuthCallback
import com.ralbetec.jalnoren.overseas.account.base.bridge.AccountThirdAuthEntry
import com.ralbetec.jalnoren.overseas.account.base.bridge.AccountThirdAuthRuntime
import com.ralbetec.jalnoren.overseas.account.core.ports.ThirdAuthCallback
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ThirdAuthProvider

object AccountCoreThirdAuthRuntime : AccountThirdAuthRuntime {

    /**
     * Returns null, hiding the entry, when the provider is the EMPTY placeholder or when either
     * resource id is 0, meaning no resource.
     */
    override val entry: AccountThirdAuthEntry? get() {
        val provider = AccountCoreRuntime.get().thirdAuthProvider
        if (provider == ThirdAuthProvider.EMPTY) {
            return null
        }
        val logoResId = provider.logoResId
        val loginTipResId = provider.loginTipResId
        return if (logoResId == 0 || loginTipResId == 0) {
            null
        } else {
            AccountThirdAuthEntry(logoResId = logoResId, tipResId = loginTipResId)
        }
    }

    override fun login(
        context: Context,
        cancellationSignal: CancellationSignal,
        callback: AccountThirdAuthCallback,
    ) {
        AccountCoreRuntime.get().thirdAuthProvider.login(
            context = context,
            cancellationSignal = cancellationSignal,
            callback = object : ThirdAuthCallback {
                // The bridge callback has no authorize step, so this event is dropped.
                override fun onAuthorize() = Unit

                override fun onApplyDelete(email: String, message: String?) {
                    callback.onApplyDelete(email, message)
                }

                override fun onSuccess() {
                    callback.onSuccess()
                }

                override fun onCancel() {
                    callback.onCancel()
                }

                override fun onFail(message: String?) {
                    callback.onFail(message)
                }

                // Errors are folded into plain failure: errorType is discarded and only the
                // message reaches the bridge.
                override fun onError(errorType: String?, message: String?) {
                    callback.onFail(message)
                }
            },
        )
    }
}
