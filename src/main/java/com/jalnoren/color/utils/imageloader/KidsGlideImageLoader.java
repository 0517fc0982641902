/*
 * Loads images through Glide. It first picks between a plain url and an animated gif, svga or pag
 * url, then has KidsImageCacheUtil check on a pool thread whether that url's file is in the local
 * image cache. The answer comes back on the main thread to onHostCall, along with the arguments
 * given to ImageFileCheckCallBack; onHostCall loads the cached path or the url into an ImageView
 * or a KidsImageTarget. buildRequest adds a listener that logs timings and forwards the outcome to
 * a KidsImageLoadCallback. The loader is a lazy singleton held by Holder.
 */
package com.jalnoren.color.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsToastUtil;
import com.jalnoren.color.utils.UIUtil;
import com.jalnoren.color.utils.imageloader.glide.IImageLog;
import com.jalnoren.color.utils.imageloader.glide.KidsImageTarget;
import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.widgets.magiciv.MagicHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.base.BBHelper;

import unnamed.ImageFileCheckCallBack;

/**
 * 图片加载工具类
 *
 */
public class KidsGlideImageLoader implements IImageLog, unnamed.HostCall {

    /** Read by the message popups' PAG listeners: when true, a finished animation replays from frame 40. Nothing sets it here. */
    public static boolean placeholderFlag;

    static {
        Option.memory("kids_image_file_model_key");
        Option.memory("kids_image_size_width_key", 0);
        Option.memory("kids_image_size_height_key", 0);
    }


    /**
     * While false, isAnimationEnabled returns false, so pag urls fall back to the plain url;
     * volatile makes a change visible across threads.
     */
    public static volatile boolean sInitialized = false;

    /**
     * The cached animator-scale answer, null until the first debug-mode check; it is never
     * refreshed after that.
     */
    public static Boolean sAnimationEnabled;
    public static Boolean sPlaceholderFlag;

    /**
     * 动画效果开关
     */
    public static boolean isAnimationEnabled() {
        if (!sInitialized) return false;
        // Outside debug mode animations count as on, whatever the system setting is.
        if (!KidsAppUtil.debugMode) return true;
        if (sAnimationEnabled == null) {
            // Reads the animator duration scale with a default of 1 when unset; a scale of 0 makes
            // this false.
            sAnimationEnabled = Settings.Global.getFloat(BBHelper.getAppContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1) > 0f;
        }
        return sAnimationEnabled;
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        /**
         * Built on the first getInstance call; class initialization runs that construction exactly
         * once, even across threads.
         */
        public static final KidsGlideImageLoader INSTANCE = new KidsGlideImageLoader();
    }


    public static KidsGlideImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Shared base options; the loaders clone it before adding placeholders or transforms, and the
     * ImageView path applies it unchanged.
     */
    public static final RequestOptions defaultOptions = new RequestOptions()
            .priority(Priority.HIGH);


    /**
     * 支持时，gif、svga、pag 资源使用 pagUrl（pag 还需动画开关打开），否则使用 url
     */
    public static String resolveUrl(String url, String pagUrl, boolean supportCache) {
        if (supportCache && !TextUtils.isEmpty(pagUrl)) {
            // Example with support on: url a.png and pagUrl B.PAG is checked as b.pag, so it
            // returns a.png with animations off and B.PAG (original case) with them on; a .webp
            // pagUrl is not an effect type, so a.png wins.
            String lowerCaseUrl = pagUrl.toLowerCase();
            boolean isGif = lowerCaseUrl.endsWith(".gif");
            boolean isSVGA = lowerCaseUrl.endsWith(".svga");
            boolean isPAG = lowerCaseUrl.endsWith(".pag");
            //如果是特效资源，需要检查开关状态
            if (isGif || isSVGA || isPAG) {
                // Only pag is gated by the animation switch; gif and svga are used whenever
                // support is on.
                if (isAnimationEnabled() || !isPAG) {
                    return pagUrl;
                }
            }
        }
        //默认逻辑，直接使用url
        return url;
    }


