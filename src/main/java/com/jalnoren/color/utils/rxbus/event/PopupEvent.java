/*
 * Immutable event telling that a popup was shown or dismissed, holding the popup itself.
 */
package com.jalnoren.color.utils.rxbus.event;

import com.jalnoren.color.xpopup.core.BasePopup;

/**
 * 描述：XPopup对应的事件
 */
public class PopupEvent {
    public final Action action;
    /**
     * Declared as Object even though the constructor only accepts a BasePopup, so receivers must
     * cast it back.
     */
    public final Object popup;

    public PopupEvent(Action action, BasePopup popup) {
        this.action = action;
        this.popup = popup;
    }

    public enum Action {
        Show,
        Dismiss
    }
}
