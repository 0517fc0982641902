/*
 * Creates and dismisses a page's progress dialog through the page's FragmentManager, and holds the
 * listener its dialogs report to. The progress dialog is found both by a fixed tag and by the last
 * instance shown, so a dialog the manager recreated after a restart is still dismissed. The
 * listener is saved by class name into an outState bundle through ListenerHolder. On the next
 * start, restoreDialogListener accepts a target only when its class name matches that saved name.
 */
package com.ralbetec.android.mvp.pageload.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a page's dialogs in its fragment manager: the progress dialog, and keeps which listener
 * they report to across a restart of the page.
 */
public class DialogFactory {
    private static final String PROGRESS_TAG = "DialogFactory.progress";
    private static final String LISTENER_KEY = "DialogFactory.listener";

    private final FragmentManager fragmentManager;
    /**
     * Public so callers can write the listener's class name into an outState bundle with
     * saveDialogListenerKey.
     */
    public final ListenerHolder mListenerHolder = new ListenerHolder();
    /**
     * The bundle passed at creation; it is null on a fresh start, and then restoreDialogListener
     * takes any target that implements the listener interface.
     */
    private final Bundle savedInstanceState;
    /**
     * The dialog this factory showed last; it may differ from the tagged fragment when the manager
     * has recreated the dialog.
     */
    private ProgressDialogFragment progressDialog;

    public DialogFactory(FragmentManager fragmentManager, Bundle savedInstanceState) {
        this.fragmentManager = fragmentManager;
        this.savedInstanceState = savedInstanceState;
    }

    /** After a restart, the page that was the listener (saved by class name) is the listener again. */
    public void restoreDialogListener(Object target) {
        if (target instanceof BaseDialogFragment.BaseDialogListener && (savedInstanceState == null
                || target.getClass().getName().equals(savedInstanceState.getString(LISTENER_KEY)))) {
            mListenerHolder.setDialogListener((BaseDialogFragment.BaseDialogListener) target);
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Showing a fragment after state is saved throws IllegalStateException, so the request is
        // dropped instead.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        // Only one progress dialog is up at a time, because any earlier one is dismissed first.
        dismissProgressDialog();
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        // The message travels in the arguments, which survive recreation, and onCreateDialog reads
        // it back under the same key.
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fragmentManager, PROGRESS_TAG);
        progressDialog = dialog;
    }

    public void dismissProgressDialog() {
        Fragment dialog = fragmentManager.findFragmentByTag(PROGRESS_TAG);
        if (dialog instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) dialog).dismissAllowingStateLoss();
        }
        // This covers a dialog that was shown but is not yet findable under the tag, since show
        // commits asynchronously, without dismissing the same fragment twice.
        if (progressDialog != null && progressDialog != dialog) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressDialog = null;
    }

    /** The listener the page's dialogs report to. */
    public static class ListenerHolder {
        private BaseDialogFragment.BaseDialogListener dialogListener;

        public BaseDialogFragment.BaseDialogListener getDialogListener() {
            return dialogListener;
        }

        public void setDialogListener(BaseDialogFragment.BaseDialogListener dialogListener) {
            this.dialogListener = dialogListener;
        }

        public void saveDialogListenerKey(Bundle outState) {
            if (outState != null && dialogListener != null) {
                outState.putString(LISTENER_KEY, dialogListener.getClass().getName());
            }
        }
    }

    /** A spinner with the message. */
    public static class ProgressDialogFragment extends BaseDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout content = new LinearLayout(requireContext());
            // 24 dp is converted to pixels; for example, at density 2.0 this gives 48 px.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(requireContext()));
            TextView text = new TextView(requireContext());
            text.setPadding(padding, 0, 0, 0);
            // With no arguments, the text is left empty.
            text.setText(getArguments() == null ? null : getArguments().getString("message"));
            content.addView(text);
            return new AlertDialog.Builder(requireContext()).setView(content).create();
        }
    }
}
