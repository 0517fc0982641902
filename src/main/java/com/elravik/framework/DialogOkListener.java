/*
 * Click listener for the Ok button of the dialog that ShowAlertRunnable builds. Its onClick is
 * empty, so a click just closes the dialog.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class DialogOkListener implements
		DialogInterface.OnClickListener {

	final ShowAlertRunnable owner;

	DialogOkListener(ShowAlertRunnable runnable) {
		owner = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int witch) {
	}
}
