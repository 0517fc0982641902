package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Reads mViewGroupSoftReference when it runs, not when it was queued. A show that nulls the field
 * first therefore stops the clear.
 */
class CloseAllRemoveViewsRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable this$1;
	public CloseAllRemoveViewsRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable outer) {
		 this$1 = outer;
	}
	
	@java.lang.Override
	public void run() {
		try {
			// The reference may be nulled by show, or its container released by the garbage
			// collector. In both cases nothing is removed.
			if (this$1.this$0.this$0.mViewGroupSoftReference == null || this$1.this$0.this$0.mViewGroupSoftReference.get() == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(this$1.this$0.this$0.mParam != null ? this$1.this$0.this$0.mParam.getPlacementId() : "", "Core",
						() -> getClass().getSimpleName().concat(" close mViewGroupSoftReference.get() is null fromDestroy"));
				return ;
			}
			this$1.this$0.this$0.mViewGroupSoftReference.get().removeAllViews();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
}
