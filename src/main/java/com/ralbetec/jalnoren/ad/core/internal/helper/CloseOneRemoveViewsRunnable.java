/*
 * Empties the container held by the helper's mViewGroupSoftReference at the moment it runs, not
 * when queued. It does nothing if show has nulled the reference or the container was collected,
 * and any exception is printed and swallowed.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

class CloseOneRemoveViewsRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.CloseOneClearRunnable clearTask;
	public CloseOneRemoveViewsRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.CloseOneClearRunnable outer) {
		 clearTask = outer;
	}
	
	@java.lang.Override
	public void run() {
		try {
			if (clearTask.closeTask.helper.mViewGroupSoftReference == null || clearTask.closeTask.helper.mViewGroupSoftReference.get() == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(clearTask.closeTask.helper.mParam != null ? clearTask.closeTask.helper.mParam.getPlacementId() : "", "Core",
						() -> getClass().getSimpleName().concat(" close mViewGroupSoftReference.get() is null"));
				return ;
			}
			clearTask.closeTask.helper.mViewGroupSoftReference.get().removeAllViews();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
}
