/*
 * A static front door for image work: loading into ImageViews, preloading, and measuring or
 * clearing caches. A URL load into an ImageView first checks KidsImageCacheUtil for a cached file.
 * If one is found, its local path is loaded instead of the URL. The GIF or drawable decoder is
 * then chosen and the request passed to ImageLoaderManager. Preloading runs two ways:
 * asynchronously through PreloadImageCacheHandler with a callback, or blocking through a Glide
 * download-only request whose file is moved into the URL's cache file. Two separate disk caches
 * are handled: this app's image_cache directory and Glide's own disk cache.
 */
package com.jalnoren.utils.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.imageloader.glide.KidsImageTarget;
import com.jalnoren.utils.imageloader.preload.PreloadCallback;
import com.jalnoren.utils.imageloader.preload.PreloadResult;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Description: 图片加载统一管理
 */
public class KidsImageLoader {

    private KidsImageLoader() {
        //no instance
    }

    /**
     * 检查动画缓存是否准备完毕
     */
    private static boolean checkSvgaFileLoad(String url) {
        if (KidsPathHelper.isSvga(url)) {
            return false;
        }
        if (PreloadImageCacheHandler.getInstance().getSvgaFileCache(url)) {
            return true;
        }
        //如果被清空了之后，触发异步预加载准备
        PreloadImageCacheHandler.getInstance().preloadImage(url, null);
        return true;
    }

