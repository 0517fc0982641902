/*
 * Immutable EventBus message that reports the outcome of connecting to the Google Pay service as
 * one of three Action values.
 */
package com.jalnoren.world.business.base.module.googlepay.event;

/**
 * Function: Google支付服务连接 EventBus
 */
public class GooglePayConnectEvent {

    public enum Action {
        Success, Fail, Disconnect
    }

    public final Action action;

    public GooglePayConnectEvent(Action action) {
        this.action = action;
    }
}
