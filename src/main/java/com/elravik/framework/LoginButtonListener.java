/*
 * Handles both buttons of the login dialog built by LoginDialogRunnable. The positive button reads
 * the username and password fields from the dialog's view and hands them to LoginManager.login,
 * and the negative button cancels; results go to UserWrapper.notifyResult with
 * LoginManager.instance.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class LoginButtonListener implements DialogInterface.OnClickListener {

    final LoginDialogRunnable dialogRunnable;
    final View dialogView;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                EditText userText = (EditText) dialogView
                        .findViewById(LoginManager.getResourceId("txt_username", "id"));
                EditText passText = (EditText) dialogView
                        .findViewById(LoginManager.getResourceId("txt_password", "id"));
                // Both fields must be non-empty; isEmpty counts whitespace as content, so a single
                // space passes, while an empty field reports code 5 without calling login.
                if (!userText.getText().toString().isEmpty()
                        && !passText.getText().toString().isEmpty()) {
                    // The LoginResultHandler later sets loggedIn and reports code 2 on success or
                    // 5 on failure.
                    dialogRunnable.loginManager.login(userText.getText().toString(),
                            passText.getText().toString(), new LoginResultHandler(this));
                } else {
                    // 账号密码不能为空
                    UserWrapper.notifyResult(LoginManager.instance, 5, "username or password is empty");
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Clearing loggedIn here means the next dialog request shows the form again rather
                // than reporting code 2.
                LoginManager.loggedIn = false;
                UserWrapper.notifyResult(LoginManager.instance, 6, "the login has been canceled");
                break;
            default:
                break;
        }
    }

    LoginButtonListener(LoginDialogRunnable dialogRunnable, View dialogView) {
        super();
        this.dialogRunnable = dialogRunnable;
        this.dialogView = dialogView;
    }
}
