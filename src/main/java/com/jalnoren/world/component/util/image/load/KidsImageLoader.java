/*
 * Loads images with Glide into an ImageView or a KidsImageTarget view after chooseUrl picks
 * between a small and an original URL. Both loadIntoView and loadIntoTarget return early for
 * finishing or destroyed activities. They then build the request through buildRequest, which
 * switches to cache-only loading when offline and attaches a listener that reports to
 * KidsImageLoadCallback. load either calls loadIntoTarget directly or, when isAllFileType is set,
 * submits an ImageLoadTask through KidsThreadUtil. Shared state is the static defaultOptions,
 * which callers clone before changing, and the cached animatorEnabled flag.
 */
package com.jalnoren.world.component.util.image.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.world.component.util.base.KidsUtil;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.jalnoren.world.component.util.image.ImageController;
import com.jalnoren.world.component.util.image.glide.KidsImageTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Executors;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ImageLoadTask;
import unnamed.ResourceReadyRunnable;

/**
 * 提供图像加载方法，内部使用 Glide
 */
public class KidsImageLoader implements ILog {
    
    /**
     * Shared base options with high priority; callers clone it before adding placeholders or
     * transforms, so other callers keep the plain defaults.
     */
    public static final RequestOptions defaultOptions = (RequestOptions) new RequestOptions()
            .priority(Priority.HIGH);

    public static final class Holder {
        /**
         * Created on first access to Holder, which is the first getInstance call; JVM class
         * initialization ensures it is built once, even across threads.
         */
        public static final KidsImageLoader INSTANCE = new KidsImageLoader();
    }

    public static KidsImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    static {
        Option.memory("kids_image_file_model_key");
        Integer defaultSize = 0;
        Option.memory("kids_image_size_width_key", defaultSize);
        Option.memory("kids_image_size_height_key", defaultSize);
    }

