package com.jalnoren.utils.imageloader.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.jalnoren.baseservice.R;
import com.jalnoren.utils.imageloader.FixSvgaImageView;
import com.jalnoren.utils.imageloader.glide.pag.PagDrawable;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.world.component.util.image.ImageController;
import com.jalnoren.world.component.util.image.glide.PagView;
import com.opensource.svgaplayer.SVGADrawable;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

import org.libpag.PAGFile;

/**
 * 图片视图：普通图片、GIF 与 SVGA 显示在图片子视图里，PAG 显示在按需创建的 PagView 里。
 * Glide loads into it through KidsGlideImageLoader (it is a KidsImageTarget).
 */
public class KidsImageView extends AutoFrameLayout implements KidsImageTarget, ImageController.IImage, IImageLog {

    /** Indexed by the kidsCompatScaleType attribute. */
    public static final ImageView.ScaleType[] scaleTypes = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE
    };

    public final FixSvgaImageView svgaView;
    /** The last loaded resource; null after onLoadCleared. */
    public @Nullable Drawable drawable;
    public @Nullable Request request;
    public final SizeDeterminer sizeDeterminer = new SizeDeterminer(this);
    public boolean usedInRecyclerView = false;
    /** Created on the first PAG resource. */
    public @Nullable PagView pagView;
    public final AutoRoundViewHelper roundHelper = new AutoRoundViewHelper();

    public KidsImageView(Context context) {
        this(context, null);
    }

    public KidsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KidsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        svgaView = new FixSvgaImageView(context);
        addView(svgaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KidsImageView);
        usedInRecyclerView = typedArray.getBoolean(R.styleable.KidsImageView_kidsInRecyclerView, false);
        svgaView.setAdjustViewBounds(typedArray.getBoolean(R.styleable.KidsImageView_kidsAdjustViewBounds, false));
        int scaleType = typedArray.getInt(R.styleable.KidsImageView_kidsCompatScaleType, -1);
        if (scaleType >= 0 && scaleType < scaleTypes.length) {
            setScaleType(scaleTypes[scaleType]);
        }
        int resId = typedArray.getResourceId(R.styleable.KidsImageView_kidsSrc, 0);
        if (resId != 0) {
            svgaView.setImageResource(resId);
        }
        typedArray.recycle();
        roundHelper.bindView(this, attrs);
    }

    public final void ensurePagView() {
        if (pagView == null) {
            pagView = new PagView(getContext());
            addView(pagView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setPagScaleWithScaleType(svgaView.getScaleType());
        }
    }

    // PAG scale modes: 0 none, 1 stretch, 2 letterbox, 3 zoom
    private void setPagScaleWithScaleType(ImageView.ScaleType scaleType) {
        if (pagView != null) {
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                pagView.setScaleMode(1);
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                pagView.setScaleMode(2);
            } else if (scaleType == ImageView.ScaleType.FIT_START) {
                pagView.setScaleMode(0);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                pagView.setScaleMode(3);
            }
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        svgaView.setScaleType(scaleType);
        setPagScaleWithScaleType(scaleType);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return svgaView.getScaleType();
    }

    /** Plays the current PAG, SVGA or GIF; a PAG in a list plays only while ImageController allows. */
    public final void resumeAnimation() {
        if (drawable == null) {
            return;
        }
        try {
            if (drawable instanceof PagDrawable) {
                svgaView.setVisibility(View.GONE);
                if (pagView == null) {
                    return;
                }
                pagView.setVisibility(View.VISIBLE);
                if (!usedInRecyclerView || ImageController.INSTANCE.canPlay()) {
                    pagView.play();
                } else {
                    pagView.setCurrentFrame(1);
                }
            } else if (drawable instanceof SVGADrawable) {
                if (pagView != null) {
                    pagView.setVisibility(View.GONE);
                }
                svgaView.setVisibility(View.VISIBLE);
                svgaView.startAnimation();
            } else if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /** Pauses the current animation; an SVGA holds its frame when useStaticFrameForSvga. */
    public final void pauseAnimation(boolean useStaticFrameForSvga) {
        if (drawable == null) {
            return;
        }
        try {
            if (drawable instanceof PagDrawable && pagView != null) {
                pagView.pause();
            } else if (drawable instanceof SVGADrawable) {
                if (useStaticFrameForSvga) {
                    svgaView.stepToFrame(((SVGADrawable) drawable).getCurrentFrame(), false);
                } else {
                    svgaView.stopAnimation();
                }
            } else if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        roundHelper.draw(canvas);
        // PAG content is not drawn on a software canvas
        if (canvas.isHardwareAccelerated() || !(drawable instanceof PagDrawable)) {
            super.dispatchDraw(canvas);
        }
    }

    /** Shows a drawable directly, without Glide; the loaded resource is kept. */
    public void setImageDrawable(Drawable drawable) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setImageDrawable(drawable);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
    }

    public void setImageResource(int resId) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setImageResource(resId);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
    }

    /** Plays a PAG file from the assets, without Glide. */
    public final void loadPagInAsset(String pagFile) {
        PAGFile file = PAGFile.Load(getContext().getAssets(), pagFile);
        drawable = new PagDrawable(file);
        svgaView.setVisibility(View.GONE);
        ensurePagView();
        pagView.setVisibility(View.VISIBLE);
        pagView.setComposition(file);
        pagView.setRepeatCount(0);
        pagView.play();
    }

    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        this.usedInRecyclerView = usedInRecyclerView;
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        sizeDeterminer.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        sizeDeterminer.removeCallback(cb);
    }

    @NonNull
    @Override
    public SizeDeterminer getSizeDeterminer() {
        return sizeDeterminer;
    }

    @NonNull
    public ImageView getImageView() {
        return svgaView;
    }

    @Nullable
    public PagView getPagView() {
        return pagView;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStart() {
        resumeAnimation();
    }

    @Override
    public void onStop() {
        pauseAnimation(false);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAnimation();
        if (usedInRecyclerView) {
            ImageController.INSTANCE.getImages().add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAnimation(false);
        if (usedInRecyclerView) {
            ImageController.INSTANCE.getImages().remove(this);
        }
    }

    public void startAnimation() {
        resumeAnimation();
    }

    public void stopAnimation() {
        pauseAnimation(false);
    }

    @Override
    public void play() {
        post(this::resumeAnimation);
    }

    @Override
    public void pause() {
        post(() -> pauseAnimation(false));
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }
        svgaView.setVisibility(View.VISIBLE);
        svgaView.stopAnimation(true);
        // A reload keeps the current image; the placeholder shows only when nothing loaded yet.
        if (drawable == null) {
            svgaView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        log("KidsImageView#onLoadFailed placeholder = %s", errorDrawable);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }
        svgaView.setVisibility(View.VISIBLE);
        svgaView.stopAnimation(true);
        if (drawable == null) {
            svgaView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        drawable = resource;
        post(() -> {
            if (resource instanceof PagDrawable) {
                ensurePagView();
                pagView.setComposition(((PagDrawable) resource).getPagFile());
            } else {
                svgaView.setImageDrawable(resource);
            }
            resumeAnimation();
        });
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        sizeDeterminer.clearCallbacksAndListener();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
        if (drawable instanceof PagDrawable) {
            ((PagDrawable) drawable).onClear();
        }
        drawable = null;
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
        svgaView.setVisibility(View.VISIBLE);
        svgaView.stopAnimation(true);
    }
}
