/*
 * Singleton helper that loads a static image URL, or an optional animated gif or svga URL, into an
 * ImageView. Every overload fills in defaults and ends in the eight-argument loadBitmapUrl. That
 * method loads the static image when there is no animated URL or memory use must be limited. It
 * uses loadGif for gif addresses and falls back to the static image for other non-svga addresses.
 * It plays svga through MagicImageView, and when the svga fails it calls itself again with
 * isSvgaError set so the second pass never returns to svga. The optional callback receives success
 * or failure with the URL that was actually tried.
 */
package com.jalnoren.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnoren.baseservice.R;
import com.jalnoren.widgets.magiciv.MagicImageView;
import com.jalnoren.widgets.magiciv.callback.LoadCallback;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Description：加载至ImageView工具类
 */
public class ImageLoadUtil {

    /**
     * Called with true after a successful load and false on error, together with the URL that load
     * used.
     */
    public interface ImageLoadStatusCallback {
        void imageLoadStatus(boolean status,String url);
    }

    /**
     * The placeholder and error image are both defaultImg, and centerCrop maps to crop type 0,
     * otherwise 1.
     */
    private void loadImage(ImageView imageView, String imgUrl, int defaultImg, boolean centerCrop, ImageLoadStatusCallback imageLoadStatusCallback) {

        ImageLoaderManager.getInstance().loadImage(imageView, imgUrl,
                new ImageLoadConfig.Builder().setPlaceHolderResId(defaultImg)
                        .setErrorResId(defaultImg)
                        .setCrossFade(false)
                        .setAsDrawable(true)
                        .setCropType(centerCrop ? 0 : 1)
                        .build(), new ImageLoaderListener() {
                    @Override
                    public void onSuccess() {
                        if (imageLoadStatusCallback != null){
                            imageLoadStatusCallback.imageLoadStatus(true, imgUrl);
                        }
                    }

                    @Override
                    public void onError() {
                        if (imageLoadStatusCallback != null){
                            imageLoadStatusCallback.imageLoadStatus(false, imgUrl);
                        }
                    }
                });
    }


    /**
     * Uses centerCrop true and no callback.
     */
    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl, int defaultImg) {
        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, defaultImg, true, null);
    }

    /**
     * Uses the shared default background as placeholder and centerCrop false.
     */
    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl) {
        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, R.drawable.replaceable_default_icon_bg, false, null);
    }

    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl, boolean centerCrop) {
        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, R.drawable.replaceable_default_icon_bg, centerCrop, null);
    }

    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl, int defaultImg, boolean centerCrop) {
        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, defaultImg, centerCrop, null, false);
    }

    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl, int defaultImg, boolean centerCrop, ImageLoadStatusCallback imageLoadStatusCallback) {
        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, defaultImg, centerCrop, imageLoadStatusCallback, false);
    }

    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl, int defaultImg, boolean centerCrop, ImageLoadStatusCallback imageLoadStatusCallback, boolean isSvgaError) {
        // The memory limit flag is read from UIUtil on each call rather than passed in by callers.
        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, defaultImg, centerCrop, imageLoadStatusCallback, isSvgaError, UIUtil.needLimitMemoryUsage());
    }

    /**
     * 加载大图
     *
     * @param imageView 显示图片的 imageView
     * @param imgUrl    图片地址
     */
    public void loadBitmapUrl(ImageView imageView, String imgUrl, String dynamicGrapUrl, int defaultImg, boolean centerCrop, ImageLoadStatusCallback imageLoadStatusCallback, boolean isSvgaError,boolean
            needLimitMemoryUsage) {
        // An empty animated URL or an active memory limit always means only the static imgUrl is
        // loaded.
        if (TextUtils.isEmpty(dynamicGrapUrl) || needLimitMemoryUsage) {
            loadImage(imageView, imgUrl, defaultImg, centerCrop,imageLoadStatusCallback);
        } else if (isSvgaError || !dynamicGrapUrl.endsWith(".svga")) {
            // 如果地址为gif图
            if (dynamicGrapUrl.endsWith(".gif")) {
                // The gif is loaded from dynamicGrapUrl, so the callback reports that URL rather
                // than imgUrl.
                ImageLoaderManager.getInstance().loadGif(imageView, dynamicGrapUrl,
                        new ImageLoadConfig.Builder().setPlaceHolderResId(defaultImg)
                                .setErrorResId(defaultImg)
                                .setCrossFade(false)
                                .setAsGif(true)
                                .setCropType(centerCrop ? 0 : 1)
                                .build(), new ImageLoaderListener() {
                            @Override
                            public void onSuccess() {
                                if (imageLoadStatusCallback != null){
                                    imageLoadStatusCallback.imageLoadStatus(true, dynamicGrapUrl);
                                }
                            }

                            @Override
                            public void onError() {
                                if (imageLoadStatusCallback != null){
                                    imageLoadStatusCallback.imageLoadStatus(false, dynamicGrapUrl);
                                }
                            }
                        });

            } else {
                // Reached for non-gif, non-svga animated URLs and for svga after a failure, e.g.
                // "x.svga" with isSvgaError true is not ".gif" and lands here.
                loadImage(imageView, imgUrl, defaultImg, centerCrop,imageLoadStatusCallback);
            }
        } else {
            // svga is only played on a MagicImageView; for any other view nothing is loaded and
            // the callback is never called.
            if (imageView instanceof MagicImageView) {
                // 设置默认展位图
                if (!TextUtils.isEmpty(dynamicGrapUrl) && defaultImg != 0 && !dynamicGrapUrl.equals(((MagicImageView) imageView).getCurrentSvgaUrl())) {
                    // The placeholder is skipped when the view already shows this same svga URL,
                    // so reloading it does not flash the default image.
                    imageView.setImageResource(defaultImg);
                }

                ((MagicImageView) imageView).load(dynamicGrapUrl, new LoadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        if (imageLoadStatusCallback != null) {
                            imageLoadStatusCallback.imageLoadStatus(true, dynamicGrapUrl);
                        }
                    }

                    @Override
                    public void onFail(String url) {
                        //这里判断 imageView Acitvity.finish
                        if (!ActivityUtils.isActivityAlive(imageView.getContext())) {
                            LogUtil.log("ImageLoadUtil", "activity page is finish");
                            return;
                        }
                        // Retries with isSvgaError true, which takes the gif or static branch and
                        // cannot enter the svga branch again.
                        loadBitmapUrl(imageView, imgUrl, dynamicGrapUrl, defaultImg, centerCrop, imageLoadStatusCallback, true);
                    }
                });
            }
        }
    }

    /**
     * The holder class is initialised by the JVM on first getInstance call, which creates the
     * single instance lazily and once.
     */
    private static final class SingletonHolder {
        private static final ImageLoadUtil INSTANCE = new ImageLoadUtil();
    }

    private ImageLoadUtil() {
    }

    public static ImageLoadUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
