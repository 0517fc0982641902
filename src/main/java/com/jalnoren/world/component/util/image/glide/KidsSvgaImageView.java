/*
 * Extends the SVGA player view to load .svga files from assets, to catch exceptions thrown while
 * drawing and to keep image changes from requesting a layout. loadFromAssets records the requested
 * path in a view tag and hands a ParseCompletion to the shared parser. When parsing ends, the
 * callback acts only if the tag still holds the same path, so an older request that finishes late
 * is dropped. On success it wraps the result in an SVGADrawable with the view's scale type and
 * either plays it or shows frame 0, depending on ImageController.canPlay.
 */
package com.jalnoren.world.component.util.image.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnoren.world.component.util.image.ImageController;
import com.jalnoren.world.component.util.image.load.KidsImageLoadCallback;
import com.jalnoren.world.component.util.image.load.KidsImageLoadException;
import com.jalnoren.world.component.util.image.load.KidsImageLoadResult;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;

public class KidsSvgaImageView extends SVGAImageView {

    // 设置图片期间屏蔽 requestLayout
    public boolean allowLayout = true;
    /**
     * Fixed at true, so in ParseCompletion the choice between a still frame and playback rests on
     * ImageController.canPlay alone.
     */
    public final boolean nativeRender = true;

    public KidsSvgaImageView(Context context) {
        super(context);
    }

    public KidsSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KidsSvgaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 从 Assets 解析 SVGA，完成后以 {@link SVGADrawable} 显示
     */
    public final void loadFromAssets(final String assets, final KidsImageLoadCallback callback) {
        // Empty paths and names not ending in .svga in any letter case, such as "intro.png",
        // return without calling callback; "Intro.SVGA" passes.
        if (TextUtils.isEmpty(assets) || !assets.toLowerCase().endsWith(".svga")) {
            return;
        }
        // The tag is written before decoding starts, so a later call with another path makes this
        // request's completion see a mismatch and do nothing.
        setTag(-6710_18015, assets);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // The shared parser is set on every call to a 300 by 300 frame size and this view's
        // context.
        parser.setFrameSize(300, 300);
        parser.init(getContext());
        try {
            // If decodeFromAssets throws, the error is only printed and callback gets neither
            // success nor failure.
            parser.decodeFromAssets(assets, new ParseCompletion(this, assets, callback), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制时捕获异常，避免崩溃
     */
    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void requestLayout() {
        // While allowLayout is false, layout requests from the superclass are dropped.
        if (allowLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Layout requests are blocked only for the length of the superclass call, so a drawable of
        // another size does not trigger a relayout from this call.
        allowLayout = false;
        super.setImageDrawable(drawable);
        allowLayout = true;
    }

    @Override
    public void setImageResource(int resId) {
        allowLayout = false;
        super.setImageResource(resId);
        allowLayout = true;
    }

    /**
     * SVGA 解析回调，仅在视图标签仍为同一路径时生效
     */
    public class ParseCompletion implements SVGAParser.ParseCompletion {

        /**
         * Weak, so this field does not hold the view while a parse is pending; once it is cleared
         * getSvgaView returns null and both callbacks do nothing.
         */
        public final WeakReference viewRef;

        public final String svgaPath;

        public final KidsImageLoadCallback callback;

        public ParseCompletion(KidsSvgaImageView imageView, String svgaPath, KidsImageLoadCallback callback) {
            this.viewRef = new WeakReference(imageView);
            this.svgaPath = svgaPath;
            this.callback = callback;
        }

        public final SVGAImageView getSvgaView() {
            return ((SVGAImageView) viewRef.get());
        }

        @Override
        public final void onComplete(SVGAVideoEntity videoItem) {
            if (getSvgaView() != null) {
                String path = (String) getSvgaView().getTag(-6710_18015);
                // TextUtils.equals also matches two nulls, but svgaPath is never empty here
                // because loadFromAssets rejects empty paths.
                if (TextUtils.equals(svgaPath, path)) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    drawable.setScaleType(getSvgaView().getScaleType());
                    getSvgaView().setImageDrawable(drawable);
                    if (nativeRender && !ImageController.canPlay()) {
                        getSvgaView().stepToFrame(0, false);
                    } else {
                        getSvgaView().startAnimation();
                    }
                    if (callback != null) {
                        // Success is reported only after the drawable is set and playback or the
                        // still frame has been chosen.
                        callback.onSuccess(new KidsImageLoadResult());
                    }
                }
            }
        }

        @Override
        public final void onError() {
            if (getSvgaView() != null) {
                String path = (String) getSvgaView().getTag(-6710_18015);
                // Same path check as onComplete; the failure carries the path and an empty
                // message.
                if (svgaPath.equals(path)) {
                    if (callback != null) {
                        callback.onFailure(new KidsImageLoadException(svgaPath, ""));
                    }
                }
            }
        }

    }

}
