/*
 * Ok-button listener whose onClick runs nothing; AlertDialog closes itself after a button click.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final MessageDialogRunnable messageDialog;

    public void onClick(DialogInterface dialog, int n) {
    }

    OkClickListener(MessageDialogRunnable messageDialog) {
        super();
        this.messageDialog = messageDialog;
    }
}
