/*
 * Click listener that closes the shared DialogHelper.dialog and clears the field, so a repeated
 * click or a later dismiss finds null and does nothing.
 */
package com.elravik.framework;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final DialogController dialogController;

    public void onClick(View view) {
        if (DialogHelper.dialog != null) {
            DialogHelper.dialog.dismiss();
            DialogHelper.dialog = null;
        }
    }

    DismissDialogListener(DialogController dialogController) {
        super();
        this.dialogController = dialogController;
    }
}
