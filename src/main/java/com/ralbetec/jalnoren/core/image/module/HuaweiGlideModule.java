/*
 * Configures Glide at startup. applyOptions swaps in a connectivity monitor factory that ignores
 * network changes when NoConnectivityMonitorFactory reports that the net check should be disabled.
 * registerComponents lets the WebP and SVG services held by ImageLoaderManager register their own
 * components with the shared registry.
 */
package com.ralbetec.jalnoren.core.image.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * @description: Huawei相关适配
 */
public class HuaweiGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 针对华为手机关闭联网监听
        if (NoConnectivityMonitorFactory.needDisableNetCheck()) {
            builder.setConnectivityMonitorFactory(new NoConnectivityMonitorFactory());
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Each service is optional, so a null one is skipped and the other can still register.
        if (ImageLoaderManager.getInstance().getWebpGlideService() != null) {
            ImageLoaderManager.getInstance().getWebpGlideService().registerComponents(context, glide, registry);
        }
        if (ImageLoaderManager.getInstance().getSvgGlideService() != null) {
            ImageLoaderManager.getInstance().getSvgGlideService().registerComponents(context, glide, registry);
        }
    }

    public boolean isManifestParsingEnabled() {
        return false;
    }
}
