/*
 * Social login outcome. Failure clears AchievementManager.loggedIn and reports code 6 with the
 * message. Success sets the flag and reports code 5. Both results go through
 * SocialWrapper.onSocialResult.
 */
package com.elravik.framework;

class SocialCallback implements LoginCallback {

	final SocialLoginDialogListener owner;

	SocialCallback(SocialLoginDialogListener sdk) {
		owner = sdk;
	}

	//调用失败时执行的方法
	@Override
	public void onFailure(int code, String msg) {
		AchievementManager.loggedIn = false; 
		SocialWrapper.onSocialResult(AchievementManager.instance,
				6, msg);
	}

	//调用成功时执行的方法 
	@Override
	public void onSuccess(int code, String msg) {
		AchievementManager.loggedIn = true;
		SocialWrapper.onSocialResult(AchievementManager.instance, 5, msg);
	}
}
