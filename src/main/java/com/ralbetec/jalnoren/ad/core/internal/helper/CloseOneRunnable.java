/*
 * Closes one ad when posted to the UI thread by close(param, adNativeBean): it pauses and closes
 * the render. If the ad's entry recorded a container, it points the helper at it, cancels any
 * pending clear and schedules a CloseOneClearRunnable with a delay of 300.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

class CloseOneRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper;
	final com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean;
	final com.ralbetec.jalnoren.ad.core.AdParam.Native param;
	public CloseOneRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean, com.ralbetec.jalnoren.ad.core.AdParam.Native param) {
		this.helper = helper;
		this.adNativeBean = adNativeBean;
		this.param = param;
	}
	
	@java.lang.Override
	public void run() {
		helper.pause();
		helper.close();
		com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData = null;
		if (adNativeBean != null) {
			nativeData = helper.mNativeDataMap.get(adNativeBean);
			if (nativeData == null) {
				com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(helper.mParam != null ? helper.mParam.getPlacementId() : "", "Core",
						() -> "BaseNativeHelper close adNativeBean nativeData is null");
			}
		}
		// A null or unknown ad, or one that was never prepared, schedules no clear.
		if (nativeData != null && nativeData.viewGroupSoftReference != null) {
			helper.mViewGroupSoftReference = nativeData.viewGroupSoftReference;
			if (helper.mRemoveAllViewsRunnable != null) {
				com.ralbetec.jalnoren.ad.core.common.ThreadHelper.removeWorkHandleThread(helper.mRemoveAllViewsRunnable);
			}
			helper.mRemoveAllViewsRunnable = new com.ralbetec.jalnoren.ad.core.internal.helper.CloseOneClearRunnable(this);
			com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postWorkHandleThread(helper.mRemoveAllViewsRunnable, 300);
		}
		// The close is reported in every case, and the ad's entry stays in the map.
		helper.callbackNativeClose(param, helper.mNativeListener);
	}
}
