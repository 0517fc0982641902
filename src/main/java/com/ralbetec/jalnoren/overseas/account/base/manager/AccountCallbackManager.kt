/*
 * Keeps a process-wide list of account listeners and passes order, user-data and login-state
 * change events to each of them in the order they were added.
 */
package com.ralbetec.jalnoren.overseas.account.base.manager

import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback

import java.util.concurrent.CopyOnWriteArrayList

object AccountCallbackManager {

    /**
     * 账号回调
     */
    private val callbacks = CopyOnWriteArrayList<AccountCallback>()

    fun addCallback(callback: AccountCallback) {
        // Skips a listener that is already in the list, so a listener added twice is still
        // notified only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeListener(callback: AccountCallback) {
        callbacks.remove(callback)
    }

    fun onChangeInAppOrder() {
        // Iterating a CopyOnWriteArrayList works on a snapshot, so listeners can add or remove
        // themselves during dispatch without a ConcurrentModificationException.
        for (item in callbacks) {
            item.onChangeInAppOrder()
        }
    }

    fun onChangeUserData() {
        for (item in callbacks) {
            item.onChangeUserData()
        }
    }

    fun onLoginStateChange(isLogin: Boolean) {
        for (item in callbacks) {
            item.onLoginStateChange(isLogin)
        }
    }


}
