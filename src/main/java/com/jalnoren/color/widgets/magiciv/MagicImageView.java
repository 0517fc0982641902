/*
 * An SVGA animation view with rounded drawing and an optional selectable foreground that decides,
 * when attached, whether to start playing. In RecyclerView mode it does not clear its frame after
 * stop or detach. In that mode it also checks MagicHelper's supported and active flags before
 * starting, and listens for MagicPlayEnableEvent on the main thread between attach and detach.
 * Setting any static image stops the current animation first.
 */
package com.jalnoren.color.widgets.magiciv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.jalnoren.R;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.MagicPlayEnableEvent;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;

import unnamed.AdLoadedLogSupplier;

/**
 * SVGA 动画处理的ImageView
 */
public class MagicImageView extends SVGAImageView implements IImageView {
    public final AutoRoundViewHelper roundHelper = new AutoRoundViewHelper();
    public boolean usedInRecyclerView = false;
    public boolean magicHelperEnable = true;

    public MagicImageView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, null, 0);
        roundHelper.bindView(this, null);
        // Each attribute is applied only when present. Without it, the field initializer defaults
        // and the superclass settings stay in place.
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.MagicImageView);
        if (ta.hasValue(R.styleable.MagicImageView_inRecyclerView)) {
            usedInRecyclerView = ta.getBoolean(R.styleable.MagicImageView_inRecyclerView, false);
            // In RecyclerView mode the current frame is kept rather than cleared on stop or
            // detach.
            setClearsAfterStop(!usedInRecyclerView);
            setClearsAfterDetached(!usedInRecyclerView);
        }
        if (ta.hasValue(R.styleable.MagicImageView_useSelectableEffect) && ta.getBoolean(R.styleable.MagicImageView_useSelectableEffect, false)) {
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectableItemBackground to a resource id. It then reads that
            // attribute from the id to load the drawable used as the foreground.
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

            int attribute = android.R.attr.selectableItemBackground;
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{attribute});
            Drawable selectableItemBackground = typedArray.getDrawable(0);
            typedArray.recycle();

            setForeground(selectableItemBackground);
        }
        ta.recycle();
    }

    @Override
    public final void draw(Canvas canvas) {
        // roundHelper is assigned by a field initializer that runs after the superclass
        // constructor, so a draw during that constructor would see null.
        if (roundHelper != null) {
            // Runs before super.draw so the helper acts on the canvas before the content is drawn.
            roundHelper.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public String getCurrentSvgaUrl() {
        return null;
    }

    @Override
    public void setRound(float radius) {
        if (roundHelper != null) {
            roundHelper.setRound(radius);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean playEnable = true;
        // Playback is gated only in RecyclerView mode with the helper switch on. In a list on a
        // device where supported is false, the animation does not start; a standalone view always
        // starts.
        if (usedInRecyclerView && magicHelperEnable) {
            MagicHelper magicHelper = MagicHelper.getInstance();
            if (!magicHelper.supported || !magicHelper.active) playEnable = false;
        }
        if (playEnable) startAnimation();

        if (usedInRecyclerView) {
            // Subscribes keyed by this view so later enable or disable events reach it. The
            // matching unregister is in onDetachedFromWindow.
            KidsRxBus.subscribeClassOnMain(this, MagicPlayEnableEvent.class, new AdLoadedLogSupplier(this, 17));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses playback on leaving the window. Unregister runs only when usedInRecyclerView is
        // true, so that flag should not change between attach and detach, or subscribe and
        // unregister no longer pair up.
        pauseAnimation();
        if (usedInRecyclerView) {
            KidsRxBus.unregister(this);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Stops the running animation with clearing, so the new static image is not drawn over by
        // animation frames.
        stopAnimation(true);
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        stopAnimation(true);
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        stopAnimation(true);
        super.setImageDrawable(drawable);
    }

    /**
     * Read only in onAttachedToWindow, so a change takes effect at the next attach.
     */
    public void setMagicHelperEnable(boolean magicHelperEnable) {
        this.magicHelperEnable = magicHelperEnable;
    }


    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        this.usedInRecyclerView = usedInRecyclerView;
        // Keeps the clear-after-stop and clear-after-detach settings in step with the flag, as the
        // constructor does.
        setClearsAfterStop(!usedInRecyclerView);
        setClearsAfterDetached(!usedInRecyclerView);
    }

    public class ParseCompletion implements SVGAParser.ParseCompletion {

        @Override
        public final void onComplete(SVGAVideoEntity videoItem) {
            throw null;
        }

        @Override
        public final void onError() {
            throw null;
        }
    }
}
