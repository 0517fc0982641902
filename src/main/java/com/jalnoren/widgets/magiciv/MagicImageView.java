/*
 * Loads SVGA animations into an SVGA player view from an http(s) URL, a local file path or an
 * assets name, and tracks which path the view last asked for. load() sends the path through
 * loadImageBy, which tags the view with the path first. For URLs it tries the memory cache, then
 * the disk cache, and otherwise starts a background download while decoding straight from the URL.
 * Every decode reports back through ParseCompletion, which applies the result only if the view's
 * tag still matches its path. For URLs the view is also resized from a size query parameter, with
 * the original layout sizes kept in view tags so a rejected later load can restore them. In
 * RecyclerView mode, playback follows a global play switch and bus events that are subscribed on
 * attach and dropped on detach.
 */
package com.jalnoren.widgets.magiciv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.baseservice.R;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.magiciv.cache.LocalCacheUtils;
import com.jalnoren.widgets.magiciv.cache.MemoryCacheUtils;
import com.jalnoren.widgets.magiciv.cache.NetCacheUtils;
import com.jalnoren.widgets.magiciv.callback.LoadCallback;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

public class MagicImageView extends SVGAImageView implements IImageView {
    private final static String TAG = MagicImageView.class.getSimpleName();

    /**
     * When true, frames are kept after stop and detach, autoplay on attach depends on the global
     * play switch, and the view listens for SVGA_PLAY_ENABLE events.
     */
    private boolean isUsedInRecyclerView = false;
    /**
     * Zero means no resource; this is also the value when the XML attribute is absent.
     */
    private int placeholderResId = 0;
    private int errorPlaceholderResId = 0;
    private boolean isUseSelectableEffect = false;
    /**
     * When false, the view ignores the global MagicHelper switch and the bus events, and always
     * plays on attach and on decode completion.
     */
    private boolean magicHelperEnable = true;
    /**
     * Created in the constructor; draw and setRound still check it for null before use.
     */
    private AutoRoundViewHelper helper;
    /**
     * Path of the last load that loadImageBy accepted, or null after a rejected one; accepted only
     * means decoding was started, not that it succeeded.
     */
    private String currentSvgaUrl;

    public MagicImageView(@NonNull Context context) {
        this(context, null);
    }

