/*
 * Turns the login callback into state and notifications: failure clears loggedIn and reports code
 * 5 with the error message, and success sets loggedIn and reports code 2 with the success message.
 */
package com.elravik.framework;

/**
 * 登录结果回调
 */
class LoginResultHandler implements LoginCallback {

    final LoginButtonListener buttonListener;

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        LoginManager.loggedIn = false;
        UserWrapper.notifyResult(LoginManager.instance, 5, errorMsg);
    }

    @Override
    public void onSuccess(int successCode, String SuccessMsg) {
        LoginManager.loggedIn = true;
        UserWrapper.notifyResult(LoginManager.instance, 2, SuccessMsg);
    }

    LoginResultHandler(LoginButtonListener buttonListener) {
        super();
        this.buttonListener = buttonListener;
    }

}
