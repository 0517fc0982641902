/*
 * Handles the pay confirmation dialog. Negative reports code 2 as a cancellation, positive retries
 * the payment with the host's order info and pay type, and any other button is ignored.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class PayDialogListener implements DialogInterface.OnClickListener {
    final PayDialogHost host;

    PayDialogListener(PayDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            AgentManager.reportResult(2, "the pay has been canceled");
        } else if (id == DialogInterface.BUTTON_POSITIVE) {
            AgentManager.retryPay(this.host.orderInfo, this.host.payType);
        }
    }
}
