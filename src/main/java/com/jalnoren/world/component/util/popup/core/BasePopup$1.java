/*
 * Builds the PopupViewImpl holder that ties a BasePopup to a new full-screen XPopup view, copying
 * the popup's shadow flag before that view is created.
 */
package com.jalnoren.world.component.util.popup.core;

import android.content.Context;

class BasePopup$1 extends PopupViewImpl {
    public final BasePopup owner;

    public BasePopup$1(BasePopup owner, Context context, BasePopup popup) {
        this.owner = owner;
        this.popup = popup;
        this.showShadow = popup.isShowShadow();
        this.view = new PopupViewImpl$1(this, context);
    }
}
