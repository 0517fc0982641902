/*
 * EventBus message for the result of the subscription product query; the outcome is readable
 * through the public final field or through getAction, which returns the same value.
 */
package com.jalnoren.world.business.base.module.googlepay.event;

/**
 * Function: Google支付订阅商品列表 EventBus
 */
public class GooglePayProductEvent {

    public enum Action {
        QuerySuccess,//查询成功
        QueryFail,//查询失败
    }

    public final Action action;

    public GooglePayProductEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
