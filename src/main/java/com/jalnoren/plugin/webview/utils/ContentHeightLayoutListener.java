/*
 * Passes every global layout pass to AndroidBug5497Workaround.adjustContentHeight for the held
 * workaround, printing instead of propagating any Exception so that a failed resize does not
 * escape the layout callback.
 */
package com.jalnoren.plugin.webview.utils;

import android.view.ViewTreeObserver;

class ContentHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AndroidBug5497Workaround workaround;

    public ContentHeightLayoutListener(AndroidBug5497Workaround workaround) {
        this.workaround = workaround;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            AndroidBug5497Workaround.adjustContentHeight(workaround);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
