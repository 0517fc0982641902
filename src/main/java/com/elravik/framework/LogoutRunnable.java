/*
 * Logs the user out through AchievementManager. If no one is logged in, it reports result 6 with
 * "not need logout" and returns without calling logout.
 */
package com.elravik.framework;

class LogoutRunnable implements Runnable {
	final AchievementManager sdk;

	LogoutRunnable(AchievementManager manager) {
		sdk = manager;
	}

	//执行退出帐号的逻辑
	@Override
	public void run() {
		if (!sdk.isLoggedIn()) {
			SocialWrapper.onSocialResult(AchievementManager.instance,
					6, "not need logout");
			AchievementManager.logDebug("User not logined!");
			return;
		}
		sdk.logout ();
	}
}
