/*
 * The two popup view kinds that PopupWrapper can build: full-screen and bottom.
 */
package com.jalnoren.plugin.xpopup.core.xpopup;

public enum PopupType {
    FullScreen,
    Bottom
}
