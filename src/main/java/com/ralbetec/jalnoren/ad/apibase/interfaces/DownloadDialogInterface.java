package com.ralbetec.jalnoren.ad.apibase.interfaces;

/**
 * The answer to "download this app?": confirmed downloads start, cancelled ones do not.
 */
public interface DownloadDialogInterface {
    /** The confirm dialog is about to show. */
    default void onShow() {
    }

    void onConfirm();

    void onCancel();
}
