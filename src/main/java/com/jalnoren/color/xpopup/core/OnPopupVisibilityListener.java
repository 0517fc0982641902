/*
 * Receives the new window visibility value each time a popup's window visibility changes.
 */
package com.jalnoren.color.xpopup.core;

public interface OnPopupVisibilityListener {

    void onVisibilityChanged(int visibility);

}
