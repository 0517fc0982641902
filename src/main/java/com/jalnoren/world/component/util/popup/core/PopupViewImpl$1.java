/*
 * Full-screen XPopup view that drives a BasePopup. onCreate applies the holder's shadow flag and
 * runs _initPopup, and the binding comes from the owner's lazily built binding. Attaching and
 * detaching post Show and Dismiss PopupEvents on KidsEventBus. Visibility changes go to the
 * holder's listener, and each time the window becomes visible a RelayoutTask is posted to the
 * centre container.
 */
package com.jalnoren.world.component.util.popup.core;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.popup.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.impl.FullScreenPopupView;

class PopupViewImpl$1 extends FullScreenPopupView {
    public static final int INITIAL_STATE = View.VISIBLE;
    public final PopupViewImpl impl;

    public PopupViewImpl$1(PopupViewImpl impl, Context context) {
        super(context);
        this.impl = impl;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        BasePopup popup = impl.popup;
        this.popupInfo.hasShadowBg = impl.showShadow;
        popup._initPopup();
    }

    @Override
    public final ViewBinding getBinding() {
        return ((BasePopup$1) impl).owner.initBinding();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        KidsEventBus.post(new PopupEvent(PopupEvent.Action.Show, impl.popup));
    }

    @Override
    public final void onDetachedFromWindow() {
        BasePopup popup = impl.popup;
        BasePopupView view = impl.view;
        if (view != null) {
            // Detached without a regular dismiss: still run the popup's dismiss handling
            if (view.popupStatus != PopupStatus.Dismiss && popup != null) {
                popup.onDismiss();
            }
        }
        super.onDetachedFromWindow();
        KidsEventBus.post(new PopupEvent(PopupEvent.Action.Dismiss, popup));
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (impl.visibilityListener != null) {
            impl.visibilityListener.onVisibilityChanged(visibility);
        }
        try {
            // INITIAL_STATE is View.VISIBLE, so the task is posted again each time the window
            // turns visible, and post makes it run after the current layout pass.
            if (visibility == INITIAL_STATE) {
                View container = findViewById(R.id.centerPopupContainer);
                if (container != null) { // Once visible, post a task on the centre container
                    container.post(new RelayoutTask(this, container));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
