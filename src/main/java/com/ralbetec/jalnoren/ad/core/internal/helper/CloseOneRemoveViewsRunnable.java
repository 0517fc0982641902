package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Reads the shared field when it runs. A show within the 300 ms delay nulls it, and then no
 * removal happens.
 */
class CloseOneRemoveViewsRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.CloseOneClearRunnable this$1;
	public CloseOneRemoveViewsRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.CloseOneClearRunnable outer) {
		 this$1 = outer;
	}
	
	@java.lang.Override
	public void run() {
		try {
			// The reference may have been nulled by show, or its container released by the garbage
			// collector. Exceptions from removeAllViews are caught and printed.
			if (this$1.this$0.this$0.mViewGroupSoftReference == null || this$1.this$0.this$0.mViewGroupSoftReference.get() == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(this$1.this$0.this$0.mParam != null ? this$1.this$0.this$0.mParam.getPlacementId() : "", "Core",
						() -> getClass().getSimpleName().concat(" close mViewGroupSoftReference.get() is null"));
				return ;
			}
			this$1.this$0.this$0.mViewGroupSoftReference.get().removeAllViews();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
}
