/*
 * Builds and shows an alert on AchievementManager.context. The title and message are string
 * resource ids found by name, and the Ok button uses DialogOkListener.
 */
package com.elravik.framework;

final class ShowAlertRunnable implements Runnable {
	final String title;
	final String message;

	ShowAlertRunnable(String titleName, String messageName) {
		title = titleName;
		message = messageName;
	}

	@Override
	public final void run() {
		(new android.app.AlertDialog.Builder(AchievementManager.context)).setTitle(AchievementManager.getResourceId(title, "string")).setMessage(AchievementManager.getResourceId(message, "string")).setPositiveButton("Ok", new DialogOkListener(this)).create().show();
	}
}
