package com.jalnoren.world.component.util.popup.core;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Desc：Holder of the pop-up window view together with its owning popup
 */
public abstract class PopupViewImpl {

    public BasePopup popup;
    /**
     * Shadow value copied into the view's PopupInfo in case_. After that, setShowShadow writes
     * PopupInfo directly.
     */
    public boolean showShadow;
    public BasePopupView view;

    /**
     * 可见性监听
     */
    public OnPopupVisibilityListener visibilityListener;

    public void setOnPopupVisibilityListener(OnPopupVisibilityListener listener) {
        this.visibilityListener = listener;
    }
}
