package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Pauses and closes the renderer, then schedules a delayed clear for containers recorded by
 * prepare. When not called from destroy, it also empties the map and reports the close.
 */
class CloseAllRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper this$0;
	final boolean val$fromDestroy;
	final com.ralbetec.jalnoren.ad.core.AdParam.Native val$param;
	public CloseAllRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper, boolean fromDestroy, com.ralbetec.jalnoren.ad.core.AdParam.Native param) {
		this.this$0 = helper;
		this.val$fromDestroy = fromDestroy;
		this.val$param = param;
	}
	
	@java.lang.Override
	public void run() {
		this$0.pause();
		this$0.close();
		if (this$0.mNativeDataMap.isEmpty()) {
			com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(this$0.mParam != null ? this$0.mParam.getPlacementId() : "", "Core",
					() -> "BaseNativeHelper close mNativeDataMap.isEmpty()");
		}
		for (com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean : this$0.mNativeDataMap.keySet()) {
			com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData = this$0.mNativeDataMap.get(adNativeBean);
			if (nativeData != null && nativeData.viewGroupSoftReference != null) {
				this$0.mViewGroupSoftReference = nativeData.viewGroupSoftReference;
				// Each pass cancels the runnable queued by the pass before and repoints
				// mViewGroupSoftReference. Only one clear stays pending: the one for the last
				// entry visited.
				if (this$0.mRemoveAllViewsRunnable != null) {
					com.ralbetec.jalnoren.ad.core.common.ThreadHelper.removeWorkHandleThread(this$0.mRemoveAllViewsRunnable);
				}
				this$0.mRemoveAllViewsRunnable = new com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable(this);
				com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postWorkHandleThread(this$0.mRemoveAllViewsRunnable, 300);
			}
		}
		// The map is emptied before the close callback, so the callback already sees no per-bean
		// state.
		if (!val$fromDestroy) {
			if (this$0.mNativeDataMap != null) {
				this$0.mNativeDataMap.clear();
			}
			this$0.callbackNativeClose(val$param, this$0.mNativeListener);
		}
	}
}
