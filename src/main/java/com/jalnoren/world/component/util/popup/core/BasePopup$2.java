/*
 * Bridges XPopup lifecycle callbacks to the owning BasePopup. Each event is forwarded to the
 * owner's optional xPopupCallback. Dismissal first runs the owner's own onDismiss so the lifecycle
 * and PopupQueue advance. Back presses fall back to closing the popup when no callback is set.
 */
package com.jalnoren.world.component.util.popup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

class BasePopup$2 implements XPopupCallback {
    public final BasePopup owner;

    public BasePopup$2(BasePopup owner) {
        this.owner = owner;
    }
    @Override
    public final void beforeShow() {
        if (owner.xPopupCallback != null) {
            owner.xPopupCallback.beforeShow();
        }
    }
    @Override
    public final void onCreated() {
        if (owner.xPopupCallback != null) {
            owner.xPopupCallback.onCreated();
        }
    }
    @Override
    public final void onShow() {
        if (owner.xPopupCallback != null) {
            owner.xPopupCallback.onShow();
        }
    }
    @Override
    public final void onDismiss() {
        owner.onDismiss();
        if (owner.xPopupCallback != null) {
            owner.xPopupCallback.onDismiss();
        }
    }
    @Override
    public final boolean onBackPressed() {
        if (owner.xPopupCallback != null) {
            return owner.xPopupCallback.onBackPressed();
        } else {
            // Without a custom callback a back press closes and destroys the popup and is reported
            // as consumed by returning true.
            owner.dismiss();
        }
        return true;
    }
}
