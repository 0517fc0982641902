/*
 * Runnable that hands a pay result code and message to IAPWrapper.nativeOnPayResult, naming the
 * plugin by its class name plus "3" with dots turned into slashes, so a.b.P becomes a/b/P3.
 */
package com.elravik.framework;

import android.util.Log;

final class PayResultRunnable implements Runnable {
	final int resultCode;
	final String resultMessage;
	final UserPlugin target;

	PayResultRunnable(UserPlugin plugin, int code, String message) {
		target = plugin;
		resultCode = code;
		resultMessage = message;
	}

	@Override
	public final void run() {
		Log.i("IAPWrapper", "call back invoked on main thread");
		IAPWrapper.nativeOnPayResult(
			(this.target.getClass().getName() + "3")
				.replace('.','/'), resultCode, resultMessage);
	}
}
