/*
 * Callback that is told when a popup is shown and when it is dismissed.
 */
package com.jalnoren.plugin.xpopup.core;

public interface PopupCallback<T> {

    void onShow(T popup);

    void onDismiss(T popup);
}
