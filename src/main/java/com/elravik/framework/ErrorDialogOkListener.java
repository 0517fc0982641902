/*
 * Click listener for the Ok button of the dialog that ShowErrorAlertRunnable builds. Its onClick
 * is empty, so a click just closes the dialog.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class ErrorDialogOkListener implements
		DialogInterface.OnClickListener {

	final ShowErrorAlertRunnable owner;

	ErrorDialogOkListener(ShowErrorAlertRunnable runnable) {
		owner = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int witch) {
	}
}
