package com.jalnoren.color.utils.rxbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.color.utils.thread.KidsThreadUtil;

/**
 * 描述：页面销毁时延迟1000ms执行任务
 */
class KidsRxBusLifecycleObserver implements LifecycleObserver {

    /**
     * On destroy, waits 1000 ms and then runs StickyEventSweepTask on the main thread.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        KidsThreadUtil.postToMainDelayed(1000L, new StickyEventSweepTask());
    }
}
