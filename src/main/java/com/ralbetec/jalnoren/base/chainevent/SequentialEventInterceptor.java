/*
 * Wraps intercept in a callback style. intercept keeps the event in a WeakReference and asks
 * shouldIntercept. While intercepting is true, the interceptor can act on that event once through
 * next, interrupt or dispatchWhenResume. Each of these clears the flag first, so later calls do
 * nothing, and onFinished clears it when the event moves on.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.lang.ref.WeakReference;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class SequentialEventInterceptor extends ChainEventInterceptor {
    public WeakReference<ChainEvent> eventRef;
    public boolean intercepting = false;

    public SequentialEventInterceptor(String tag) {
        super(tag);
    }

    @Override
    public final boolean intercept(ChainEvent e, boolean firstLoad) {
        // Set before shouldIntercept, together with eventRef, so getChainEvent already returns the
        // event inside shouldIntercept.
        intercepting = true;
        eventRef = new WeakReference<>(e);
        intercepting = shouldIntercept();
        if (!intercepting) {
            eventRef = null;
        }
        return intercepting;
    }

    public ChainEvent getChainEvent(){
        return eventRef != null? eventRef.get() : null;
    }

    // Stores this tag as the event's resumeTag without advancing; the chain moves only when
    // resume() replays it, and this interceptor can no longer call next.
    public void dispatchWhenResume(){
        if(intercepting){
            intercepting = false;
            ChainEvent event = eventRef != null? eventRef.get() : null;
            if(event != null){
                event.dispatchWhenResume(tag);
            }
        }
    }

    // isRight becomes doNext in ChainEvent.interrupt and is passed on to onResult.
    public void interrupt(boolean isRight){
        if(intercepting){
            intercepting = false;
            ChainEvent event = eventRef != null? eventRef.get() : null;
            if(event != null){
                event.interrupt(tag, isRight);
            }
        }
    }

    public abstract boolean shouldIntercept();

    @Override
    public final void onFinished() {
        intercepting = false;
    }

    public void next(){
        if(intercepting){
            intercepting = false;
            ChainEvent event = eventRef != null? eventRef.get() : null;
            if(event != null){
                event.next(tag);
            }
        }
    }

    public SequentialEventInterceptor(String tag, int priority) {
        super(tag, priority);
    }
}
