package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Empties the container its clear recorded when it was queued. A show that nulls
 * mViewGroupSoftReference first stops the clear.
 */
class CloseAllRemoveViewsRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable clearTask;
	public CloseAllRemoveViewsRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable outer) {
		 clearTask = outer;
	}
	
	@java.lang.Override
	public void run() {
		try {
			// The reference may be nulled by show, or the container released by the garbage
			// collector. In both cases nothing is removed.
			if (clearTask.closeTask.helper.mViewGroupSoftReference == null || clearTask.viewGroupSoftReference.get() == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(clearTask.closeTask.helper.mParam != null ? clearTask.closeTask.helper.mParam.getPlacementId() : "", "Core",
						() -> getClass().getSimpleName().concat(" close mViewGroupSoftReference.get() is null fromDestroy"));
				return ;
			}
			clearTask.viewGroupSoftReference.get().removeAllViews();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
}
