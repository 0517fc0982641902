/*
 * Completion callback for an SVGA parse started during image preloading; it logs success or
 * failure under the ImagePreload tag and keeps nothing from the parsed entity.
 */
package com.jalnoren.color.utils.imageloader;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import timber.log.Timber;

class PreloadImageCacheHandler$2 implements SVGAParser.ParseCompletion {
    PreloadImageCacheHandler$2() {
    }

    @Override
    public final void onComplete(SVGAVideoEntity videoItem) {
        Timber.tag("ImagePreload")
                .i("【图片预加载】预加载图片(svga) >> 加载完成：%s", new Object[]{null});
    }

    @Override
    public final void onError() {
        Timber.tag("ImagePreload")
                .e("【图片预加载】预加载图片(svga) >> 加载失败：%s", new Object[]{null});
    }
}
