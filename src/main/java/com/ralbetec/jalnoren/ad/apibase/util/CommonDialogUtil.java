/*
 * Shows one OK/Cancel dialog at a time from a static field, so a new dialog replaces the old one
 * and callers can test or close it. The listener hears onConfirm or onCancel from the buttons,
 * then onDismiss when the dialog goes away. Without a live Activity, the listener hears only
 * onCancel and nothing is shown.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.interfaces.CommonDialogInterface;

/**
 * The ad SDK's confirm dialog (OK / Cancel), one at a time; the option makes it cancelable.
 */
public class CommonDialogUtil {

    private static AlertDialog sDialog;

    public static void showDialog(Context context, String message, CommonDialogInterface listener, boolean cancelable) {
        // A dialog needs the window of an Activity that is not finishing; any other context counts
        // as a cancel.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        // Closing the previous dialog here fires that dialog's own onDismiss before the new one is
        // built.
        dismiss();
        sDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // AlertDialog closes itself after a button click, so onDismiss follows
                    // onConfirm or onCancel.
                    sDialog = null;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    sDialog = null;
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        sDialog.show();
    }

    public static boolean isShowing() {
        // A cancelable dialog closed by back press leaves sDialog set, so the dialog's own
        // isShowing is checked too.
        return sDialog != null && sDialog.isShowing();
    }

    public static void dismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
