/*
 * Loads static or animated images through Glide into plain ImageViews or KidsImageTarget views,
 * and offers cache clearing, cache lookup and preloading helpers. init registers the PAG and SVGA
 * decoders and transcoders in Glide's registry, so it has to run before loads of those formats can
 * decode. Every loadImage overload ends in one of two full-argument versions. Each picks a URL
 * with getLoadUrl, asks KidsImageCacheUtil for a cached file, and builds the request with
 * getRequestBuilder, which logs timing and forwards the outcome to the optional callback. The
 * shared DEFAULT_OPTIONS template is cloned wherever options get changed, and supportPag is filled
 * lazily once.
 */
package com.jalnoren.utils.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.ImageLoadResult;
import com.jalnoren.utils.imageloader.KidsImageCacheUtil;
import com.jalnoren.utils.imageloader.KidsImageLoadCallback;
import com.jalnoren.utils.imageloader.KidsImageLoadException;
import com.jalnoren.utils.imageloader.KidsImageLoadResult;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.world.component.util.image.glide.PagView;
import com.jalnoren.utils.imageloader.PreloadImageCacheHandler;
import com.jalnoren.utils.imageloader.glide.pag.PagByteBufferDecoder;
import com.jalnoren.utils.imageloader.glide.pag.PagDrawable;
import com.jalnoren.utils.imageloader.glide.pag.PagDrawableTranscoder;
import com.jalnoren.utils.imageloader.glide.pag.PagFileDecoder;
import com.jalnoren.utils.imageloader.glide.pag.PagStreamDecoder;
import com.jalnoren.utils.imageloader.glide.svga.InputStreamWrapper;
import com.jalnoren.utils.imageloader.glide.svga.SvgaDrawableTranscoder;
import com.jalnoren.utils.imageloader.glide.svga.SvgaDrawableWrapper;
import com.jalnoren.utils.imageloader.glide.svga.SvgaEncoder;
import com.jalnoren.utils.imageloader.glide.svga.SvgaModelLoader;
import com.jalnoren.utils.imageloader.glide.svga.SvgaStreamDecoder;
import com.jalnoren.utils.imageloader.preload.PreloadCallback;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.log.LogHelper;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.libpag.PAGFile;

/**
 * 自实现图片加载类
 */
public class KidsGlideImageLoader implements IImageLog {

    /**
     * Memory-only Glide options: they can be set on a request without changing its disk cache key.
     * The width and height options default to 0, and the model option has no default.
     */
    public static Option<String> MODEL_OPTION = Option.memory("kids_image_file_model_key");
    public static Option<Integer> WIDTH_OPTION = Option.memory("kids_image_size_width_key", 0);
    public static Option<Integer> HEIGHT_OPTION = Option.memory("kids_image_size_height_key", 0);

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and exactly once, on the first call to get(),
     * with no explicit locking.
     */
    private static final class Holder {
        private static final KidsGlideImageLoader INSTANCE = new KidsGlideImageLoader();
    }

    public static KidsGlideImageLoader get() {
        return Holder.INSTANCE;
    }

