/*
 * Click listener for the OK button of the title-and-message dialog; a click does nothing beyond
 * the dialog's default dismissal.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final TitleMessageDialogTask owner;

    EmptyDialogListener(TitleMessageDialogTask dialogTask) {
        this.owner = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
