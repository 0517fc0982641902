/*
 * Logs out only when a user is logged in. Otherwise it reports failure twice: as a UserWrapper
 * event with code 8 and through notifyFailure.
 */
package com.elravik.framework;

class LogoutTask implements Runnable {
    final LoginManager owner;

    LogoutTask(LoginManager host) {
        this.owner = host;
    }

    @Override
    public void run() {
        if (this.owner.isLoggedIn()) {
            this.owner.performLogout();
            return;
        }
        UserWrapper.for_(LoginManager.context, 8, "not need logout");
        LoginManager.notifyFailure("User not logined!");
    }
}
