package com.jalnoren.color.xpopup.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.color.utils.rxbus.KidsRxBus;

/**
 * 描述：弹窗展示计数
 *
 */
public class PopupCounter implements LifecycleObserver {

    public int count;

    /**
     * True after ON_RESUME until the next ON_PAUSE or ON_STOP of the observed lifecycle.
     */
    public boolean resumed;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        resumed = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        resumed = false;
    }

    /**
     * Unregisters this observer from KidsRxBus when the lifecycle is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        KidsRxBus.unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        resumed = false;
    }

}
