/*
 * Adapter handed to each ChainEvent that fans its callbacks out to two listeners: first the
 * callback given to one startEvent call, then the owning manager's callback. Activity lookups are
 * delegated to the manager.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;

import java.util.Map;

class ForwardingInnerCallback implements IChainEventInnerCallback {
    public final BaseChainEventManager manager ;
    public final IChainEventCallback callback;
    public ForwardingInnerCallback(BaseChainEventManager manager,IChainEventCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onEventDestroy(boolean isSuccess, Map<String, Object> customExtras, boolean isLastEnd, ChainEvent event) {
        if (callback != null){
            callback.onEventDestroy(isSuccess,customExtras,isLastEnd,event);
        }
        // manager.callback is read at call time, so a setCallback made after the event starts
        // still takes effect.
        if (manager.callback != null){
            manager.callback.onEventDestroy(isSuccess,customExtras, isLastEnd, event);
        }
    }

    @Override
    public void onResult(boolean success, boolean closeCurrentEvent,ChainEvent event) {
        if (callback != null){
            callback.onResult(success,closeCurrentEvent,event);
        }
        // notifyResult does its own null check on the manager's callback.
        manager.notifyResult(success, closeCurrentEvent,event);
    }

    @Override
    public Activity getActivity() {
        return manager.getActivity();
    }
}
