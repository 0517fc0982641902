package com.jalnoren.utils.rxbus.event;

/** Posted when the billing connection succeeds, fails or drops. */
public class GooglePayConnectEvent {

    public enum Action {
        Success, Fail, Disconnect
    }

    private final Action action;

    public GooglePayConnectEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
