package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Closes a single bean. Its map entry is kept, and the close callback is sent whether or not a
 * container was recorded.
 */
class CloseOneRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper this$0;
	final com.ralbetec.jalnoren.ad.core.bean.AdNativeBean val$adNativeBean;
	final com.ralbetec.jalnoren.ad.core.AdParam.Native val$param;
	public CloseOneRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean, com.ralbetec.jalnoren.ad.core.AdParam.Native param) {
		this.this$0 = helper;
		this.val$adNativeBean = adNativeBean;
		this.val$param = param;
	}
	
	@java.lang.Override
	public void run() {
		this$0.pause();
		this$0.close();
		com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData = null;
		if (val$adNativeBean != null) {
			nativeData = this$0.mNativeDataMap.get(val$adNativeBean);
			if (nativeData == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(this$0.mParam != null ? this$0.mParam.getPlacementId() : "", "Core",
						() -> "BaseNativeHelper close adNativeBean nativeData is null");
			}
		}
		if (nativeData != null && nativeData.viewGroupSoftReference != null) {
			this$0.mViewGroupSoftReference = nativeData.viewGroupSoftReference;
			// Replaces any clear still pending from an earlier close, so only this bean's
			// container is scheduled.
			if (this$0.mRemoveAllViewsRunnable != null) {
				com.ralbetec.jalnoren.ad.core.common.ThreadHelper.removeWorkHandleThread(this$0.mRemoveAllViewsRunnable);
			}
			this$0.mRemoveAllViewsRunnable = new com.ralbetec.jalnoren.ad.core.internal.helper.CloseOneClearRunnable(this);
			com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postWorkHandleThread(this$0.mRemoveAllViewsRunnable, 300);
		}
		this$0.callbackNativeClose(val$param, this$0.mNativeListener);
	}
}
