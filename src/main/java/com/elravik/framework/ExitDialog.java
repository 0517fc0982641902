/*
 * Builds and shows an exit confirmation dialog on the shared LoginManager activity. Both buttons
 * go to one ExitDialogListener, which decides what to do by button id.
 */
package com.elravik.framework;

import android.app.AlertDialog;

class ExitDialog implements Runnable {
    final LoginManager owner;

    ExitDialog(LoginManager host) {
        this.owner = host;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginManager.activity);
        // Strings are found by name at run time through getIdentifier, so these keys must exist as
        // string resources in the host app's package. Title and message use the same key.
        builder.setTitle(LoginManager.activity.getResources().getIdentifier("plugin_exit", "string", LoginManager.activity.getPackageName()));
        builder.setMessage(LoginManager.activity.getResources().getIdentifier("plugin_exit", "string", LoginManager.activity.getPackageName()));
        ExitDialogListener listener = new ExitDialogListener(this);
        builder.setPositiveButton(LoginManager.activity.getResources().getIdentifier("plugin_sure", "string", LoginManager.activity.getPackageName()), listener);
        builder.setNegativeButton(LoginManager.activity.getResources().getIdentifier("plugin_cancel", "string", LoginManager.activity.getPackageName()), listener).create();
        builder.show();
    }
}