    public MagicImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new AutoRoundViewHelper();
        helper.bindView(this, attrs);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MagicImageView);
        // Each flag changes only when its attribute is present, so the parent's clear-after-stop
        // and clear-after-detach defaults stay otherwise.
        if (typedArray.hasValue(R.styleable.MagicImageView_inRecyclerView)) {
            isUsedInRecyclerView = typedArray.getBoolean(R.styleable.MagicImageView_inRecyclerView, false);
            setClearsAfterStop(!isUsedInRecyclerView);
            setClearsAfterDetached(!isUsedInRecyclerView);
        }
        if (typedArray.hasValue(R.styleable.MagicImageView_placeholder)) {
            placeholderResId = typedArray.getResourceId(R.styleable.MagicImageView_placeholder, 0);
        }
        if (typedArray.hasValue(R.styleable.MagicImageView_errorPlaceholder)) {
            errorPlaceholderResId = typedArray.getResourceId(R.styleable.MagicImageView_errorPlaceholder, 0);
        }
        // View.setForeground is only available from API 23, so on older devices the selectable
        // effect attribute is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (typedArray.hasValue(R.styleable.MagicImageView_useSelectableEffect)) {
                isUseSelectableEffect = typedArray.getBoolean(R.styleable.MagicImageView_useSelectableEffect, false);
                if (isUseSelectableEffect) {
                    TypedValue typedValue = new TypedValue();
                    // The theme attribute is resolved to a resource id, then read back through a
                    // one-entry TypedArray to get a drawable; that array is recycled before the
                    // drawable is set as the foreground.
                    getContext().getTheme().resolveAttribute(
                            android.R.attr.selectableItemBackground, typedValue, true);
                    int[] attrs2 = new int[]{android.R.attr.selectableItemBackground};
                    TypedArray typedArray2 = getContext().getTheme()
                            .obtainStyledAttributes(typedValue.resourceId, attrs2);
                    Drawable drawable = typedArray2.getDrawable(0);
                    typedArray2.recycle();
                    setForeground(drawable);
                }
            }
        }
        typedArray.recycle();
    }

    /**
     * 根据链接中 key 为 size 的参数动态设置控件尺寸，参数格式如 size=720x1280 或 size=720X1280
     *
     * @param url 图片地址
     */
    private void dynamicSetViewSize(String url) {
        // Example: size=720X1280 is lowercased and split into 720 and 1280; a missing value or a
        // value that does not split into two parts leaves both at 0, and the method then changes
        // nothing.
        int width, height;
        String sizeStr = Uri.parse(url)
                .getQueryParameter("size");
        if (!TextUtils.isEmpty(sizeStr)) {
            String[] tempArr = sizeStr.toLowerCase()
                    .split("x");
            if (tempArr.length == 2) {
                width = Integer.parseInt(tempArr[0]);
                height = Integer.parseInt(tempArr[1]);
            } else {
                width = height = 0;
            }
        } else {
            width = height = 0;
        }
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int originWidth = params.width, originHeight = params.height;
            //存储原始尺寸
            if (getTag(R.id.tag_miv_layout_w) != null) {
                originWidth = (int) getTag(R.id.tag_miv_layout_w);
                originHeight = (int) getTag(R.id.tag_miv_layout_h);
            } else {
                setTag(R.id.tag_miv_layout_w, originWidth);
                setTag(R.id.tag_miv_layout_h, originHeight);
            }
            // Both dimensions wrap: the view takes the given size if it fits the screen, otherwise
            // it is scaled to the screen width, or to the height if that is still too tall.
            // Example: 1440x1280 on a 1080x1920 screen gives 1080 by 1080*1280/1440 = 960.
            if (originWidth == ViewGroup.LayoutParams.WRAP_CONTENT && originHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                //在原有的像素范围内进行适配
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
                        .getMetrics(metrics);

                int maxWidth = metrics.widthPixels, maxHeight = metrics.heightPixels;
                if (width <= maxWidth && height <= maxHeight) {
                    params.width = width;
                    params.height = height;
                } else {
                    //按照宽对齐
                    int tempWidth = maxWidth;
                    int tempHeight = tempWidth * height / width;
                    if (tempHeight > maxHeight) {
                        //按照高对齐
                        tempWidth = maxHeight * width / height;
                        // maxHeight * height / height is simply maxHeight, so this branch fits the
                        // height to the screen exactly.
                        tempHeight = maxHeight * height / height;
                    }
                    width = tempWidth;
                    height = tempHeight;
                }
            } else if (originWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                //高度已经确定，宽度为WRAP，按高度等比缩放
                int originH = getMeasuredHeight();
                // Example: size=720x1280 with a measured height of 640 gives width 640*720/1280 =
                // 360, and the height stays 640.
                width = originH * width / height;
                height = originH * height / height;
            } else if (originHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                //宽度已经确定，高度为WRAP，按宽度等比缩放
                int originW = getMeasuredWidth();
                int tempWidth = originW * width / width;
                // Example: size=720x1280 with a measured width of 360 gives height 360*1280/720 =
                // 640, and the width stays 360.
                height = originW * height / width;
                width = tempWidth;
            } else {
                // Neither dimension wraps: both measured sizes are kept if positive; otherwise the
                // size is scaled from the measured width, or failing that from the measured
                // height.
                int originW = getMeasuredWidth(), originH = getMeasuredHeight();
                if (originW > 0 && originH > 0) {
                    width = originW;
                    height = originH;
                } else if (originW > 0) {
                    int tempWidth = originW * width / width;
                    height = originW * height / width;
                    width = tempWidth;
                } else {
                    width = originH * width / height;
                    height = originH * height / height;
                }
            }
            params.width = width;
            params.height = height;
            // Hiding and showing the view again makes it go through layout with the new params.
            setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }

    private void revertOriginLayoutParams() {
        // Nothing was saved, so no size-based resize has happened yet and there is nothing to
        // restore.
        if (getTag(R.id.tag_miv_layout_w) == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) getTag(R.id.tag_miv_layout_w);
        layoutParams.height = (int) getTag(R.id.tag_miv_layout_h);
        setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 加载图片
     *
     * @param path     文件路径，可以是三种格式：文件，Assets或网络三种格式地址
     * @param callback 完成后回调
     */
    @Override
    public void load(final String path, final LoadCallback callback) {
        // False means the path was rejected up front: empty, no ".svga", or a failed cache or URL
        // read. In that case the sizes are restored and the failure is reported here; failures
        // during decoding arrive later through ParseCompletion.onError.
        if (!loadImageBy(path, callback)) {
            revertOriginLayoutParams();
            currentSvgaUrl = null;
            if (null != callback) {
                callback.onFail(path);
            }
        } else {
            currentSvgaUrl = path;
        }
    }

    @Override
    public void load(String path) {
        this.load(path, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Autoplay is held back only when the view is in a RecyclerView, the helper is enabled and
        // the global switch says not to play.
        if (!isUsedInRecyclerView || !magicHelperEnable || MagicHelper.getInstance().isPlayEnable()) {
            startAnimation();
        }
        if (isUsedInRecyclerView) {
            // The subscription is keyed on this view and removed in onDetachedFromWindow; true
            // resumes from the current frame and false freezes on it.
            KidsRxBus.registerMain(this, KidsEvent.SVGA_PLAY_ENABLE, (Boolean aBoolean) -> {
                if (!magicHelperEnable) {
                    return;
                }
                if (aBoolean) {
                    resume();
                } else {
                    pause();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAnimation();
        if (isUsedInRecyclerView) {
            KidsRxBus.unregisterAll(this);
        }
    }

    public String getCurrentSvgaUrl() {
        return currentSvgaUrl;
    }

    public void pause() {
        // Does nothing unless the current drawable is an SVGA drawable, for example while a plain
        // image is shown.
        final Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            stepToFrame(((SVGADrawable) drawable).getCurrentFrame(), false);
        }
    }

    public void resume() {
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            stepToFrame(((SVGADrawable) drawable).getCurrentFrame(), true);
        }
    }

    @Override
    public void setErrorPlaceholder(@DrawableRes int errorResId) {
        this.errorPlaceholderResId = errorResId;
    }

    public void setMagicHelperEnable(boolean magicHelperEnable) {
        this.magicHelperEnable = magicHelperEnable;
    }

    @Override
    public void setPlaceholder(@DrawableRes int holderResId) {
        this.placeholderResId = holderResId;
    }

    @Override
    public void setImageResource(int resId) {
        // Each of the three setters stops any running animation before replacing the image;
        // onComplete also goes through setImageDrawable, which is why it restarts or steps the
        // animation afterwards.
        stopAnimation(true);
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        stopAnimation(true);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        stopAnimation(true);
        super.setImageBitmap(bm);
    }

    @Override
    public void setUsedInRecyclerView(boolean inRecyclerView) {
        // Runtime counterpart of the inRecyclerView attribute, setting the same clear flags.
        isUsedInRecyclerView = inRecyclerView;
        setClearsAfterStop(!isUsedInRecyclerView);
        setClearsAfterDetached(!isUsedInRecyclerView);
    }


    private boolean checkIsLocalFile(String path) {
        try {
            File file = new File(path);
            // Any exception from File is reported as not local, which sends the path on to the
            // assets branch.
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadSVGA(String path, FileInputStream inputStream, LoadCallback callback,
                             SVGAParser svgaParser) {
        // Returns true once decoding has been handed to the parser; the cache key comes from the
        // path so the parser can tell entries apart.
        if (inputStream == null) {
            return false;
        }
        try {
            svgaParser.decodeFromInputStream(inputStream, SVGACache.INSTANCE.buildCacheKey(path), new ParseCompletion(path, callback), true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean loadImageBy(final String path, final LoadCallback callback) {
        // The tag is set before any check, even for an empty path, so a late completion for an
        // earlier request sees a different tag and is dropped.
        setTag(R.id.tag_current_http_url, path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Case-insensitive substring test, so a URL such as .../a.SVGA?size=720x1280 passes.
        if (!path.toLowerCase().contains(".svga")) {
            return false;
        }
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        svgaParser.init(getContext());
        FileInputStream inputStream;
        if (path.startsWith("http://") || path.startsWith("https://")) {//如果是网络地址，那么从本地缓存找
            // Posted so it runs after the pending layout pass, because the scaling
            // reads getLayoutParams() and the measured size.
            post(() -> dynamicSetViewSize(path));
            try {
                // Lookup order is memory, then disk, then network. A disk hit is also stored in
                // the memory cache so the next load of the same URL is served from memory.
                File file = MemoryCacheUtils.getInstance().getFileFromMemory(path);
                if (file != null) {
                    inputStream = new FileInputStream(file.getAbsoluteFile());
                    LogUtil.info(TAG, "从内存中获取SVGA");
                    return loadSVGA(path, inputStream, callback, svgaParser);
                } else {
                    file = LocalCacheUtils.getInstance().getFileFromLocal(path);
                    if (file != null) {
                        inputStream = new FileInputStream(file.getAbsoluteFile());
                        MemoryCacheUtils.getInstance().setFileToMemory(path, file);
                        LogUtil.info(TAG, "从本地获取SVGA");
                        return loadSVGA(path, inputStream, callback, svgaParser);
                    } else {
                        //无缓存时在后台下载到缓存，同时直接从网络解析
                        KidsThreadUtil.executeMore(() -> NetCacheUtils.getInstance().getFileFromNet(path), "MagicImageView#loadImageBy");
                        svgaParser.decodeFromURL(new URL(path), new ParseCompletion(path, callback));
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when an exception was thrown above; load then restores the layout sizes
            // and calls onFail.
            return false;
        } else if (checkIsLocalFile(path)) {//本地文件请求
            try {
                inputStream = new FileInputStream(path);
                svgaParser.decodeFromInputStream(inputStream, SVGACache.INSTANCE.buildCacheKey(path), new ParseCompletion(path, callback), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {//Assets文件加载
            try {
                svgaParser.decodeFromAssets(path, new ParseCompletion(path, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper gets the canvas before the view's own content is drawn.
        if (helper != null) {
            helper.draw(canvas);
        }
        super.draw(canvas);
    }

    public void setRound(float radius) {
        if (helper != null) {
            helper.setRound(radius);
        }
    }

    public void setRound(float topLeftRadius, float topRightRadius, float bottomRightRadius,
                         float bottomLeftRadius) {
        if (helper != null) {
            helper.setRound(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        }
    }

    /**
     * Result handler for one load request; it keeps the requested path and callback and holds the
     * view through a weak reference.
     */
    private class ParseCompletion implements SVGAParser.ParseCompletion {

        private String filePath;
        private LoadCallback loadCallback;
        private WeakReference<MagicImageView> weakRef;

        ParseCompletion(String filePath, LoadCallback clb) {
            weakRef = new WeakReference<>(MagicImageView.this);
            this.filePath = filePath;
            this.loadCallback = clb;
        }

        private
        @Nullable
        SVGAImageView getRef() {
            if (null == weakRef) {
                return null;
            }
            return weakRef.get();
        }

        @Override
        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
            // If the weak reference has been cleared, the result is dropped and no callback is
            // made.
            if (null == getRef()) {
                return;
            }
            String imgUrl = (String) getRef().getTag(R.id.tag_current_http_url);
            //只处理控件当前请求的地址
            if (!TextUtils.equals(filePath, imgUrl)) {
                return;
            }
            SVGADrawable drawable = new SVGADrawable(videoItem);
            // The drawable uses this view's current scale type.
            drawable.setScaleType(getScaleType());
            getRef().setImageDrawable(drawable);
            // With the helper enabled and global play off, the view shows frame 0 paused instead
            // of playing.
            if (magicHelperEnable && !MagicHelper.getInstance().isPlayEnable()) {
                getRef().stepToFrame(0, false);
            } else {
                getRef().startAnimation();
            }
            if (null != loadCallback) {
                loadCallback.onSuccess(filePath);
            }
        }

        @Override
        public void onError() {
            String tag = (String) getRef().getTag(R.id.tag_current_http_url);
            //只处理控件当前请求的地址
            if (!filePath.equals(tag)) {
                return;
            }
            if (null != loadCallback) {
                loadCallback.onFail(filePath);
            }
        }
    }


    /**
     * Used as Config.use(context).setup(debug) to set SVGA logging and install the HTTP cache.
     */
    public static class Config {
        private Context context;

        private Config(Context context) {
            this.context = context;
        }

        public void setup(boolean isDebug) {
            SVGALogger.INSTANCE.setLogEnabled(isDebug);
            File cacheDir = new File(context.getCacheDir(), "http");
            try {
                // Installs a 128 MiB HttpResponseCache in an "http" folder under the app cache
                // directory for HttpURLConnection requests; if install fails, the stack trace is
                // printed and setup carries on.
                HttpResponseCache.install(cacheDir, 1024 * 1024 * 128);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public static Config use(Context cxt) {
            return new Config(cxt);
        }
    }
}
