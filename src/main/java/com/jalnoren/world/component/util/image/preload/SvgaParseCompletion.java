/*
 * Listener for SVGAParser results that only writes a log line on success or failure; the parsed
 * SVGAVideoEntity is not kept.
 */
package com.jalnoren.world.component.util.image.preload;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import timber.log.Timber;

class SvgaParseCompletion implements SVGAParser.ParseCompletion {

    private static final String TAG = "ImagePreload";

    @Override
    public final void onComplete(SVGAVideoEntity svgaVideoEntity) {
        // The single format argument is null, so the message ends in the text null.
        Timber.tag(TAG).i("【图片预加载】预加载图片(svga) >> 加载完成：%s", new Object[]{null});
    }


    @Override
    public final void onError() {
        Timber.tag(TAG).e("【图片预加载】预加载图片(svga) >> 加载失败：%s", new Object[]{null});
    }
}
