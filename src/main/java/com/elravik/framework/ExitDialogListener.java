/*
 * Handles exit dialog clicks: only the positive button sends an exit event with code 12 through
 * UserWrapper, and the negative button just closes the dialog.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ExitDialog owner;

    ExitDialogListener(ExitDialog wrapper) {
        this.owner = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            UserWrapper.for_(LoginManager.context, 12, "exit");
        }
    }
}