    /**
     * 清除磁盘缓存，需要在子线程中执行
     *
     * @param context 上下文对象
     */
    @WorkerThread
    public static void clearDiskCache(Context context) {
        // Glide rejects clearDiskCache on the main thread by throwing. That exception is caught
        // and printed here, so a main-thread call clears nothing and reports nothing to the
        // caller.
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片所有缓存
     * 仅在自己明确这么做的目的时，再使用。必须在子线程中做。
     *
     * @return 是否成功
     */
    @WorkerThread
    public static boolean clearCache() {
        // Deletes every entry under the directory returned by KidsImageCacheUtil.getCachePath(). A
        // true result only means no exception escaped.
        try {
            FileUtils.deleteAllInDir(KidsImageCacheUtil.getCachePath());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null until the first call to isSupportPag in test mode, then holds the cached answer for the
     * rest of the process.
     */
    private static Boolean supportPag;

    private static final RequestOptions DEFAULT_OPTIONS = new RequestOptions()
        .priority(Priority.HIGH);

    /**
     * The loadUrl received here may be a local file path when a cached copy was found, so the logs
     * and the failure exception carry that path. Glide.with(view) ties the request to the
     * lifecycle of the view's host. The start time is taken when the builder is created, and both
     * listener methods measure from that moment.
     */
    private RequestBuilder<Drawable> getRequestBuilder(View imageView, String loadUrl, @Nullable final KidsImageLoadCallback callback) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(loadUrl);
        long start = System.currentTimeMillis();
        KidsLogUtil.e(KidsLogTag.ImageLoad, "【加载】start url = %s", loadUrl);
        return requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                long costTime = (System.currentTimeMillis() - (start));
                if (e != null) {
                    KidsLogUtil.e(KidsLogTag.ImageLoad, "【加载】失败: %s cost: %s url = %s", Log.getStackTraceString(e.fillInStackTrace()), costTime, loadUrl);
                } else {
                    KidsLogUtil.e(KidsLogTag.ImageLoad, "【加载】失败: %s cost: %s url = %s", Log.getStackTraceString(e), costTime, loadUrl);
                }
                if (callback != null) {
                    callback.onFailure(new KidsImageLoadException(loadUrl, e));
                }
                // Returning false tells Glide the event was not consumed, so the target still
                // receives the error or placeholder drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // costTime here is in milliseconds, as on the failure path.
                long costTime = (System.currentTimeMillis() - (start));
                KidsLogUtil.d(KidsLogTag.ImageLoad, "【加载】耗时(仅参考): %s, 数据源 = %s, width = %s, height = %s, url = %s", costTime, dataSource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), loadUrl);
                if (callback != null) {
                    callback.onSuccess(new KidsImageLoadResult(loadUrl));
                }
                // Returning false lets Glide go on to set the resource on the target after the
                // callback has run.
                return false;
            }
        });
    }

    public static void init(Context context) {
        // On low-end devices nothing is registered, so Glide's registry lacks the PAG and SVGA
        // components.
        if (!UIUtil.isLowDevice()) {//低端机暂时不初始化任何东西
            // Registry changes are posted to the main thread and use the application context, so a
            // short-lived context passed in does not matter. In Glide, prepend puts a component
            // ahead of the existing ones for the same types and append puts it after. So the
            // String-to-InputStreamWrapper loader and the ByteBuffer PAG decoder are tried first.
            // SvgaEncoder is registered as the encoder that writes InputStreamWrapper source data
            // to the disk cache.
            KidsThreadUtil.executeMain(() -> {
                Registry registry = Glide.get(context.getApplicationContext()).getRegistry();
                //pag
                registry.append(InputStream.class, PAGFile.class, new PagStreamDecoder())
                    .prepend(ByteBuffer.class, PAGFile.class, new PagByteBufferDecoder())
                    .append(File.class, PAGFile.class, new PagFileDecoder())
                    .register(PAGFile.class, PagDrawable.class, new PagDrawableTranscoder());
                //svga
                registry.prepend(String.class, InputStreamWrapper.class, new SvgaModelLoader.Factory())
                    .append(InputStream.class, MovieEntity.class, new SvgaStreamDecoder())
                    .register(MovieEntity.class, SvgaDrawableWrapper.class, new SvgaDrawableTranscoder())
                    .append(InputStreamWrapper.class, new SvgaEncoder());
                //pag预同步so
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && MagicHelper.getInstance().isDeviceEnable()) {
                    // The PagView is built on a worker thread named InitPagSo and then thrown
                    // away; only the side effects of its construction matter. This runs only above
                    // API 28 and when MagicHelper enables the device.
                    KidsThreadUtil.executeMore(() -> new PagView(BBModuleManager.getContext()), "InitPagSo");
                }
            });
        }
    }

    /**
     * The check ignores case but is strict about the ending: "a/B.GIF" passes, while "a/b.gif?v=1"
     * fails because of the query string.
     */
    public static boolean isSupportDynamicFile(String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) {
            return false;
        }
        return loadUrl.toLowerCase().endsWith(".gif") || loadUrl.toLowerCase().endsWith(".svga") || loadUrl.toLowerCase().endsWith(".pag");
    }

    /**
     * Outside test mode this always returns true. In test mode the global animator duration scale
     * is read once (default 1) and cached. A scale of 0 makes the result false for the rest of the
     * process, even if the setting changes later.
     */
    public static boolean isSupportPag() {
        if (!KidsAppUtil.isAppTestMode()) {
            return true;
        }
        if (supportPag == null) {
            supportPag = Settings.Global.getFloat(BBHelper.getAppContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1) > 0;
        }
        return supportPag;
    }

    /**
     * The dynamic URL wins only when dynamic use is allowed, its extension is gif, svga or pag,
     * and, for pag, isSupportPag() is true. For example, with magicAble true, dynamic "x.pag" and
     * isSupportPag() false, the result is imageUrl; with dynamic "x.gif" the result is "x.gif".
     */
    public String getLoadUrl(String imageUrl, String dynamicImageUrl, boolean magicAble) {
        if (magicAble || MagicHelper.getInstance().isUrlEnable(dynamicImageUrl)) {
            if (isSupportDynamicFile(dynamicImageUrl) && (isSupportPag() || !dynamicImageUrl.toLowerCase().endsWith(".pag"))) {
                return dynamicImageUrl;
            }
        }
        return imageUrl;
    }

    /**
     * Resource ids skip this class's pipeline and are handed to ImageLoaderManager with no
     * callback.
     */
    public void loadImage(ImageView imageView, int resourceId) {
        ImageLoaderManager.getInstance().loadImage(imageView, resourceId, null);
    }

    public void loadImage(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, null);
    }

    public void loadImage(ImageView imageView, String imageUrl, String dynamicImageUrl) {
        loadImage(imageView, imageUrl, dynamicImageUrl, 0);
    }

    public void loadImage(ImageView imageView, String imageUrl, String dynamicImageUrl, int defaultSrc) {
        loadImage(imageView, imageUrl, dynamicImageUrl, defaultSrc, true);
    }

    public void loadImage(ImageView imageView, String imageUrl, String dynamicImageUrl, int defaultSrc, boolean useDynamic) {
        // A defaultSrc of 0 means no placeholder or error drawable; the null options later make
        // the full overload apply DEFAULT_OPTIONS. Cloning keeps the shared template unchanged
        // when the placeholder is added.
        RequestOptions requestOptions = defaultSrc == 0 ? null : DEFAULT_OPTIONS.clone().placeholder(defaultSrc).error(defaultSrc);
        loadImage(imageView, imageUrl, dynamicImageUrl, useDynamic, requestOptions);
    }

    public void loadImage(ImageView imageView, String imageUrl, String dynamicImageUrl, boolean useDynamic, @Nullable RequestOptions options) {
        loadImage(imageView, imageUrl, dynamicImageUrl, useDynamic, options, null);
    }

    /**
     * A null view and an Activity that is finishing or destroyed both end the call without
     * invoking the callback. Only exceptions thrown while building the request reach
     * callback.onFailure from here; load failures arrive through the listener in
     * getRequestBuilder.
     */
    public void loadImage(ImageView imageView, String imageUrl, @Nullable String dynamicImageUrl, boolean useDynamic, @Nullable RequestOptions options, @Nullable KidsImageLoadCallback callback) {
        if (imageView == null) {
            return;
        }
        String loadUrl = getLoadUrl(imageUrl, dynamicImageUrl, useDynamic);
        KidsImageCacheUtil.getFileIsExist(loadUrl, file -> {
            try {
                Context context = imageView.getContext();
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                // A cached file found by KidsImageCacheUtil takes priority over the network URL,
                // and its absolute path becomes the Glide model.
                RequestBuilder<Drawable> requestBuilder = getRequestBuilder(imageView, file != null ? file.getAbsolutePath() : loadUrl, callback);
                if (options != null) {
                    requestBuilder.apply(options).into(imageView);
                } else {
                    requestBuilder.apply(DEFAULT_OPTIONS).into(imageView);
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                if (callback != null) {
                    callback.onFailure(new KidsImageLoadException(loadUrl, e));
                }
            }
        });
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl) {
        return loadImage(imageTarget, imageUrl, (String) null);
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, int defaultSrc) {
        return loadImage(imageTarget, imageUrl, null, defaultSrc);
    }

    /**
     * No dynamic URL is given, so getLoadUrl can only return imageUrl, because
     * isSupportDynamicFile rejects null. Unlike the ImageView overloads, which default useDynamic
     * to true, the target overloads default it to MagicHelper's device flag.
     */
    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable KidsImageLoadCallback callback) {
        return loadImage(imageTarget, imageUrl, null, MagicHelper.getInstance().isDeviceEnable(), null, callback);
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, int defaultSrc, @Nullable KidsImageLoadCallback callback) {
        RequestOptions requestOptions = defaultSrc == 0 ? null : DEFAULT_OPTIONS.clone().placeholder(defaultSrc).error(defaultSrc);
        // The empty dynamic URL fails isSupportDynamicFile, so the static imageUrl is always the
        // one loaded, even though useDynamic is true.
        return loadImage(imageTarget, imageUrl, "", true, requestOptions, callback);
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable String dynamicImageUrl) {
        return loadImage(imageTarget, imageUrl, dynamicImageUrl, 0, MagicHelper.getInstance().isDeviceEnable());
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable String dynamicImageUrl, int defaultSrc) {
        return loadImage(imageTarget, imageUrl, dynamicImageUrl, defaultSrc, MagicHelper.getInstance().isDeviceEnable());
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable String dynamicImageUrl, int defaultSrc, @Nullable KidsImageLoadCallback callback) {
        RequestOptions requestOptions = defaultSrc == 0 ? null : DEFAULT_OPTIONS.clone().placeholder(defaultSrc).error(defaultSrc);
        return loadImage(imageTarget, imageUrl, dynamicImageUrl, MagicHelper.getInstance().isDeviceEnable(), requestOptions, callback);
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable String dynamicImageUrl, int defaultSrc, boolean useDynamic) {
        RequestOptions requestOptions = defaultSrc == 0 ? null : DEFAULT_OPTIONS.clone().placeholder(defaultSrc).error(defaultSrc);
        return loadImage(imageTarget, imageUrl, dynamicImageUrl, useDynamic, requestOptions);
    }

    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable String dynamicImageUrl, boolean useDynamic, @Nullable RequestOptions options) {
        return loadImage(imageTarget, imageUrl, dynamicImageUrl, useDynamic, options, null);
    }

    /**
     * The returned result is filled in before the load starts. It only tells whether the dynamic
     * URL was chosen; whether the load succeeded arrives through the callback.
     */
    public ImageLoadResult loadImage(KidsImageTarget imageTarget, String imageUrl, @Nullable String dynamicImageUrl, boolean useDynamic, @Nullable RequestOptions options, @Nullable KidsImageLoadCallback callback) {
        ImageLoadResult result = new ImageLoadResult();
        if (imageTarget == null) {
            return result;
        }
        String loadUrl = getLoadUrl(imageUrl, dynamicImageUrl, useDynamic);
        result.dynamic = TextUtils.equals(loadUrl, dynamicImageUrl);
        // In test mode, a pag URL aimed at a View that uses a software layer triggers a short
        // warning toast. The load still goes ahead.
        if (KidsAppUtil.isAppTestMode() && !TextUtils.isEmpty(loadUrl) && loadUrl.toLowerCase().endsWith(".pag") && (imageTarget instanceof View) && ((View) imageTarget).getLayerType() == View.LAYER_TYPE_SOFTWARE) {
            ToastUtil.showToastShort("Pag可能加载失败，请检查是否打开软件加速功能");
        }
        KidsImageCacheUtil.getFileIsExist(loadUrl, file -> {
            try {
                Context context = imageTarget.getView().getContext();
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                String showUrl = file != null ? file.getAbsolutePath() : loadUrl;
                RequestBuilder<Drawable> requestBuilder = getRequestBuilder(imageTarget.getView(), showUrl, callback);
                // DEFAULT_OPTIONS is cloned because centerCrop or fitCenter is added to the chosen
                // options next.
                RequestOptions requestOptions = options != null ? options : DEFAULT_OPTIONS.clone();
                // CENTER_CROP maps to Glide's centerCrop; every other scale type, such as FIT_XY
                // or CENTER, gets fitCenter.
                if (imageTarget.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    requestBuilder.apply(requestOptions.centerCrop()).into(imageTarget);
                } else {
                    requestBuilder.apply(requestOptions.fitCenter()).into(imageTarget);
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                if (callback != null) {
                    callback.onFailure(new KidsImageLoadException(loadUrl, e));
                }
            }
        });
        return result;
    }

    /**
     * 检查图片缓存中是否有
     *
     * @return 是否存在
     */
    public static boolean hasCache(String url) {
        // Uses the synchronous lookup; a non-null file means a cached copy exists for this URL.
        return KidsImageCacheUtil.getFileIsExist(url) != null;
    }

    /**
     * 获取缓存文件
     *
     * @return 缓存文件
     */
    public static File getCacheFile(String url) {
        return KidsImageCacheUtil.getFile(url);
    }

    /**
     * Bulk preload with no context and no callback. Each element, including a null one, is passed
     * as is to PreloadImageCacheHandler.
     */
    public static void preload(String... imageUrls) {
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        for (String imageUrl : imageUrls) {
            PreloadImageCacheHandler.getInstance().preloadImage(imageUrl, null);
        }
    }

    public static void preload(Context context, String imageUrl) {
        preload(context, imageUrl, null);
    }

    public static void preload(Context context, String imageUrl, @Nullable PreloadCallback callback) {
        preload(context, imageUrl, Priority.HIGH, callback);
    }

    /**
     * A null context is reported as "Context is null" through the callback, and nothing is
     * preloaded.
     */
    public static void preload(Context context, String imageUrl, Priority priority, @Nullable PreloadCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFailed("Context is null");
            }
            return;
        }
        PreloadImageCacheHandler.getInstance().preloadImageWithGlide(context, imageUrl, priority, callback);
    }

    /**
     * The IImageLog methods all delegate to LogHelper with this instance as the source, except
     * mainTag, which comes from GlideLogHelper.
     */
    @Override
    public boolean appendBracket() {
        return LogHelper.isEnabled(this);
    }

    @Override
    public String getFormat(String str) {
        return LogHelper.withSubTag(this, str);
    }

    @Override
    public void le(String str, Object... objects) {
        LogHelper.error(this, str, objects);
    }

    @Override
    public void li(String str, Object... objects) {
        LogHelper.info(this, str, objects);
    }

    @Override
    public void log(String str, Object... objects) {
        LogHelper.debug(this, str, objects);
    }

    @Override
    public void lw(String str, Object... objects) {
        LogHelper.warn(this, str, objects);
    }

    @Override
    public KidsLogTag mainTag() {
        return GlideLogHelper.getMainTag(this);
    }

    @Override
    public void printStackTrace(Throwable throwable) {
        LogHelper.logException(this, throwable);
    }

    @Override
    public String subTag() {
        return LogHelper.getDefaultTag(this);
    }
}
