package com.ralbetec.jalnoren.ad.apibase.interfaces;

/**
 * The answer to the ad SDK's confirm dialog.
 */
public interface CommonDialogInterface {
    void onConfirm();

    void onCancel();

    /** The dialog went away, whatever the answer. */
    void onDismiss();
}
