/*
 * Stores the chosen SubscribeFrom in the shared SubscribeFrom.fromCache, and setSource carries an
 * IPCAnnotation with process tag "Main".
 */
package com.jalnoren.world.business.base.module.subscribe.bean

import android.text.TextUtils
import com.ralbetec.android.ipc.annotation.IPCAnnotation

object SubscribeFromIPC {

	@JvmStatic
	@IPCAnnotation(
		processTag = "Main"
	)
	fun setSource(source: String?) {
		// A null or empty source falls back to EntryWebView. Any other string is written into the
		// single shared Custom object, so each call overwrites the previous value.
		if (TextUtils.isEmpty(source)) {
			SubscribeFrom.fromCache = SubscribeFrom.EntryWebView
		} else {
			SubscribeFrom.Custom.from = source!!
			SubscribeFrom.fromCache = SubscribeFrom.Custom
		}
	}
}
