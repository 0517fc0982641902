/*
 * Inflates the subclass's layout in onCreate and stretches the window to fill the screen, using
 * the translucent full-screen theme set in the constructor.
 */
package com.jalnoren.plugin.base.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that covers the whole screen with its layout (getLayoutId) over a see-through window.
 */
public abstract class BaseFullScreenDialog extends Dialog {

    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        // getWindow can be null; the dialog then keeps the size from its theme.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
