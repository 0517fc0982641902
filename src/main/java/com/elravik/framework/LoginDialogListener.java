/*
 * Handles the login dialog's buttons. Cancel reports result 2. OK reads the username and password
 * fields from the inflated layout and, when both are filled, calls owner.login with a
 * LoginCallback2.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class LoginDialogListener implements
		DialogInterface.OnClickListener {

	final AgentManager owner;
	final View view;

	LoginDialogListener(AgentManager manager, View layout) {
		owner = manager;
		view = layout;

	}

	@Override
	public void onClick(DialogInterface dialog, int witch) {
		switch (witch)
		{
			// The values -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Any
			// other button does nothing.
			case -2: 
				LoginManager.setLoggedIn(false);
				AgentManager.actionResult (2, "");
				break;
			case -1:
				EditText user_edittext = (EditText) view
						.findViewById(AgentManager.getResourceId(
								"txt_username", "id"));

				EditText pwd_edittext = (EditText) view
						.findViewById(AgentManager.getResourceId(
								"txt_password", "id"));

				// An empty field reports code 1 and skips the login call.
				if (user_edittext.getText().toString().isEmpty() || pwd_edittext.getText().toString().isEmpty()) {
					AgentManager.actionResult(1, "username or password is empty");
					return;
				}
				owner.login(user_edittext.getText()
						.toString(), pwd_edittext.getText()
						.toString(), new LoginCallback2(this));
		}
	}
}
