/*
 * Watches an owner's lifecycle and, shortly after that owner is destroyed, throws a
 * RuntimeException if RxBus still lists it as registered, so an owner that skipped unregisterAll
 * fails at once rather than leaving subjects behind.
 */
package com.jalnoren.utils.rxbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.utils.thread.KidsThreadUtil;

class OwnerLifecycleObserver implements LifecycleObserver {

    /**
     * Must be the same object that was passed to RxBus.register, since hasRegister looks it up as
     * a map key.
     */
    final Object owner;

    OwnerLifecycleObserver(Object owner) {
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The check is deferred rather than run inline, so an unregisterAll that runs after this
        // callback during the same destroy can still clear the owner first.
        KidsThreadUtil.executeMainDelay(() -> {
            if (RxBus.get().hasRegister(owner)) {
                // The exception escapes the deferred task, so a leftover registration cannot pass
                // unnoticed.
                throw new RuntimeException("================= RxBus 未取消注册 =================");
            }
        }, 10);
    }

}
