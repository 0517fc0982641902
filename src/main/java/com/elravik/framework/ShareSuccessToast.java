/*
 * Shows a short success toast, then reports code 0 to ShareHost with the SharedText entry of the
 * share parameters.
 */
package com.elravik.framework;

import android.widget.Toast;

import java.util.Hashtable;

class ShareSuccessToast implements Runnable {
    final ShareHost owner;
    final Hashtable params;

    ShareSuccessToast(ShareHost host, Hashtable hashtable) {
        this.owner = host;
        this.params = hashtable;
    }

    @Override
    public void run() {
        Toast.makeText(ShareHost.context, "success to share", Toast.LENGTH_SHORT).show();
        // If params has no SharedText entry, the reported text is null.
        ShareHost.onShareResult(0, (String) this.params.get("SharedText"));
    }
}
