package com.jalnoren.plugin.webview.utils;

import android.view.ViewTreeObserver;

class AndroidBug5497Workaround$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AndroidBug5497Workaround workaround;

    public AndroidBug5497Workaround$1(AndroidBug5497Workaround workaround) {
        this.workaround = workaround;
    }

    /**
     * Exceptions are caught so a failed adjustment cannot break the layout pass.
     */
    @Override
    public final void onGlobalLayout() {
        try {
            AndroidBug5497Workaround.adjustContentHeight(workaround);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
