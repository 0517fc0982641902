/*
 * Runnable that shows the short "success to submit" toast using AchievementManager.context.
 */
package com.elravik.framework;

import android.widget.Toast;

class SubmitSuccessToast implements Runnable {
	final AchievementManager sdk;

	SubmitSuccessToast(AchievementManager manager) {
		sdk = manager;
	}

	@Override
	public void run() {
		Toast.makeText(AchievementManager.context,
				"success to submit", Toast.LENGTH_SHORT).show();
	}
}
