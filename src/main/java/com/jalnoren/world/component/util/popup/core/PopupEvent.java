package com.jalnoren.world.component.util.popup.core;

/**
 * Posted on KidsEventBus when a popup's view is attached (Show) and detached (Dismiss), written from
 * PopupViewImpl's posts.
 */
public class PopupEvent {

    public enum Action {
        Show, Dismiss
    }

    public final Action action;
    public final BasePopup popup;

    public PopupEvent(Action action, BasePopup popup) {
        this.action = action;
        this.popup = popup;
    }
}
