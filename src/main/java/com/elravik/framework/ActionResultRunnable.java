/*
 * Runnable that hands a result code and message to UserWrapper.nativeOnActionResult, naming the
 * plugin by its class name plus "5" with dots turned into slashes, so a.b.P becomes a/b/P5.
 */
package com.elravik.framework;

import android.util.Log;

final class ActionResultRunnable implements Runnable {
	final int resultCode;
	final String resultMessage;
	final PaymentPlugin target;

	ActionResultRunnable(PaymentPlugin plugin, int code, String message) {
		target = plugin;
		resultCode = code;
		resultMessage = message;
	}

	@Override
	public final void run() {
		Log.i("UserWrapper", "call back invoked on main thread");
		UserWrapper.nativeOnActionResult((this.target.getClass().getName() + "5").replace('.', '/'), resultCode, resultMessage);
	}
}
