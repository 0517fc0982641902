/*
 * Popup kinds that createPopup and _initPopup switch on: full screen or bottom.
 */
package com.jalnoren.color.xpopup.core.xpopup;

public enum XPopupType {
    FullScreen,
    Bottom,
}
