/*
 * Notifies a listener, passing the BasePopup itself, after it is shown and while it is dismissed.
 */
package com.jalnoren.world.component.util.popup.core;

public interface PopupCallBack<T> {
    void onShow(Object popupView);

    void onDismiss(Object popup);
}
