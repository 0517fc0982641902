/*
 * A single, eagerly created instance turns each call into a Glide request. All ImageView overloads
 * go through the private load method, which picks GIF, bitmap or default decoding, applies the
 * ImageLoadConfig options one by one and starts the request on the view. loadBitmap instead hands
 * a bitmap to a listener and falls back on the context stored by init. showDefaultPic is shared by
 * every later request.
 */
package com.ralbetec.jalnoren.core.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.LibraryGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * The app's image loader, on Glide: pictures by URL or resource into an ImageView with an
 * {@link ImageLoadConfig}, GIFs, and bitmaps for code.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    /**
     * Only the application context is stored, so the singleton does not hold an activity.
     */
    private Context context;
    private boolean showDefaultPic = true;
    /** Extra Glide decoders (WebP, SVG); none is installed in this build. */
    private LibraryGlideModule webpGlideService;
    private LibraryGlideModule svgGlideService;

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** When false, placeholder and error pictures are not shown. */
    public void setShowDefaultPic(boolean showDefaultPic) {
        this.showDefaultPic = showDefaultPic;
    }

    public LibraryGlideModule getWebpGlideService() {
        return webpGlideService;
    }

    public LibraryGlideModule getSvgGlideService() {
        return svgGlideService;
    }

    public void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, null, null);
    }

    public void loadImage(ImageView imageView, String url, ImageLoadConfig config) {
        loadImage(imageView, url, config, null);
    }

    public void loadImage(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        load(imageView, url, config, listener, false);
    }

    public void loadImage(ImageView imageView, int resId, ImageLoadConfig config) {
        load(imageView, resId, config, null, false);
    }

    public void loadGif(ImageView imageView, String url, ImageLoadConfig config) {
        loadGif(imageView, url, config, null);
    }

    public void loadGif(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        load(imageView, url, config, listener, true);
    }

    /** WebP goes through Glide's own decoder. */
    public void loadWebp(ImageView imageView, String url, ImageLoadConfig config) {
        load(imageView, url, config, null, false);
    }

    public void loadBitmap(Context ctx, String url, final BitmapLoaderListener listener) {
        // A null ctx falls back to the context from init; if init never ran or the activity is
        // destroyed, the listener gets onError at once and no request starts.
        Context use = ctx != null ? ctx : context;
        if (use == null || isDestroyed(use)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // CustomTarget's no-argument constructor asks for the original size, so the bitmap is
        // decoded at full resolution; Glide calls these callbacks on the main thread.
        Glide.with(use).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void load(ImageView imageView, Object model, ImageLoadConfig config, final ImageLoaderListener listener, boolean gif) {
        // Requests for a view whose activity is destroyed are dropped silently, because Glide
        // refuses to start a load for a destroyed activity.
        if (imageView == null || isDestroyed(imageView.getContext())) {
            return;
        }
        if (config == null) {
            config = new ImageLoadConfig.Builder().build();
        }
        // The gif flag from loadGif forces GIF decoding whatever the config says; asBitmap applies
        // only when neither the flag nor the config asks for GIF.
        RequestBuilder<?> request = gif || config.isAsGif()
                ? Glide.with(imageView).asGif().load(model)
                : config.isAsBitmap() ? Glide.with(imageView).asBitmap().load(model) : Glide.with(imageView).load(model);
        // Placeholder and error pictures need both the global showDefaultPic switch and a non-zero
        // resource id in the config.
        if (showDefaultPic && config.getPlaceHolderResId() != 0) {
            request = request.placeholder(config.getPlaceHolderResId());
        }
        if (showDefaultPic && config.getErrorResId() != 0) {
            request = request.error(config.getErrorResId());
        }
        // Crop type 0 fits the whole picture inside the view; any other value crops the picture to
        // fill the view.
        request = config.getCropType() == 0 ? request.fitCenter() : request.centerCrop();
        if (config.isCropCircle()) {
            request = request.circleCrop();
        }
        if (config.getDiskCache() != null) {
            request = request.diskCacheStrategy(config.getDiskCache());
        }
        if (config.getPriority() != null) {
            request = request.priority(config.getPriority());
        }
        // The override applies only when the array holds exactly a width and a height: {200, 300}
        // decodes at 200 by 300 px, and any other length is ignored.
        if (config.getSize() != null && config.getSize().length == 2) {
            request = request.override(config.getSize()[0], config.getSize()[1]);
        }
        // Memory caching is set on every request, from the config's flag.
        request = request.skipMemoryCache(config.isSkipMemoryCache());
        // Cross-fade is a Drawable transition, so it is added only when neither the gif flag nor
        // asBitmap is set.
        if (config.isCrossFade() && !gif && !config.isAsBitmap()) {
            ((RequestBuilder<Drawable>) request).transition(DrawableTransitionOptions.withCrossFade(config.getCrossDuration()));
        }
        if (listener != null) {
            request = request.addListener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    listener.onError();
                    // Returning false lets Glide go on to put the error picture or the loaded
                    // image into the view; the listener only learns the outcome.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    /** Empties Glide's disk cache; it does disk work, so it runs off the main thread. */
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    private static boolean isDestroyed(Context context) {
        // Walks down the wrapper chain to the first Activity, so a themed wrapper around an
        // activity reports that activity's state; the application context, or any context that
        // isn't a wrapper, counts as not destroyed.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
