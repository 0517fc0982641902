/*
 * EventBus message that carries only whether the in-app product query succeeded or failed; it
 * holds no product data itself.
 */
package com.jalnoren.world.business.base.module.googlepay.event;

/**
 * Function: Google支付应用内商品列表 EventBus
 */
public class GooglePayInAppProductEvent {

    public enum Action {
        QuerySuccess,//查询成功
        QueryFail,//查询失败
    }

    public final Action action;

    public GooglePayInAppProductEvent(Action action) {
        this.action = action;
    }
}
