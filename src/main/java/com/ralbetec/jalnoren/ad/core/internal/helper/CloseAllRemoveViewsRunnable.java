package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Reads mViewGroupSoftReference when it runs, not when it was queued. A show that nulls the field
 * first therefore stops the clear.
 */
class CloseAllRemoveViewsRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable clearTask;
	public CloseAllRemoveViewsRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable outer) {
		 clearTask = outer;
	}
	
	@java.lang.Override
	public void run() {
		try {
			// The reference may be nulled by show, or its container released by the garbage
			// collector. In both cases nothing is removed.
			if (clearTask.closeTask.helper.mViewGroupSoftReference == null || clearTask.closeTask.helper.mViewGroupSoftReference.get() == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(clearTask.closeTask.helper.mParam != null ? clearTask.closeTask.helper.mParam.getPlacementId() : "", "Core",
						() -> getClass().getSimpleName().concat(" close mViewGroupSoftReference.get() is null fromDestroy"));
				return ;
			}
			clearTask.closeTask.helper.mViewGroupSoftReference.get().removeAllViews();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
}
