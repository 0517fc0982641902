/*
 * Carries one page enter-or-exit action, fixed at construction and readable through the field or
 * getAction.
 */
package com.jalnoren.plugin.base.utils.event;

/**
 * Description：订阅页面事件
 */
public class SubscribePageEvent {
    public enum Action {
        PageEnter,
        PageExit,
    }

    public final Action action;

    public SubscribePageEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
