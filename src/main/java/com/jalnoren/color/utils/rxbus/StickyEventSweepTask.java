package com.jalnoren.color.utils.rxbus;

/**
 * Run a second after a page is destroyed: drops the sticky values whose key no longer has any
 * subscriber, the sweep unregister ends with.
 */
class StickyEventSweepTask implements Runnable {

    @Override
    public void run() {
        RxBus rxBus = RxBus.getInstance();
        for (Object key : rxBus.stickyEvents.keySet()) {
            if (!rxBus.subjectsByKey.containsKey(key)) {
                rxBus.stickyEvents.remove(key);
            }
        }
    }
}
