// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): the options a popup is shown with.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoFocusEditText = true;
    public Boolean hasShadowBg = true;
    public Boolean isClickThrough = false;
    public PopupAnimation popupAnimation = null;
    public XPopupCallback xPopupCallback;
}
