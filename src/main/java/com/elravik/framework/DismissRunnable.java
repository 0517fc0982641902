/*
 * Runnable form of the same dismissal: it closes DialogHelper.dialog if present and nulls it, so
 * later runs do nothing.
 */
package com.elravik.framework;

class DismissRunnable implements Runnable {

    final DialogHelper dialogHelper;

    public void run() {

        if (DialogHelper.dialog != null) {
            DialogHelper.dialog.dismiss();
            DialogHelper.dialog = null;
        }
    }

    DismissRunnable(DialogHelper dialogHelper) {
        super();
        this.dialogHelper = dialogHelper;
    }
}
