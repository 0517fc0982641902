/*
 * Shows a message dialog with an Ok button on DialogHelper.context; title and message are resource
 * names resolved to ids of type string through DialogHelper.getResourceId, so they must name
 * existing string resources.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.util.Log;

final class MessageDialogRunnable implements Runnable {

    final String title;
    final String message;

    public final void run() {
        Log.d("d", "d");
        new AlertDialog.Builder(DialogHelper.context).setTitle(
                DialogHelper.getResourceId(this.title, "string")).setMessage(
                DialogHelper.getResourceId(this.message, "string"))
                .setPositiveButton("Ok", new OkClickListener(this)).create().show();
    }

    MessageDialogRunnable(String title, String message) {
        super();
        this.title = title;
        this.message = message;
    }
}
