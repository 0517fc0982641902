package com.ralbetec.android.mvp.pageload.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the page's dialogs; the page that shows them is their BaseDialogListener.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Implemented by a page that listens to its dialogs. */
    public interface BaseDialogListener {
    }
}
