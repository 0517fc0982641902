/*
 * Shows one image that can be a plain drawable, a GIF, an SVGA animation or a PAG animation, by
 * stacking a full-size KidsSvgaImageView child under a PagView child that is created only when
 * first needed. The target callbacks onLoadStarted, onResourceReady, onLoadCleared and
 * onLoadFailed keep the loaded resource in drawable and switch which child is visible.
 * resumeAnimation and pauseAnimation then choose how to start or stop from drawable's runtime
 * type. Lifecycle hooks, window attach and detach, and the posted play and pause all route into
 * those two methods, and list-flagged views register in ImageController.images while attached.
 */
package com.jalnoren.world.component.util.image.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.imageloader.glide.pag.PagDrawable;
import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.image.ImageController;
import com.jalnoren.world.component.util.image.load.KidsImageLoadCallback;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;


import org.libpag.PAGFile;

/**
 * 图片视图：支持普通图片、GIF、SVGA 和 PAG
 */
public class KidsImageView extends AutoFrameLayout implements KidsImageTarget, ImageController.IImage, ILog {

    // 下标与 kidsCompatScaleType 属性取值对应
    public static final ImageView.ScaleType[] scaleTypes = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE
    };

    /**
     * Always present and used for plain drawables, GIFs and SVGA; getScaleType reads its value
     * from this child.
     */
    public final KidsSvgaImageView svgaView;
    /**
     * The resource last given by onResourceReady or loadPagInAsset; its type decides what
     * resumeAnimation and pauseAnimation do, and only onLoadCleared sets it back to null.
     * setImageDrawable and setImageResource leave it unchanged.
     */
    public @Nullable Drawable drawable;
    public @Nullable Request request;
    public final KidsImageTarget.SizeDeterminer sizeDeterminer = new KidsImageTarget.SizeDeterminer(this);
    /**
     * When true, attaching adds this view to ImageController.images and PAG playback waits for
     * ImageController.canPlay; set from the kidsInRecyclerView attribute or setUsedInRecyclerView.
     */
    public boolean usedInRecyclerView = false;
    /**
     * Null until ensurePagView runs; other uses check for null first, and onResourceReady calls
     * ensurePagView just before using it.
     */
    public @Nullable PagView pagView;

    public final AutoRoundViewHelper roundHelper = new AutoRoundViewHelper();

    /**
     * Given to the PAG child only in loadPagInAsset; PAG resources arriving through
     * onResourceReady are not given this count.
     */
    public int repeatCount = 0;

    public KidsImageView(Context context) {
        this(context, null);
    }

    public KidsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KidsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        svgaView = new KidsSvgaImageView(context);
        // The SVGA child fills this frame.
        addView(svgaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalnoren.world.component.util.image.R.styleable.KidsImageView);
        if (typedArray.hasValue(com.jalnoren.world.component.util.image.R.styleable.KidsImageView_kidsInRecyclerView)) {
            usedInRecyclerView = typedArray.getBoolean(com.jalnoren.world.component.util.image.R.styleable.KidsImageView_kidsInRecyclerView, false);
        }
        svgaView.setAdjustViewBounds(typedArray.getBoolean(com.jalnoren.world.component.util.image.R.styleable.KidsImageView_kidsAdjustViewBounds, false));
        // The attribute value indexes scaleTypes, for example 6 picks CENTER_CROP, while the
        // default -1 or any value of 8 or more is ignored. No PAG child exists yet, so only the
        // SVGA child receives the scale type here.
        int scaleType = typedArray.getInt(com.jalnoren.world.component.util.image.R.styleable.KidsImageView_kidsCompatScaleType, -1);
        if ((scaleType >= 0) && (scaleType < KidsImageView.scaleTypes.length)) {
            setScaleType(KidsImageView.scaleTypes[scaleType]);
        }
        // A kidsSrc resource is shown at once in the SVGA child without setting drawable, so
        // animation control does not apply to it.
        int resId = typedArray.getResourceId(com.jalnoren.world.component.util.image.R.styleable.KidsImageView_kidsSrc, 0);
        if (resId != 0) {
            svgaView.setVisibility(View.VISIBLE);
            svgaView.setImageResource(resId);
        }
        typedArray.recycle();
        roundHelper.bindView(this, attrs);
        // dispatchDraw draws a PAG child only on a hardware-accelerated canvas, and this layer
        // gives the frame one.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Creates the PAG child once; added after svgaView, it is drawn above it, and it takes over
     * the SVGA child's current scale type so both children scale alike. Later calls do nothing.
     */
    public final void ensurePagView() {
        if (pagView == null) {
            pagView = new PagView(getContext());
            addView(pagView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setPagScaleWithScaleType(svgaView.getScaleType());
        }
    }

    // 将 ScaleType 映射为 PAG 的缩放模式
    private void setPagScaleWithScaleType(ImageView.ScaleType scaleType) {
        // Only FIT_XY, FIT_CENTER, FIT_START and CENTER_CROP have a PAG counterpart; any other
        // scale type leaves the PAG child's previous mode in place. Does nothing before the PAG
        // child exists, so ensurePagView applies the mapping again when it creates one.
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

    /**
     * 同时设置 SVGA 视图与 PAG 视图的缩放方式
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        svgaView.setScaleType(scaleType);
        setPagScaleWithScaleType(scaleType);
        log("setScaleType#scaleType = %s", scaleType);
    }

    /**
     * 按当前 Drawable 类型恢复播放 PAG、SVGA 或 GIF；
     * 列表中的 PAG 仅在允许播放时播放，否则停在第 1 帧
     */
    public final void resumeAnimation() {
        // With no stored resource there is nothing to resume, for example right after
        // onLoadCleared.
        if (drawable == null) {
            return;
        }
        try {
            if (drawable instanceof PagDrawable) {
                // The SVGA child is hidden so the PAG child shows through; with no PAG child there
                // is nothing to start.
                svgaView.setVisibility(View.GONE);
                if (pagView == null) {
                    return;
                }
                pagView.setVisibility(View.VISIBLE);
                if (!usedInRecyclerView) {
                    pagView.play();
                } else {
                    if (ImageController.canPlay()) {
                        pagView.play();
                    } else {
                        pagView.setCurrentFrame(1);
                    }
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
            // Failures while switching playback are reported without rethrowing, so the calling
            // lifecycle or load callback continues normally.
            KidsLog.reportThrowable(e, false);
        }
    }

    /**
     * 暂停当前动画；useStaticFrameForSvga 为 true 时 SVGA 停在当前帧，否则停止动画
     */
    public final void pauseAnimation(boolean useStaticFrameForSvga) {
        if (drawable == null) {
            return;
        }
        try {
            // With no PAG child the PAG branch is skipped and the remaining type checks are tried
            // instead.
            if (drawable instanceof PagDrawable && pagView != null) {
                pagView.pause();
            } else if (drawable instanceof SVGADrawable) {
                if (useStaticFrameForSvga) {
                    // Jumping to the drawable's own current frame with play set to false is what
                    // freezes the SVGA where it stood.
                    svgaView.stepToFrame(((SVGADrawable) drawable).getCurrentFrame(), false);
                } else {
                    svgaView.stopAnimation();
                }
            } else if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        roundHelper.draw(canvas);
        // Children are skipped only when the canvas is software-rendered and the stored resource
        // is PAG; then neither child is drawn, the SVGA child included.
        if (canvas.isHardwareAccelerated() || !(drawable instanceof PagDrawable)) {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Shows the drawable directly in the SVGA child and hides and pauses any PAG child, while
     * drawable keeps the last loaded resource for later resume or pause calls.
     */
    public void setImageDrawable(Drawable drawable) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setImageDrawable(drawable);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
    }

    /**
     * Same child switch as setImageDrawable, for a resource id.
     */
    public void setImageResource(int resId) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setImageResource(resId);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
    }

    @Override
    @NonNull
    public SizeDeterminer getSizeDeterminer() {
        return sizeDeterminer;
    }

    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        this.usedInRecyclerView = usedInRecyclerView;
    }

    @Override
    public void onStop() {
        // A lifecycle stop fully stops SVGA instead of freezing a frame, and pauses PAG or GIF.
        pauseAnimation(false);
    }

    @Override
    public void onStart() {
        resumeAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the stored resource whenever the view returns to a window, for example a list
        // row scrolled back into view.
        resumeAnimation();
        if (usedInRecyclerView) {
            // Paired with the removal in onDetachedFromWindow, so ImageController.images holds
            // only attached list views.
            ImageController.images.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAnimation(false);
        if (usedInRecyclerView) {
            ImageController.images.remove(this);
        }
    }

    @Override
    public void onDestroy() {
    }

    public void startAnimation() {
        resumeAnimation();
    }

    public void stopAnimation() {
        pauseAnimation(false);
    }

    /**
     * The work is posted instead of run here, so it executes later on the view's message queue and
     * acts on whatever drawable holds at that moment.
     */
    @Override
    public void play() {
        // 投递到 UI 线程执行动画
        post(new Runnable() {
            @Override
            public void run() {
                resumeAnimation();
            }
        });
    }

    @Override
    public void pause() {
        post(new Runnable() {
            @Override
            public void run() {
                pauseAnimation(false);
            }
        });
    }

    /**
     * Affects only the SVGA child's layer; the frame keeps the hardware layer set in the
     * constructor.
     */
    public void setImageLayerType(int layerType, @Nullable Paint paint) {
        svgaView.setLayerType(layerType, paint);
    }

    @NonNull
    public ImageView getImageView() {
        return svgaView;
    }

    @Nullable
    public PagView getPagView() {
        return pagView;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return svgaView.getScaleType();
    }

    @Override
    public KidsLogTag getLogTag() {
        return KidsLogTag.ImageLoad;
    }

    @Override
    public String getLogSubTag() {
        return "";
    }

    @Override
    public void onLoadCleared(@Nullable final Drawable placeholder) {
        // The interface's default handling runs first, then a GIF is stopped before the reference
        // is dropped so it does not keep animating unseen.
        KidsImageTarget.super.onLoadCleared(placeholder);
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
        // With drawable null, resumeAnimation and pauseAnimation do nothing and onLoadStarted and
        // onLoadFailed will show their placeholder.
        drawable = null;
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
        svgaView.setVisibility(View.VISIBLE);
        svgaView.stopAnimation(true);
    }

    @Override
    public void onLoadStarted(@Nullable final Drawable placeholder) {
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }
        svgaView.setVisibility(View.VISIBLE);
        svgaView.stopAnimation(true);
        // A placeholder replaces the image only when no resource is held, so reloading over a
        // shown image keeps that image until the new one is ready.
        if (drawable == null) {
            svgaView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable final Drawable errorDrawable) {
        // 仅在 Drawable 为 Null 时设置占位图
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
    public void onResourceReady(@NonNull final Drawable resource, @Nullable final Transition<? super Drawable> transition) {
        // drawable is set at once, while the view changes wait for the posted runnable, so a pause
        // handled in between already sees the new type.
        drawable = resource;
        // 在 UI 线程展示资源并开始播放
        post(new Runnable() {
            @Override
            public void run() {
                if (resource instanceof PagDrawable) {
                    // The PAG child is created here if needed so the composition can be set;
                    // resumeAnimation then makes the matching child visible and starts it.
                    ensurePagView();
                    pagView.setComposition(((PagDrawable) resource).getPagFile());
                } else {
                    svgaView.setImageDrawable(resource);
                }
                resumeAnimation();
            }
        });
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void setRequest(@Nullable final Request request) {
        this.request = request;
    }

    public void setRound(float round) {
        roundHelper.setRound(round);
    }

    public void setRound(float lt, float rt, float rb, float lb) {
        roundHelper.setRound(lt, rt, rb, lb);
    }

    public void setRoundRelative(float pStart, float pTop, float pEnd, float pBottom) {
        roundHelper.setRoundRelative(this, pStart, pTop, pEnd, pBottom);
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * 从 Assets 加载 PAG 文件并播放
     */
    @MainThread
    public void loadPagInAsset(String url) {
        // PAGFile.Load returns the parsed file directly, so the asset is read during this call.
        PAGFile pagFile = PAGFile.Load(getContext().getAssets(), url);
        PagDrawable pagFileDrawable = new PagDrawable(pagFile);
        // Wrapping the file in a PagDrawable lets resumeAnimation and pauseAnimation treat an
        // asset PAG like one from a load request.
        drawable = pagFileDrawable;
        svgaView.setVisibility(View.GONE);
        ensurePagView();
        if (pagView != null) {
            pagView.setVisibility(VISIBLE);
            pagView.setComposition(pagFile);
            // repeatCount is applied before play so the loop count holds from the first run.
            pagView.setRepeatCount(repeatCount);
            pagView.play();
        }
    }

    /**
     * 从 Assets 加载 SVGA 文件
     */
    public void loadSvgaInAsset(String url, KidsImageLoadCallback kidsImageLoadCallback) {
        // Parsing finishes later through the SVGA child's callback, and drawable is not updated,
        // so resumeAnimation still follows the previously stored resource.
        svgaView.setVisibility(View.VISIBLE);
        svgaView.loadFromAssets(url, kidsImageLoadCallback);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }
    }

}