    /**
     * Creates a request tied to the view's lifecycle, with a listener that times the load from
     * this call.
     */
    public static RequestBuilder buildRequest(View view, String url, KidsImageLoadCallback callback) {
        RequestBuilder<Drawable> builder = Glide.with(view)
                .load(url);
        // 监听RequestListener
        long startTime = System.currentTimeMillis();
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.ImageLoad, "【加载】start url = %s", url);
        return builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                long cost = System.currentTimeMillis() - startTime;
                if (e != null) {
                    KidsLogUtil.logError(KidsLogTag.ImageLoad, "【加载】失败: %s cost: %s url = %s", Log.getStackTraceString(e.fillInStackTrace()), cost, url);
                } else {
                    // Here e is null, and Log.getStackTraceString(null) gives an empty string, so
                    // the line logs only the cost and the url.
                    KidsLogUtil.logError(KidsLogTag.ImageLoad, "【加载】失败: %s cost: %s url = %s", Log.getStackTraceString(e), cost, url);
                }
                if (callback != null) {
                    // The exception keeps the url and, when present, the GlideException as its
                    // cause.
                    callback.onFailure(new KidsImageLoadException(url, e));
                }
                // Returning false lets Glide go on to show the error or placeholder on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                long cost = System.currentTimeMillis() - startTime;
                // Only bitmap results log their size and config; other drawables skip the log but
                // still reach the callback.
                if (resource instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.ImageLoad, "【加载】耗时(仅参考): %s, 数据源 = %s, width = %s, height = %s, url = %s bitmapConfig = %s", cost, dataSource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), url, bitmap.getConfig());
                }
                if (callback != null) {
                    // The result carries no data; success is signalled only by this call.
                    callback.onSuccess(new KidsImageLoadResult());
                }
                return false;
            }
        });
    }


    public final void loadIntoTarget(KidsImageTarget target, String url, String pagUrl, boolean supportCache, RequestOptions options, KidsImageLoadCallback callback) {
        // A null target returns without ever calling the callback.
        if (target == null) {
            return;
        }
        String loadUrl = resolveUrl(url, pagUrl, supportCache);
        // A debug-only warning: a pag url loaded into a View target that uses a software layer
        // gets a toast.
        if (KidsAppUtil.debugMode && !TextUtils.isEmpty(loadUrl) &&
                loadUrl.toLowerCase().endsWith(".pag") &&
                target instanceof View &&
                ((View) target).getLayerType() == View.LAYER_TYPE_SOFTWARE
        ) {
            KidsToastUtil.showToast(Toast.LENGTH_SHORT, "Pag可能加载失败，请检查是否打开软件加速功能");
        }
        // Nothing is loaded here; the cache check runs on the pool, and its answer reaches
        // onHostCall on the main thread, which starts the Glide request.
        KidsImageCacheUtil.checkFileExists(loadUrl, new ImageFileCheckCallBack(KidsGlideImageLoader.this, target, loadUrl, callback, options));
    }

    public final void loadImageView(KidsImageView imageView, String url, String pagUrl, int placeholderId) {
        // A placeholder of 0 passes no options, so onHostCall later uses a clone of
        // defaultOptions; otherwise the same id serves as both placeholder and error image. No
        // callback is passed.
        loadIntoTarget(imageView, url, pagUrl, MagicHelper.getInstance().supported, placeholderId == 0 ? null : defaultOptions.clone().placeholder(placeholderId).error(placeholderId), null);
    }

    public final void loadWithOptions(KidsImageTarget imageView, String url, String pagUrl, int placeholderId, final KidsImageLoadCallback callback) {
        RequestOptions options1 = placeholderId == 0 ? null : defaultOptions.clone().placeholder(placeholderId).error(placeholderId);
        // On low-level phones RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 bitmap
        // takes 20,000 bytes rather than 40,000; with a placeholder of 0 the options stay null and
        // no format is set.
        RequestOptions options = (options1 != null && UIUtil.isLowPhoneLevel()) ? options1.format(DecodeFormat.PREFER_RGB_565) : options1;
        loadIntoTarget(imageView, url, pagUrl, MagicHelper.getInstance().supported, options, callback);
    }


    public final void loadImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        // The pagUrl is null, so resolveUrl returns the url unchanged.
        String loadUrl = resolveUrl(url, null, true);
        // No callback is passed, so failures on this path are only logged by buildRequest's
        // listener.
        KidsImageCacheUtil.checkFileExists(loadUrl, new ImageFileCheckCallBack(KidsGlideImageLoader.this, view, loadUrl, null, 3));
    }

    /** The file check's answer (true: the url's file is in the image cache, loaded in its place). ImageFileCheckCallBack 3
     *  (an ImageView, then the url): it loads into the view; else (loadIntoTarget: the target, url, callback, options) into
     *  the target, fitted by its scale type, as the world loader does. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // Reads the arguments that were given to ImageFileCheckCallBack from the current host
        // call.
        unnamed.HostLambda call = unnamed.HostLambda.current();
        String url = (String) call.arg(2);
        // A null answer (asset urls) or false loads the url itself; true loads the cached file's
        // absolute path.
        String showUrl = Boolean.TRUE.equals(args[0]) ? com.jalnoren.utils.imageloader.KidsImageCacheUtil.getFile(url).getAbsolutePath() : url;
        if (which == 3) {
            ImageView view = (ImageView) call.arg(1);
            // Glide refuses a load for a destroyed activity.
            if (view.getContext() instanceof android.app.Activity && ((android.app.Activity) view.getContext()).isDestroyed()) return null;
            // Applies defaultOptions as it is, with no placeholder and no scale transform.
            buildRequest(view, showUrl, null).apply(defaultOptions).into(view);
            return null;
        }
        KidsImageTarget target = (KidsImageTarget) call.arg(1);
        KidsImageLoadCallback callback = (KidsImageLoadCallback) call.arg(3);
        try {
            // Only Activity contexts are checked; a finishing or destroyed activity drops the load
            // without calling the callback.
            if (target.getView().getContext() instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) target.getView().getContext();
                if (activity.isFinishing() || activity.isDestroyed()) return null;
            }
            // Options that were passed in get centerCrop or fitCenter applied; without them, a
            // fresh clone keeps defaultOptions unchanged.
            RequestOptions options = call.arg(4) != null ? (RequestOptions) call.arg(4) : defaultOptions.clone();
            // CENTER_CROP targets get centerCrop, and every other scale type gets fitCenter.
            buildRequest(target.getView(), showUrl, callback)
                    .apply(target.getScaleType() == ImageView.ScaleType.CENTER_CROP ? options.centerCrop() : options.fitCenter()).into(target);
        } catch (Exception e) {
            // Any exception from reading the target or building the request is logged and reported
            // with the original url, not the cached path.
            KidsLogUtil.printException(e);
            if (callback != null) {
                callback.onFailure(new KidsImageLoadException(url, e));
            }
        }
        return null;
    }

}
