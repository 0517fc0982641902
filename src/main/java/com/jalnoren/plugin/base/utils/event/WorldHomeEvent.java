/*
 * Carries one of five refresh or loading-indicator actions, fixed at construction.
 */
package com.jalnoren.plugin.base.utils.event;

/**
 * Description：首页事件
 */
public class WorldHomeEvent {
    public enum Action {
        RefreshRecent, RefreshData, RefreshState, ShowLoading, HideLoading,
    }

    public final Action action;

    public WorldHomeEvent(Action action) {
        this.action = action;
    }
}
