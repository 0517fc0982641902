/*
 * Image-load callback bound to a single WorldRecBoxItemView. On success it passes the loaded
 * result and the stored view to the static WorldRecBoxItemView.stopAnimIcon2, and on failure it
 * reports to ImageLoadFailureNotifier.
 */
package com.ralbetec.jalnoren.world.view;

import com.jalnoren.utils.imageloader.ImageLoadFailureNotifier;
import com.jalnoren.utils.imageloader.KidsImageLoadCallback;
import com.jalnoren.utils.imageloader.KidsImageLoadException;
import com.jalnoren.utils.imageloader.KidsImageLoadResult;

/**
 * 图片加载成功后转交给 WorldRecBoxItemView 处理
 */
public final class WorldRecBoxAnimIcon2Callback implements KidsImageLoadCallback {
    
    public final WorldRecBoxItemView itemView;
    
    public WorldRecBoxAnimIcon2Callback(WorldRecBoxItemView itemView) {
        this.itemView = itemView;
    }
    
    @Override
    public void onFailure(KidsImageLoadException e) {
        // The failure is reported against this callback instance rather than the view.
        ImageLoadFailureNotifier.reportFailure(this, e);
    }
    
    @Override
    public final void onSuccess(KidsImageLoadResult result) {
        WorldRecBoxItemView.stopAnimIcon2(itemView, result);
    }
}
