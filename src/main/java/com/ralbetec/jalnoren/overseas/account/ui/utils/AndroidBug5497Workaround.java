package com.ralbetec.jalnoren.overseas.account.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a dialog's input fields above the soft keyboard: while the keyboard covers more than a
 * quarter of the window, the content is padded by the keyboard's height.
 */
public class AndroidBug5497Workaround {

    private View decorView;
    private int lastVisibleHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::adjust;

    public void assist(View decorView) {
        clear();
        this.decorView = decorView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void clear() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            decorView = null;
        }
    }

    private void adjust() {
        if (decorView == null) {
            return;
        }
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        int rootHeight = decorView.getRootView().getHeight();
        int keyboard = rootHeight - visibleHeight;
        decorView.setPadding(0, 0, 0, keyboard > rootHeight / 4 ? keyboard : 0);
    }
}
