/*
 * Manager that tracks one ChainEvent in currentEvent, set when createEvent builds it and cleared
 * in notifyResult. startEvent refuses a new event while one is held unless forceNew destroys the
 * old one first. pause, resume, next and interrupt forward to the held event and do nothing when
 * none is held.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * 顺序事件管理器
 */
public class SequentialEventManager extends BaseChainEventManager {
    public ChainEvent currentEvent;

    public SequentialEventManager(String tag) {
        this(tag, null);
    }

    public SequentialEventManager(String tag, IChainEventCallback callback) {
        super(tag, callback);
    }

    public boolean dispatchEvent(){
        return next(null);
    }

    public void dispatchWhenResume(String resumeTag){
        if(currentEvent != null){
            currentEvent.dispatchWhenResume(resumeTag);
        }
    }

    public boolean dispatchNewEvent(Map<String, Object> params){
        return startEvent(params, false);
    }

    public boolean dispatchNewEvent(Map<String, Object> params, boolean forceNew){
        return startEvent(params, forceNew);
    }

    @Override
    public final ChainEvent createEvent(Map<String, Object> params, IChainEventCallback callback) {
        // Every event the base class builds through this method becomes currentEvent, replacing
        // any earlier reference.
        return currentEvent = super.createEvent(params, callback);
    }

    public void interrupt(String interrupter){
        if(currentEvent != null){
            currentEvent.interrupt(interrupter);
        }
    }

    /**
     * A held event that has already finished counts as idle.
     */
    public boolean isBusy(){
        return currentEvent != null && !currentEvent.hasDone();
    }

    @Override
    public final void notifyResult(boolean first, boolean model, ChainEvent event) {
        super.notifyResult(first, model, event);
        currentEvent = null;
    }

    /**
     * Returns false only when no event is held; otherwise ChainEvent.dispatch returns true even if
     * the tag was refused.
     */
    public boolean next(String interruptTag){
        if(currentEvent != null){
            return currentEvent.dispatch(interruptTag);
        }
        return false;
    }

    public void pause(){
        if(currentEvent != null){
            currentEvent.pause();
        }
    }

    public void resume(){
        if(currentEvent != null){
            currentEvent.resume();
        }
    }

    @Override
    public boolean startEvent(Map<String, Object> params) {
        return startEvent(params, false);
    }

    @Override
    public boolean startEvent(Map<String, Object> params, IChainEventCallback callback) {
        return startEvent(params, false, callback);
    }

    public boolean startEvent(Map<String, Object> params, boolean forceNew) {
        return startEvent(params, forceNew, null);
    }

    /**
     * With forceNew, destroy() ends the old event through finish(false), which skips onResult, and
     * the reference is dropped before the new event starts. Without forceNew, any held event
     * blocks the call and it returns false, even if that event is already done.
     */
    public boolean startEvent(Map<String, Object> params, boolean forceNew, IChainEventCallback callback) {
        if (currentEvent == null) {
            return super.startEvent(params, callback);
        }
        if (forceNew) {
            currentEvent.destroy();
            currentEvent = null;
            return super.startEvent(params, callback);
        }
        return false;
    }

    public boolean startEvent() {
        return startEvent(null);
    }
}
