/*
 * Closes every ad when posted to the UI thread by close(param, fromDestroy): it pauses and closes
 * the helper's render, then schedules a delayed CloseAllClearRunnable on the work thread for each
 * container recorded in mNativeDataMap. Unless the close comes from destroy, it then empties the
 * map and reports the close to the listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

class CloseAllRunnable implements java.lang.Runnable {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper;
	final boolean fromDestroy;
	final com.ralbetec.jalnoren.ad.core.AdParam.Native param;
	public CloseAllRunnable(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper, boolean fromDestroy, com.ralbetec.jalnoren.ad.core.AdParam.Native param) {
		this.helper = helper;
		this.fromDestroy = fromDestroy;
		this.param = param;
	}
	
	@java.lang.Override
	public void run() {
		helper.pause();
		helper.close();
		if (helper.mNativeDataMap.isEmpty()) {
			com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.iP(helper.mParam != null ? helper.mParam.getPlacementId() : "", "Core",
					() -> "BaseNativeHelper close mNativeDataMap.isEmpty()");
		}
		// A clear still pending from an earlier close is replaced. Each recorded container then
		// gets its own clear, so every one of them is emptied.
		if (helper.mRemoveAllViewsRunnable != null) {
			com.ralbetec.jalnoren.ad.core.common.ThreadHelper.removeWorkHandleThread(helper.mRemoveAllViewsRunnable);
		}
		for (com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean : helper.mNativeDataMap.keySet()) {
			com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData = helper.mNativeDataMap.get(adNativeBean);
			if (nativeData != null && nativeData.viewGroupSoftReference != null) {
				// The helper field is overwritten for each container, so after the loop it holds
				// the last one.
				helper.mViewGroupSoftReference = nativeData.viewGroupSoftReference;
				helper.mRemoveAllViewsRunnable = new com.ralbetec.jalnoren.ad.core.internal.helper.CloseAllClearRunnable(this);
				com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postWorkHandleThread(helper.mRemoveAllViewsRunnable, 300);
			}
		}
		// A destroy keeps the map and sends no close callback.
		if (!fromDestroy) {
			if (helper.mNativeDataMap != null) {
				helper.mNativeDataMap.clear();
			}
			helper.callbackNativeClose(param, helper.mNativeListener);
		}
	}
}
