/*
 * Carries an action and an optional delay. The one-argument constructor leaves delay at 0, and the
 * code here gives no unit for it.
 */
package com.jalnoren.utils.rxbus.event;

public class WorldHomeEvent {

    public Action action;
    public long delay;

    public WorldHomeEvent(Action action) {
        this.action = action;
    }

    public WorldHomeEvent(Action action, long delay) {
        this.action = action;
        this.delay = delay;
    }

    public enum Action {
        RefreshRecent,
        RefreshData,
        ShowLoading,
        HideLoading;

        Action() {
        }
    }
}
