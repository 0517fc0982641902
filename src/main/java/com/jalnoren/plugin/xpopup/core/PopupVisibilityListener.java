/*
 * Receives the window visibility value that a popup view reports when it changes.
 */
package com.jalnoren.plugin.xpopup.core;

public interface PopupVisibilityListener {
    void onVisibilityChanged(int visibility);
}
