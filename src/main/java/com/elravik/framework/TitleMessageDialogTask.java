/*
 * Shows a dialog with a title and message looked up by resource name on LoginManager's activity,
 * with one OK button.
 */
package com.elravik.framework;

import android.app.AlertDialog;

final class TitleMessageDialogTask implements Runnable {
    final String titleKey;
    final String messageKey;

    TitleMessageDialogTask(String titleKey, String messageKey) {
        this.titleKey = titleKey;
        this.messageKey = messageKey;
    }

    @Override
    public final void run() {
        // Both keys are resolved as string resources, and the button's listener does nothing, so
        // OK only dismisses the dialog.
        new AlertDialog.Builder(LoginManager.activity).setTitle(LoginManager.getResourceId(this.titleKey, "string")).setMessage(LoginManager.getResourceId(this.messageKey, "string")).setPositiveButton("Ok", new EmptyDialogListener(this)).create().show();
    }
}
