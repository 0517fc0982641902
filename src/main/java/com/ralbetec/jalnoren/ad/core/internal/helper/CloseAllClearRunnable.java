/*
 * Moves a close-all step onto the main thread, where a CloseAllRemoveViewsRunnable given this
 * object does the work.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

class CloseAllClearRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllRunnable closeTask;
	/** The container recorded when this clear was queued. */
	final java.lang.ref.SoftReference<android.view.ViewGroup> viewGroupSoftReference;
	public CloseAllClearRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllRunnable outer) {
		this.closeTask = outer;
		// Copied now, so a later change to the helper's field does not reach this clear.
		this.viewGroupSoftReference = outer.helper.mViewGroupSoftReference;
	}
	
	@java.lang.Override
	public void run() {
		com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postUiThread(new com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllRemoveViewsRunnable(this));
	}
}