    /**
     * 图片清除所有缓存
     */
    @WorkerThread
    public static boolean clearCache() {
        KidsThreadUtil.checkWorkThread();
        try {
            // Empties only the image_cache directory, not Glide's disk cache. Any exception is
            // reported as false rather than thrown.
            FileUtils.deleteAllInDir(KidsImageCacheUtil.getCachePath());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 清除Glide磁盘缓存
     */
    @WorkerThread
    public static void clearDiskCache(Context context) {
        KidsThreadUtil.checkWorkThread();
        // Clears Glide's disk cache, which is separate from image_cache. Glide requires this call
        // to run off the main thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 获取Activity
     */
    private static Activity findActivity(Context context) {
        // Walks down the ContextWrapper chain to an Activity. For application or service contexts
        // it returns null, and load then skips the destroyed-Activity check.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 获取缓存大小
     */
    public static long getCacheSize() {
        return getCacheSize(new File(KidsImageCacheUtil.getCachePath()));
    }

    /**
     * 计算文件或目录大小
     */
    private static long getCacheSize(File file) {
        // Sums file lengths recursively. For example, a directory holding a 100-byte file and a
        // subdirectory with a 50-byte file gives 150. A missing path gives 0, a directory that
        // cannot be listed gives 0, and an exception returns the sum gathered so far at that
        // level.
        long size = 0;
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files == null) {
                        return 0;
                    } else {
                        for (File child : files) {
                            if (child.isDirectory()) {
                                size += getCacheSize(child);
                            } else {
                                size += child.length();
                            }
                        }
                    }
                } else {
                    size = file.length();
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return size;
    }

    /**
     * 获取本地图片地址
     */
    public static File getCacheFile(String url) {
        // Returns the hashed path whether or not the file exists yet.
        return KidsImageCacheUtil.getFile(url);
    }

    /**
     * 获取Glide磁盘缓存大小
     */
    public static long getDiskCacheSize(Context context) {
        // Measures Glide's default disk cache folder under the app's cache directory.
        return FileUtils.getLength(new File(context.getCacheDir(), "image_manager_disk_cache"));
    }

    /**
     * 获取预加载地址
     */
    public static String getPreloadPath(String url) {
        File file = PreloadImageCacheHandler.getInstance().getPreloadFile(url);
        // Falls back to the URL itself, so callers always get something loadable.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        //兜底给响应地址
        return url;
    }

    /**
     * 预加载线程池
     */
    private static ExecutorService getThreadPool() {
        // This executor is shared with PreloadImageCacheHandler, so executeMore tasks queue
        // alongside preloads.
        return PreloadImageCacheHandler.getInstance().getPreloadExecutor();
    }

    /**
     * 清除内存缓存
     */
    @MainThread
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 移动文件
     */
    private static boolean moveFile(File src, File out) {
        // Creates any missing destination folders first, because renameTo fails when the target
        // directory is absent.
        File parentFile = out.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        // renameTo is cheap but fails across file systems, for example from Glide's internal cache
        // to external storage. When it fails, FileUtils.moveFile is tried.
        boolean result = src.renameTo(out);
        if (!result) {
            result = FileUtils.moveFile(src, out, null);
        }
        return result;
    }

    /**
     * 线程池
     */
    public static void executeMore(Runnable runnable) {
        getThreadPool().execute(runnable);
    }

    /**
     * 批量预加载图片
     *
     * @param urls 图片链接
     */
    public static void preloadUrls(String... urls) {
        // A null or empty array does nothing. Each URL is queued without a callback, so failures
        // go unseen.
        if (urls != null && urls.length != 0) {
            for (String url : urls) {
                PreloadImageCacheHandler.getInstance().preloadImage(url, null);
            }
        }
    }

    /**
     * 图片预加载
     *
     * @param url 图片链接
     */
    public static void preload(Context context, String url) {
        preload(context, url, null);
    }

    /**
     * 图片预加载
     *
     * @param url      图片链接
     * @param callback 回调
     */
    public static void preload(Context context, String url, @Nullable final KidsImageLoadCallback callback) {
        // Uses Priority.HIGH by default.
        preload(context, url, Priority.HIGH, callback);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param priority
     * @param callback
     */
    public static void preload(Context context, final String url, Priority priority, @Nullable final KidsImageLoadCallback callback) {
        // A null context fails through the callback at once rather than throwing. With no
        // callback, the call is a silent no-op.
        if (context == null) {
            if (callback != null) {
                callback.onFailure(new KidsImageLoadException(url, "Context is null"));
            }
            return;
        }

        // Adapts PreloadCallback to KidsImageLoadCallback and wraps error text in a
        // KidsImageLoadException tagged with the URL.
        PreloadImageCacheHandler.getInstance().preloadImageWithGlide(context, url, priority, new PreloadCallback() {
            @Override
            public void onFailed(String errorMsg) {
                if (callback != null) {
                    callback.onFailure(new KidsImageLoadException(url, errorMsg));
                }
            }

            @Override
            public void onSuccess(String url, File file) {
                if (callback != null) {
                    callback.onSuccess(new KidsImageLoadResult(url, file));
                }
            }
        });
    }

    /**
     * @param url 要预加载的地址
     * @return 预加载文件存在则 {@code success} = true
     */
    public static PreloadResult preloadSync(Context context, String url) {
        // Passing 0 here falls through to the 10-second default below.
        return preloadSync(context, url, 0);
    }

    /**
     * @param url     要预加载的地址
     * @param timeout 超时时长
     * @return 预加载文件存在则 {@code success} = true
     */
    @WorkerThread
    public static PreloadResult preloadSync(Context context, String url, int timeout) {
        // This method blocks on the download, so it belongs on a worker thread.
        KidsThreadUtil.checkWorkThread();

        PreloadResult result = new PreloadResult();
        // The early exits for a null context or an empty URL set only an error message and never
        // mark success.
        if (context == null) {
            result.setErrorMsg("Context is null");
            return result;
        }
        if (StringUtils.isEmpty(url)) {
            result.setErrorMsg("Url is empty");
            return result;
        }

        FutureTarget<File> futureTarget = null;
        try {
            File targetFile = getCacheFile(url);
            // A cache hit returns at once, with no network request.
            if (targetFile.exists()) {
                result.setFile(targetFile);
                result.setSuccess(true);
                return result;
            }
            // downloadOnly fetches the raw bytes to a file in Glide's cache, and IMMEDIATE places
            // the request ahead of lower-priority ones.
            RequestBuilder<File> builder = Glide.with(context)
                    .downloadOnly()
                    .priority(Priority.IMMEDIATE)
                    .load(url);
            // Any timeout of zero or less becomes 10 * 1000 = 10,000 ms. For example,
            // preloadSync(ctx, url) passes 0 and so waits up to 10 seconds.
            if (timeout > 0) {
                builder = builder.timeout(timeout);
            } else {
                builder = builder.timeout(10 * 1000);
            }
            futureTarget = builder.submit();

            // Blocks until Glide's file is ready. A failed or timed-out request throws, and the
            // catch below stores its message.
            File srcFile = futureTarget.get();
            // Moves Glide's copy into the hashed cache file, so later getCacheFile checks and load
            // calls find it.
            boolean moveSuccess = moveFile(srcFile, targetFile);
            if (moveSuccess) {
                result.setFile(targetFile);
                result.setSuccess(true);
            } else {
                result.setErrorMsg("renameTo failed");
            }
        } catch (Exception e) {
            result.setErrorMsg(e.getMessage());
            result.setSuccess(false);
        } finally {
            if (futureTarget != null) {
                // Clearing the target in finally releases the Glide request on both success and
                // failure.
                Glide.with(context).clear(futureTarget);
            }
        }
        return result;
    }

    /**
     * 检查并加载图片
     *
     * @param imageView 图片视图
     * @param url       图片链接
     */
    public static void load(ImageView imageView, String url) {
        load(imageView, url, null);
    }

    /**
     * @param imageView 图片视图
     * @param resId     图片文件
     */
    public static void load(ImageView imageView, int resId) {
        load(imageView, resId, null);
    }

    /**
     * @param imageView       图片视图
     * @param resId           图片文件
     * @param imageLoadConfig 加载额外配置项
     */
    public static void load(ImageView imageView, int resId, @Nullable ImageLoadConfig imageLoadConfig) {
        // Resource ids skip the cache-file lookup and go straight to ImageLoaderManager.
        ImageLoaderManager.getInstance().loadImage(imageView, resId, imageLoadConfig);
    }

    /**
     * 检查并加载图片
     *
     * @param imageView       图片视图
     * @param url             图片链接
     * @param imageLoadConfig 加载额外配置项
     */
    public static void load(ImageView imageView, String url, @Nullable ImageLoadConfig imageLoadConfig) {
        load(imageView, url, imageLoadConfig, null);
    }

    /**
     * 检查并加载图片
     *
     * @param imageView       图片视图
     * @param url             图片链接
     * @param imageLoadConfig 加载额外配置项
     * @param listener        加载结果回调
     */
    public static void load(ImageView imageView, String url,
                            @Nullable ImageLoadConfig imageLoadConfig,
                            @Nullable ImageLoaderListener listener) {
        if (imageView == null) {
            return;
        }
        //url为null时按空字符串处理
        if (url == null) {
            // A null URL becomes "", so the hashing and toLowerCase below never see null.
            url = "";
        }

        Activity activity = findActivity(imageView.getContext());
        // Requests for a view whose Activity is already destroyed are dropped without a callback
        // to the listener.
        if (activity != null && activity.isDestroyed()) {
            return;
        }

        // Copies every field into a fresh builder, so the format flags set below never change the
        // caller's config object.
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        if (imageLoadConfig != null) {
            builder.setPlaceHolderResId(imageLoadConfig.getPlaceHolderResId());
            builder.setAsBitmap(imageLoadConfig.isAsBitmap());
            builder.setAsDrawable(imageLoadConfig.isAsDrawable());
            builder.setAsGif(imageLoadConfig.isAsGif());
            builder.setAsSvg(imageLoadConfig.isAsSvg());
            builder.setAsWebp(imageLoadConfig.isAsWebp());
            builder.setBlur(imageLoadConfig.isBlur());
            builder.setCropCircle(imageLoadConfig.isCropCircle());
            builder.setCropType(imageLoadConfig.getCropType());
            builder.setCrossDuration(imageLoadConfig.getCrossDuration());
            builder.setDiskCacheStrategy(imageLoadConfig.getDiskCache());
            builder.setErrorResId(imageLoadConfig.getErrorResId());
            builder.setGrayscale(imageLoadConfig.isGrayscale());
            builder.setPriority(imageLoadConfig.getPriority());
            builder.setRotate(imageLoadConfig.isRotate());
            builder.setRoundingRadius(imageLoadConfig.getRoundingRadius());
            builder.setRotateDegree(imageLoadConfig.getRotateDegree());
            builder.setRoundedDirection(imageLoadConfig.getRoundedDirection());
            builder.setSize(imageLoadConfig.getSize());
            builder.setTag(imageLoadConfig.getTag());
            builder.setSkipMemoryCache(imageLoadConfig.isSkipMemoryCache());
            builder.setThumbnail(imageLoadConfig.getThumbnail());
            builder.setThumbnailUrl(imageLoadConfig.getThumbnailUrl());
            builder.setRoundedCorners(imageLoadConfig.isRoundedCorners());
            builder.setRoundedCornerRadius(imageLoadConfig.getRoundedCornerRadius());
            builder.setCrossFade(imageLoadConfig.isCrossFade());
        }
        try {
            String finalUrl = url;
            // The cache check runs on a background thread and the callback on the main thread, so
            // the actual load starts after this method has returned.
            KidsImageCacheUtil.getFileIsExist(url, cacheFile -> {
                // A cached file replaces the URL. For example, a URL stored earlier by preloadSync
                // loads from its MD5-named file.
                String realUrl = cacheFile != null ? cacheFile.getAbsolutePath() : finalUrl;
                // The GIF test uses the original URL because the cached file name is an MD5 string
                // with no extension.
                String realUrlLowerCase = finalUrl.toLowerCase();
                // The GIF decoder is used only when MagicHelper reports the device as enabled. On
                // limited devices a URL ending in gif loads as a plain drawable.
                if (MagicHelper.getInstance().isDeviceEnable() && realUrlLowerCase.endsWith("gif")) {
                    builder.setAsDrawable(false);
                    builder.setAsGif(true);
                    builder.setAsSvg(false);
                    builder.setAsWebp(false);
                    ImageLoaderManager.getInstance().loadGif(imageView, realUrl, builder.build(), listener);
                } else {
                    builder.setAsDrawable(true);
                    builder.setAsGif(false);
                    builder.setAsSvg(false);
                    builder.setAsWebp(false);
                    ImageLoaderManager.getInstance().loadImage(imageView, realUrl, builder.build(), listener);
                }
            });

        } catch (Exception e) {
            // Catches only failures raised while scheduling the lookup, because the callback runs
            // later, outside this try. The fallback loads the raw URL with the caller's original
            // config.
            ImageLoaderManager.getInstance().loadImage(imageView, url, imageLoadConfig, listener);
            KidsLogUtil.printStackTrace(e);
        }
    }

    /**
     * 加载图片到自定义KidsImageTarget
     *
     * @param target
     * @param url
     * @param callback
     */
    public static void load(KidsImageTarget target, String url, @Nullable KidsImageLoadCallback callback) {
        // Custom targets skip the cache-file lookup and go straight to KidsGlideImageLoader.
        KidsGlideImageLoader.get().loadImage(target, url, callback);
    }

    public static void load(KidsImageTarget target, String url) {
        KidsGlideImageLoader.get().loadImage(target, url);
    }
}
