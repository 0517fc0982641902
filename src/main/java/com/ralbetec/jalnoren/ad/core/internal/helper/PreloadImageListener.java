package com.ralbetec.jalnoren.ad.core.internal.helper;

/**
 * Counts images preloaded for one bean. isLoaded compares preLoadReadyNumber with preLoadTotal
 * while forced preload is on.
 */
class PreloadImageListener implements com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper this$0;
	final com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData val$finalNativeData;
	final com.ralbetec.jalnoren.ad.core.bean.AdNativeBean val$adNativeBean;
	final java.lang.String val$img;
	public PreloadImageListener(com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper helper, com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper.NativeData nativeData, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean adNativeBean, java.lang.String img) {
		this.this$0 = helper;
		this.val$finalNativeData = nativeData;
		this.val$adNativeBean = adNativeBean;
		this.val$img = img;
	}
	
	/**
	 * A failure is only logged and the counter is not advanced. The bean then stays short of
	 * preLoadTotal, and isLoaded reports false under forced preload.
	 */
	@java.lang.Override
	public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, java.lang.Object o, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean b) {
		com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.eP(this$0.mParam != null ? this$0.mParam.getPlacementId() : "", "Core",
				() -> "Glide request resource load failed: " + (e != null ? e.getMessage() : ""));
		// Returning false lets Glide go on with its normal failure handling.
		return false;
	}
	
	/**
	 * Each loaded URL is also added to the content's ready image list. Returning false lets the
	 * target still receive the drawable.
	 */
	@java.lang.Override
	public boolean onResourceReady(final android.graphics.drawable.Drawable drawable, final java.lang.Object o, final com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, final com.bumptech.glide.load.DataSource dataSource, final boolean b) {
		val$finalNativeData.preLoadReadyNumber++;
		val$adNativeBean.getContent().getReadyImgList().add(val$img);
		return false;
	}
}
