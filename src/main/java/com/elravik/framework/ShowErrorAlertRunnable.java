/*
 * Builds and shows an alert on AgentManager.context. The title and message are string resource ids
 * found by name, and the Ok button uses ErrorDialogOkListener.
 */
package com.elravik.framework;

final class ShowErrorAlertRunnable implements Runnable {
	final String title;
	final String message;

	ShowErrorAlertRunnable(String titleName, String messageName) {
		title = titleName;
		message = messageName;
	}

	@Override
	public final void run() {
		(new android.app.AlertDialog.Builder(AgentManager.context)).setTitle(AgentManager.getResourceId(title, "string")).setMessage(AgentManager.getResourceId(message, "string")).setPositiveButton("Ok", new ErrorDialogOkListener(this)).create().show();
	}
}
