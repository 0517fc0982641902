package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Reads the shared field when it runs. A show within the 300 ms delay nulls it, and then no
 * removal happens.
 */
class BaseNativeHelper$2$1$1 implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper$2$1 this$1;
	public BaseNativeHelper$2$1$1(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper$2$1 outer) {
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
