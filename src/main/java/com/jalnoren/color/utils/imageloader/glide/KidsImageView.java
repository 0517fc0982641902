/*
 * A frame layout that serves as a Glide image target and shows each result in one of two stacked
 * children: an image view added in the constructor for placeholders, bitmaps, GIFs and SVGA, and a
 * PAG view created on first need for PagDrawable results. The load callbacks store the delivered
 * resource in currentDrawable and switch which child is visible. startPlayback and stopPlayback
 * read the runtime type of currentDrawable to decide which player to drive. Playback starts on
 * attach, on lifecycle start and from a runnable posted after each resource arrives, and stops on
 * detach and lifecycle stop.
 */
package com.jalnoren.color.utils.imageloader.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.R;
import com.jalnoren.utils.imageloader.glide.pag.PagDrawable;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.MagicPlayEnableEvent;
import com.jalnoren.color.widgets.magiciv.MagicHelper;
import com.jalnoren.color.widgets.pag.PagView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;

import org.libpag.PAGFile;

public class KidsImageView extends AutoFrameLayout implements KidsImageTarget, IImageLog {

    /**
     * Lookup table for the kidsCompatScaleType attribute: an integer n selects scaleTypes[n], so 3
     * gives FIT_CENTER and 6 gives CENTER_CROP, while values outside 0..7 are ignored by the
     * constructor.
     */
    public static final ImageView.ScaleType[] scaleTypes = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE};

    public final SizeDeterminer sizeDeterminer;
    public final AutoRoundViewHelper roundViewHelper;
    /**
     * Created in the constructor as the first child, so a PAG view added later is drawn on top of
     * it.
     */
    public final FixSvgaImageView mImageView;
    public Request request;
    public PagView pagView;
    /**
     * Last resource Glide delivered, or null after onLoadCleared; its type picks the branch in
     * startPlayback and stopPlayback and decides whether dispatchDraw draws the children.
     */
    public Drawable currentDrawable;
    /**
     * When true, the view subscribes to MagicPlayEnableEvent while attached and calls
     * startPlayback on each event.
     */
    public boolean usedInRecyclerView = false;
    /**
     * Checked through MagicHelper.isEnabled before any playback starts; null until
     * setPlayEnableTag is called.
     */
    public String playEnableTag;
    /**
     * Layer type read before the round helper was bound; setRound restores it.
     */
    public int savedLayerType = LAYER_TYPE_NONE;

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    public KidsImageView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, null);
    }

    public KidsImageView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, attrs, 0);
    }

    public KidsImageView(Context context, AttributeSet attrs, int defStyleAttr) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs, defStyleAttr);
        sizeDeterminer = new SizeDeterminer(this);
        roundViewHelper = new AutoRoundViewHelper();
        mImageView = new FixSvgaImageView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KidsImageView);
        if (ta.hasValue(R.styleable.KidsImageView_kidsInRecyclerView)) {
            usedInRecyclerView = ta.getBoolean(R.styleable.KidsImageView_kidsInRecyclerView, false);
        }
        mImageView.setAdjustViewBounds(ta.getBoolean(R.styleable.KidsImageView_kidsAdjustViewBounds, false));
        // The default of -1 means the attribute is absent. No PAG view exists yet at this point,
        // so only the image view's scale type changes here.
        int scaleIndex = ta.getInt(R.styleable.KidsImageView_kidsCompatScaleType, -1);
        if (scaleIndex >= 0 && scaleIndex < scaleTypes.length) {
            setScaleType(scaleTypes[scaleIndex]);
        }

        // A resource id of 0 means kidsSrc was not given, and the image view then starts out
        // empty.
        int imageId = ta.getResourceId(R.styleable.KidsImageView_kidsSrc, 0);
        if (imageId != 0) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(imageId);
        }

        ta.recycle();

        // Read before bindView so that a change made by the helper can be detected and undone, and
        // kept for setRound.
        final int layer = getLayerType();
        savedLayerType = layer;

        roundViewHelper.bindView(this, attrs);

        // binding the round helper may change the layer type, restore it
        if (getLayerType() != layer) {
            setLayerType(layer, null);
        }

        addView(mImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Creates the PAG view once and adds it after the image view so it sits above it; later calls
     * do nothing. The new view takes the scale mode that matches the image view's current scale
     * type.
     */
    public final void ensurePagView() {
        if (pagView == null) {
            pagView = new PagView(getContext());
            addView(pagView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setPagScaleWithScaleType(mImageView.getScaleType());
        }
    }

    /**
     * Only four scale types have a PAG mode; any other type, for example CENTER, leaves the PAG
     * view's mode as it was. Nothing happens until ensurePagView has created the view.
     */
    private void setPagScaleWithScaleType(ImageView.ScaleType scaleType) {
        if (pagView != null) {
            // PAG scale modes: 0 none, 1 stretch, 2 letterbox, 3 zoom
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

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        li("KidsImageView#onLoadStarted placeholder = %s", placeholder);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }
        mImageView.setVisibility(View.VISIBLE);
        mImageView.stopAnimation(true);
        // With a resource already showing, the placeholder does not replace it, so a reload keeps
        // the old content in the image view until the new result arrives.
        if (currentDrawable == null) {
            mImageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        log("KidsImageView#onLoadFailed placeholder = %s", errorDrawable);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }
        mImageView.setVisibility(View.VISIBLE);
        mImageView.stopAnimation(true);
        // Same rule as onLoadStarted: the error drawable appears only when no resource is held.
        if (currentDrawable == null) {
            mImageView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        currentDrawable = (Drawable) resource;
        // The PAG view gets the composition but is not made visible here; startPlayback, reached
        // through the posted runnable, hides the image view and plays it.
        if (resource instanceof PagDrawable) {
            ensurePagView();
            if (pagView != null) {
                pagView.flushDisabled.set(true);
                pagView.setComposition(((PagDrawable) resource).getPagFile());
            }
        } else {
            // the loaded picture (or GIF/SVGA) replaces the placeholder, as the world KidsImageView does
            mImageView.setImageDrawable(currentDrawable);
        }
        // The runnable captures this drawable rather than reading the field later, so it acts on
        // the resource delivered in this call, after the callback has returned.
        post(new ResourceReadyRunnable(this, currentDrawable));
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        KidsImageTarget.super.onLoadCleared(placeholder);
        log("KidsImageView#onLoadCleared placeholder = %s", placeholder);
        // Only a GIF is stopped here; a PAG result is paused below and SVGA is stopped through the
        // image view.
        if (!(currentDrawable instanceof PagDrawable) && currentDrawable instanceof GifDrawable) {
            ((GifDrawable) currentDrawable).stop();
        }
        // Cleared before the children are reset, so later startPlayback and stopPlayback calls
        // find nothing to drive until a new resource arrives.
        currentDrawable = null;
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
            pagView.flushDisabled.set(true);
        }
        mImageView.setVisibility(View.VISIBLE);
        mImageView.stopAnimation(true);
    }

    @Override
    public final void onStart() {
        startPlayback(false);
    }

    @Override
    public final void onStop() {
        stopPlayback(false);
    }

    /**
     * Does nothing; playback is stopped in onStop, onDetachedFromWindow and onLoadCleared.
     */
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlayback(false);
        // Paired with KidsRxBus.unregister in onDetachedFromWindow under the same flag.
        if (usedInRecyclerView) {
            KidsRxBus.subscribeClassOnMain(this, MagicPlayEnableEvent.class,
                    event -> startPlayback(false));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlayback(false);
        if (usedInRecyclerView) {
            KidsRxBus.unregister(this);
        }
    }

    /**
     * Does nothing when MagicHelper reports the tag disabled or no resource is held, and static
     * images fall through every branch. The replay flag affects only SVGA, and every call in this
     * class passes false.
     */
    public final void startPlayback(boolean replay) {
        if (!MagicHelper.getInstance().isEnabled(playEnableTag)) {
            return;
        }
        if (currentDrawable != null) {
            // Player errors are logged and swallowed, so they do not propagate out of lifecycle
            // callbacks.
            try {
                if (currentDrawable instanceof PagDrawable) {
                    // The placeholder remains inside the hidden image view while the PAG view is
                    // shown.
                    mImageView.setVisibility(View.GONE);
                    if (pagView != null) {
                        pagView.setVisibility(View.VISIBLE);
                        pagView.play();
                    }
                } else if (currentDrawable instanceof SVGADrawable) {
                    if (pagView != null) {
                        pagView.setVisibility(View.GONE);
                    }
                    mImageView.setVisibility(View.VISIBLE);

                    // continue from the current frame instead of restarting
                    if (replay) {
                        mImageView.stepToFrame(((SVGADrawable) currentDrawable).getCurrentFrame(), true);
                    } else {
                        mImageView.startAnimation();
                    }
                } else if (currentDrawable instanceof GifDrawable) {
                    ((GifDrawable) currentDrawable).start();
                }
            } catch (Exception e) {
                KidsLogUtil.e(e);
            }
        }
    }

    /**
     * Unlike startPlayback it skips the MagicHelper check, so stopping still works for a disabled
     * tag; visibility is left as it is.
     */
    public final void stopPlayback(boolean replay) {
        if (currentDrawable != null) {
            try {
                if (currentDrawable instanceof PagDrawable) {
                    if (pagView != null) {
                        pagView.pause();
                    }
                } else if (currentDrawable instanceof SVGADrawable) {
                    // hold the current frame instead of stopping
                    if (replay) {
                        mImageView.stepToFrame(((SVGADrawable) currentDrawable).getCurrentFrame(), false);
                    } else {
                        mImageView.stopAnimation();
                    }
                } else if (currentDrawable instanceof GifDrawable) {
                    ((GifDrawable) currentDrawable).stop();
                }
            } catch (Exception e) {
                KidsLogUtil.e(e);
            }
        }
    }

    /**
     * Leaves currentDrawable untouched, so later playback calls still act on the last resource
     * Glide delivered.
     */
    public void setImageDrawable(Drawable drawable) {
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageDrawable(drawable);
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
            pagView.pause();
        }
    }

    public void setImageResource(int imageResId) {
        mImageView.setVisibility(VISIBLE);
        mImageView.setImageResource(imageResId);
        if (pagView != null) {
            pagView.setVisibility(GONE);
            pagView.pause();
        }
    }

    /**
     * As in the constructor, any layer-type change made by the round helper is undone, back to the
     * type captured before binding.
     */
    public void setRound(float radius) {
        roundViewHelper.setRound(radius);
        int layer = getLayerType();
        if (layer != savedLayerType) {
            setLayerType(savedLayerType, null);
        }
    }

    /**
     * Sets both children so PAG and image content scale alike wherever a PAG mode exists.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
        setPagScaleWithScaleType(scaleType);
        log("setScaleType#scaleType = %s", scaleType);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return mImageView.getScaleType();
    }

    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        this.usedInRecyclerView = usedInRecyclerView;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        roundViewHelper.draw(canvas);
        // PAG content is not drawn on a software canvas
        if (canvas.isHardwareAccelerated() || !(currentDrawable instanceof PagDrawable)) {
            super.dispatchDraw(canvas);
        }
    }

    @NonNull
    @Override
    public SizeDeterminer getSizeDeterminer() {
        return sizeDeterminer;
    }

    @NonNull
    public ImageView getImageView() {
        return mImageView;
    }

    @Nullable
    public PagView getPagView() {
        return pagView;
    }

    public void setPlayEnableTag(String playEnableTag) {
        this.playEnableTag = playEnableTag;
    }

    public String getPlayEnableTag() {
        return playEnableTag;
    }

    /**
     * Loads the asset synchronously on the calling thread and plays it at once, bypassing both
     * Glide and the MagicHelper check in startPlayback.
     */
    public final void loadPagInAsset(String pagFile) {
        PAGFile pagFile1 = PAGFile.Load(getContext().getAssets(), pagFile);
        currentDrawable = new PagDrawable(pagFile1);
        mImageView.setVisibility(View.GONE);
        ensurePagView();
        if (pagView != null) {
            pagView.setVisibility(View.VISIBLE);
            pagView.setComposition(pagFile1);
            pagView.setRepeatCount(0);
            pagView.play();
        }
    }

    /**
     * Runs once after onResourceReady: PAG and GIF results start only when the view is shown, and
     * any other result is dropped from the image view when it is not.
     */
    private static class ResourceReadyRunnable implements Runnable {

        private final KidsImageView kidsImageView;
        private final Drawable currentDrawable;

        ResourceReadyRunnable(KidsImageView kidsImageView, Drawable currentDrawable) {
            this.kidsImageView = kidsImageView;
            this.currentDrawable = currentDrawable;
        }

        @Override
        public void run() {
            // View.isShown is true only when this view and all its ancestors are VISIBLE and the
            // chain reaches a window.
            boolean visible = kidsImageView.isShown();
            if (currentDrawable instanceof PagDrawable) {
                if (visible) {
                    // onStart calls startPlayback(false). SVGA results take the else branch below,
                    // so they are not started here and are released like static images when
                    // hidden.
                    kidsImageView.onStart();
                }
            } else if (currentDrawable instanceof GifDrawable) {
                if (visible) {
                    kidsImageView.onStart();
                }
            } else {
                if (!visible) {
                    // release the image while the view is not shown
                    kidsImageView.setImageDrawable(null);
                }
            }
        }
    }

}