    /**
     * Returns originalImageUrl only when gifCheckEnabled is true and the URL ends with .gif, .svga
     * or .pag in any letter case; otherwise it returns smallImageUrl. For example, ("s.jpg",
     * "o.GIF", true) gives "o.GIF", while ("s.jpg", "o.png", true) gives "s.jpg".
     */
    public static String chooseUrl(String smallImageUrl, String originalImageUrl, boolean gifCheckEnabled) {
        if (!gifCheckEnabled
                || TextUtils.isEmpty(originalImageUrl)
                || (!originalImageUrl.toLowerCase().endsWith(".gif")
                && !originalImageUrl.toLowerCase().endsWith(".svga")
                && !originalImageUrl.toLowerCase().endsWith(".pag"))) {
            return smallImageUrl;
        }

        // Outside debug builds, animation always counts as enabled, so .pag originals are kept; in
        // debug builds the system animator duration scale is read once and cached, and a scale of
        // 0 counts as disabled.
        boolean animatorEnabled = true;
        if (BBHelper.isDebug()) {
            if (KidsImageLoader.animatorEnabled == null) {
                float durationScale = Settings.Global.getFloat(BBHelper.getAppContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
                KidsImageLoader.animatorEnabled = durationScale > 0f;
            }
            animatorEnabled = KidsImageLoader.animatorEnabled;
        }

        // gifCheckEnabled == true，全局 Animator 功能关闭时，显示小图
        if (!animatorEnabled && originalImageUrl.toLowerCase().endsWith(".pag")) {
            return smallImageUrl;
        }

        return originalImageUrl;
    }

    /**
     * Null until chooseUrl first reads the animator setting in a debug build; after that the
     * cached value is reused, so later changes to the system setting are not seen.
     */
    public static Boolean animatorEnabled;

    @Override
    @NonNull
    public final KidsLogTag getLogTag() {
        return KidsLogTag.ImageLoad;
    }

    /**
     * 加载到 ImageView 中
     */
    public final void loadIntoView(ImageView target, String smallImageUrl, String originalImageUrl, @DrawableRes int placeholderId) {
        // A placeholderId of zero means no placeholder; otherwise the same drawable is shown while
        // loading and on error, applied to a clone of defaultOptions.
        RequestOptions options = placeholderId == 0 ? null : (RequestOptions) ((RequestOptions) ((RequestOptions) defaultOptions.clone())
                .placeholder(placeholderId)).error(placeholderId);
        if (target == null) return;

        // The animated-format check always runs here, unlike load, which takes the flag from
        // KidsUtil.gifCheckEnabled.
        String url = chooseUrl(smallImageUrl, originalImageUrl, true);

        try {
            Context context = target.getContext();
            // Loads for a finishing or destroyed activity are dropped silently before Glide is
            // touched.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            RequestBuilder<Drawable> requestBuilder = buildRequest(target, url, null);
            requestBuilder.apply(options != null ? options : defaultOptions).into(target);

        } catch (Exception e) {
            // Failures are reported and swallowed; this path has no callback to notify.
            KidsLog.reportThrowable(e, false);
        }
    }

    /**
     * 加载到目标对象中
     */
    public final ImageLoadResult load(KidsImageTarget target, String smallImageUrl, String originalImageUrl, @DrawableRes int placeholderId) {
        // 触发 ImageController 的类初始化
        CopyOnWriteArrayList images = ImageController.images;
        // Delegates with the global KidsUtil.gifCheckEnabled flag, isAllFileType false and no
        // callback, building placeholder options the same way as loadIntoView.
        return load(target, smallImageUrl, originalImageUrl, KidsUtil.gifCheckEnabled, false,
                placeholderId == 0 ? null : (RequestOptions) ((RequestOptions) ((RequestOptions) defaultOptions.clone())
                        .placeholder(placeholderId)).error(placeholderId), null);
    }

    /**
     * 加载到目标对象中
     * 1. 对自定义 view 支持自定义入参和回调
     *
     * @param gifCheckEnabled 是否开启 gif 校验（true - originalImageUrl 必须是 gif）
     * @param isAllFileType   为 true 时通过 KidsThreadUtil 提交加载任务
     */
    public final ImageLoadResult load(KidsImageTarget target, String smallImageUrl, String originalImageUrl, boolean gifCheckEnabled,
                                boolean isAllFileType,
                                RequestOptions requestOptions, KidsImageLoadCallback callback) {
        // The returned ImageLoadResult carries nothing; callers learn the outcome only through
        // callback.
        ImageLoadResult result = new ImageLoadResult();

        // A null target returns at once, without calling callback.
        if (target == null) {
            return result;
        }

        // 选择 url 地址
        String targetUrl = chooseUrl(smallImageUrl, originalImageUrl, gifCheckEnabled);

        TextUtils.equals(targetUrl, originalImageUrl);

        // Debug-only hint: PAG content on a software-layer view triggers a toast, but loading
        // still goes on.
        if (BBHelper.isDebug() && !TextUtils.isEmpty(targetUrl) && targetUrl.toLowerCase().endsWith(".pag") && target instanceof View) {
            View view = (View) target;
            if (view.getLayerType() == View.LAYER_TYPE_SOFTWARE) {
                ToastUtil.showToastSafe("Pag可能加载失败，请检查是否打开软件加速功能");
            }
        }

        // With isAllFileType, the request is wrapped in an ImageLoadTask and handed to
        // KidsThreadUtil.execute, and this method returns right after submitting it; otherwise
        // loadIntoTarget runs on the calling thread.
        if (isAllFileType) {
            ImageLoadTask task = new ImageLoadTask(this, targetUrl, requestOptions, target, callback);
            KidsThreadUtil.execute(new ResourceReadyRunnable(24, targetUrl, task));
            return result;
        }

        loadIntoTarget(target, targetUrl, requestOptions, callback);

        return result;
    }

    /**
     * 加载到目标对象中
     */
    public final void loadIntoTarget(KidsImageTarget target, String targetUrl, RequestOptions requestOptions,
                               KidsImageLoadCallback callback) {
        try {
            // A null view makes this throw, which lands in the catch below and reaches
            // callback.onFailure.
            Context context = target.getView().getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // Returning here skips callback entirely, so a caller waiting on it gets
                    // neither success nor failure.
                    return;
                }
            }
            RequestBuilder<Drawable> requestBuilder = buildRequest(target.getView(), targetUrl, callback);
            if (requestOptions == null) {
                // A null requestOptions is replaced by a clone of defaultOptions, so the transform
                // below is not added to the shared instance.
                requestOptions = (RequestOptions) defaultOptions.clone();
            }
            // CENTER_CROP targets get an optional center-crop and every other scale type gets an
            // optional fit-center; the optional variants are skipped for resource types that
            // cannot be transformed.
            requestBuilder = requestBuilder.apply(target.getScaleType() == ImageView.ScaleType.CENTER_CROP ?
                    (RequestOptions) requestOptions.optionalCenterCrop() : (RequestOptions) requestOptions.optionalFitCenter());
            requestBuilder.into(target);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            if (callback != null) {
                // Exceptions thrown while building or starting the request are wrapped with
                // targetUrl, so callback sees them the same way as a Glide failure.
                callback.onFailure(new KidsImageLoadException(targetUrl, e));
            }
        }
    }

    /**
     * 构建 glide 图片请求
     */
    public final RequestBuilder<Drawable> buildRequest(View view, String url, KidsImageLoadCallback callback) {
        // Builds an untargeted Drawable request for url and attaches a listener that forwards
        // results to callback; callers then apply options and call into. Glide.with(view) ties the
        // request to the view's lifecycle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(view)
                .load(url);

        // Captured when the request is built, so the elapsed time logged on failure also counts
        // the time until into is called.
        long startTime = System.currentTimeMillis();
        logD("start url = %s", url);

        // 检查网络是否可用，优先使用磁盘缓存
        boolean isNetworkAvailable = KidsNetUtil.isConnected(true);
        // Only URLs starting with "http" are limited to the cache when offline; local paths and
        // other schemes load normally, and a null url skips this check.
        if (!isNetworkAvailable && url != null && url.startsWith("http")) {
            // 网络不可用时，尝试只从缓存加载（包括Glide磁盘缓存）
            requestBuilder = (RequestBuilder<Drawable>) requestBuilder.onlyRetrieveFromCache(true);
            logD("网络不可用，尝试从缓存加载: %s", url);
        }

        // Both listener methods return false except on the offline retry path, so Glide still sets
        // the resource or the error drawable on the target itself.
        return requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        logE("加载失败: %s, url=%s", System.currentTimeMillis() - startTime, url);
                        
                        // 网络不可用时，尝试从磁盘缓存加载
                        if (e != null && !KidsNetUtil.isConnected(true) && isFirstResource) {
                            logE("网络不可用，尝试从Glide磁盘缓存加载: %s", url);
                            try {
                                // 尝试从Glide的磁盘缓存加载
                                ((RequestBuilder<Drawable>) Glide.with(view)
                                        .load(url)
                                        .onlyRetrieveFromCache(true))
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e2, Object model2, Target<Drawable> target2, boolean isFirstResource2) {
                                                if (callback != null) {
                                                    callback.onFailure(new KidsImageLoadException(url, e2));
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model2, Target<Drawable> target2, DataSource dataSource, boolean isFirstResource2) {
                                                if (callback != null) {
                                                    callback.onSuccess(new KidsImageLoadResult());
                                                }
                                                return false;
                                            }
                                        })
                                        .into(target);
                                // Returning true stops Glide from calling the target's
                                // onLoadFailed for the first request, so the error drawable does
                                // not replace what the retry may show.
                                return true; // 返回true表示我们已经处理了这个失败，不需要继续回调
                            } catch (Exception ex) {
                                // If starting the retry throws, the error is reported and control
                                // falls through to the normal failure callback below.
                                KidsLog.reportThrowable(ex, false);
                            }
                        }
                        
                        // e may be null here, in which case the exception is built with a null
                        // cause.
                        if (callback != null) {
                            callback.onFailure(new KidsImageLoadException(url, e));
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            // Success hands callback a new KidsImageLoadResult with no data; the
                            // drawable itself goes only to the target.
                            callback.onSuccess(new KidsImageLoadResult());
                        }
                        return false;
                    }
                })
                ;
    }

}
