/*
 * Global-layout listener whose callback prints, rather than propagates, any exception raised
 * inside its try block.
 */
package com.jalnoren.plugin.webview.utils;

import android.view.ViewTreeObserver;

class AndroidBug5497Workaround$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
