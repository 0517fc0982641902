// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): where a popup is in its show/dismiss cycle.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
