/*
 * Receives a window visibility value, such as View.VISIBLE, when a popup's window visibility
 * changes.
 */
package com.jalnoren.world.component.util.popup.core;

/**
 * Desc：窗口可见性监听
 */
public interface OnPopupVisibilityListener {
    void onVisibilityChanged(int visibility);
}
