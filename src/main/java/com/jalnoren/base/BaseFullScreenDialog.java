package com.jalnoren.base;

import android.content.Context;

/**
 * A full-screen dialog (see the base module's) that tells a Callback when the user confirms or
 * cancels.
 */
public abstract class BaseFullScreenDialog extends com.jalnoren.plugin.base.base.BaseFullScreenDialog {

    protected Callback mCallback;

    public BaseFullScreenDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
