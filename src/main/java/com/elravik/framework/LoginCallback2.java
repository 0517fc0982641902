/*
 * Login outcome for the dialog flow. Failure clears the logged-in flag and reports code 1 with the
 * error message. Success sets the flag and passes AgentManager.sessionInfo to onLoginSuccess.
 */
package com.elravik.framework;

class LoginCallback2 implements LoginCallback {
	final LoginDialogListener owner;

	LoginCallback2(LoginDialogListener listener) {
		owner = listener;
	}

	//调用失败时执行的方法
	@Override
	public void onFailure(int errorCode, String errorMessage) {
		LoginManager.setLoggedIn(false);
		AgentManager.actionResult (1, errorMessage);
	}
	
	//调用成功时执行的方法
	@Override
	public void onSuccess(int code, String msg) {
		LoginManager.setLoggedIn(true);
		AgentManager.onLoginSuccess(AgentManager.sessionInfo);
	}
}
