/*
 * Lifecycle observer that tracks whether its owner is resumed and keeps a running count of popup
 * events delivered through onHostCall. resumed becomes true on ON_RESUME and false on ON_PAUSE or
 * ON_STOP, and ON_DESTROY unregisters the counter from KidsRxBus. count is never reset here, so it
 * holds shows minus other events since creation.
 */
package com.jalnoren.color.xpopup.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.PopupEvent;

import unnamed.HostCall;

/**
 * 描述：弹窗展示计数
 *
 */
public class PopupCounter implements LifecycleObserver, HostCall {

    public int count;

    public boolean resumed;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        resumed = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        KidsRxBus.unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        resumed = false;
    }

    /**
     * The home's PopupEvent subscriber (ThemeLastTimeConsumer 27, with this counter as its tag): a shown popup counts
     * up, a dismissed one down.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // Calls with no arguments, or whose first argument is not a PopupEvent, leave count
        // unchanged; any action other than Show decrements, so Show, Show, Dismiss leaves count at
        // 1.
        if (args.length > 0 && args[0] instanceof PopupEvent) {
            if (((PopupEvent) args[0]).action == PopupEvent.Action.Show) count++; else count--;
        }
        return null;
    }

}
