/*
 * Glide callback for one preloaded image of one ad, created in callbackNativeLoad. Each success
 * advances the ad's NativeData counter, which isLoaded compares with preLoadTotal.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

class PreloadImageListener implements com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper;
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData;
	final com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean;
	final java.lang.String img;
	public PreloadImageListener(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper, com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean, java.lang.String img) {
		this.helper = helper;
		this.nativeData = nativeData;
		this.adNativeBean = adNativeBean;
		this.img = img;
	}
	
	@java.lang.Override
	public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, java.lang.Object o, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean b) {
		com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.eP(helper.mParam != null ? helper.mParam.getPlacementId() : "", "Core",
				() -> "Glide request resource load failed: " + (e != null ? e.getMessage() : ""));
		// A failure is only logged and never counted, so the entry stays below its total and
		// isLoaded stays false under forced preload if this ad is first in mAds. Returning false
		// leaves the failure to Glide's usual handling.
		return false;
	}
	
	@java.lang.Override
	public boolean onResourceReady(final android.graphics.drawable.Drawable drawable, final java.lang.Object o, final com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, final com.bumptech.glide.load.DataSource dataSource, final boolean b) {
		// Returning false leaves the result to Glide's normal handling. Example: with a total of
		// 2, the second success makes both counts equal.
		nativeData.preLoadReadyNumber++;
		adNativeBean.getContent().getReadyImgList().add(img);
		return false;
	}
}
