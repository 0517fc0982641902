/*
 * Base for one step of the chain. tag is how ChainEvent targets it for next, skip and disable;
 * intercept returns true to hold the event or false to pass it on, and onFinished is called when
 * the event leaves it.
 */
package com.ralbetec.jalnoren.base.chainevent;

/**
 * 责任链模式 事件拦截器
 */
public abstract class ChainEventInterceptor {
    public final String tag;
    public final int priority;

    public ChainEventInterceptor(String tag){
        this(tag, 0);
    }

    @Deprecated
    public ChainEventInterceptor() {
        this("Unknown");
    }

    public ChainEventInterceptor(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public abstract boolean intercept(ChainEvent e, boolean firstLoad);

    /**
     * 拦截器执行完毕后回调
     */
    public void onFinished() {
    }
}
