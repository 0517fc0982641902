// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): the animation kinds the app picks.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromRight,
    TranslateAlphaFromBottom,
    TranslateFromBottom,
    NoAnimation
}
