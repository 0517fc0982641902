package com.jalnoren.world.component.util.popup.core;

import android.view.View;

/**
 * The task PopupViewImpl posts on the centre container once the popup's window is visible: the
 * content, now attached and visible, is laid out again so
 * sizes the auto-layout views take from the window apply.
 */
class RelayoutTask implements Runnable {
    private final PopupViewImpl$1 view;
    private final View container;

    RelayoutTask(PopupViewImpl$1 view, View container) {
        this.view = view;
        this.container = container;
    }

    @Override
    public void run() {
        if (view.isShow()) {
            container.requestLayout();
        }
    }
}
