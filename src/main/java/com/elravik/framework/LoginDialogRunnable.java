/*
 * Shows the login dialog on the calling thread, after two guards: before initialization it reports
 * code 5, and when already logged in it reports code 2 and shows nothing. Layout, title and button
 * labels are looked up by name through LoginManager.getResourceId.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

class LoginDialogRunnable implements Runnable {

    final LoginManager loginManager;

    public void run() {

        if (!LoginManager.initialized) {

            UserWrapper.notifyResult(LoginManager.instance, 5, "fail");
        } else if (LoginManager.loggedIn) {

            UserWrapper.notifyResult(LoginManager.instance, 2,
                    "Already logined!");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    LoginManager.context);
            builder.setTitle(LoginManager.getResourceId(
                    "plugin_login_title", "string"));

            View view = LayoutInflater.from(LoginManager.context).inflate(
                    LoginManager.getResourceId("plugin_login", "layout"), null);
            
            builder.setView(view);
            // One listener serves both buttons, switching on which button was pressed, and keeps
            // the inflated view so it can read the text fields.
            LoginButtonListener buttonListener = new LoginButtonListener(this, view);
            builder.setPositiveButton(
                    LoginManager.getResourceId("plugin_login", "string"), buttonListener)
                    .setNegativeButton(LoginManager.getResourceId("plugin_cancel", "string"), 
                            buttonListener).create();
            // Non-cancelable, so back or an outside touch cannot close it; the user must press a
            // button, and each button reports a result.
            builder.setCancelable(false);
            builder.show();
        }
    }

    LoginDialogRunnable(LoginManager loginManager) {
        super();
        this.loginManager = loginManager;
    }
}
