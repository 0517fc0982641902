/*
 * Defines the target contract that KidsGlideImageLoader loads into: a Glide Target<Drawable> that
 * also exposes its View and scale type, which decides between centerCrop and fitCenter.
 * SizeDeterminer works out the pixel size a request should decode to from layout params, the
 * measured size and padding. When no valid size exists yet, it queues the Glide SizeReadyCallbacks
 * and installs one pre-draw listener. On each pre-draw the size is checked again; once it is
 * valid, every queued callback is notified, and then the listener and queue are cleared.
 */
package com.jalnoren.utils.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.jalnoren.utils.KidsUIUtil;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片Target
 */
public interface KidsImageTarget extends Target<Drawable> {

    /**
     * Implementations report the ImageView scale type to use. Only CENTER_CROP changes the
     * transform chosen by the loader.
     */
    ImageView.ScaleType getScaleType();

    @NonNull
    View getView();

    @Override
    void removeCallback(@NonNull SizeReadyCallback cb);

    @Override
    void onLoadCleared(@Nullable Drawable placeholder);

    @Override
    void getSize(@NonNull SizeReadyCallback cb);

    @NonNull
    SizeDeterminer getSizeDeterminer();

    /**
     * Glide 大小确定器
     */
    class SizeDeterminer {

        /**
         * Zero fails isDimensionValid, so returning it keeps callers waiting for a later pre-draw
         * pass.
         */
        private static final int PENDING_SIZE = 0;

        private final View view;
        private final List<SizeReadyCallback> cbs = new ArrayList<>();
        @Nullable
        private SizeDeterminerLayoutListener layoutListener;

        /**
         * Static, so it is shared by every determiner: the longer side of the phone configuration,
         * computed on first use. For a 1080x1920 configuration it is 1920.
         */
        @VisibleForTesting
        @Nullable
        static Integer maxDisplayLength;

        /**
         * When true, a view with a pending layout request reports PENDING_SIZE instead of its
         * current measured size; it defaults to false.
         */
        boolean waitForLayout;

        public SizeDeterminer(@NonNull View view) {
            this.view = view;
        }

        private static int getMaxDisplayLength(@NonNull Context context) {
            if (maxDisplayLength == null) {
                maxDisplayLength =
                    Math.max(
                        KidsUIUtil.getPhoneConf().getWidth(),
                        KidsUIUtil.getPhoneConf().getHeight());
            }
            return maxDisplayLength;
        }

        /**
         * Precedence: an explicit layout param size, then the measured size, then the screen
         * length for wrap_content, else pending. Example: param 200 and padding 20 give 180.
         * MATCH_PARENT (-1) or WRAP_CONTENT (-2) make the adjusted value negative, so a measured
         * width of 300 with padding 20 gives 280.
         */
        private int getTargetDimen(int viewSize, int paddingSize, int layoutParamSize) {
            int adjustedParamSize = layoutParamSize - paddingSize;
            if (adjustedParamSize > 0) {
                return adjustedParamSize;
            }

            if (waitForLayout && this.view.isLayoutRequested()) {
                return PENDING_SIZE;
            }

            int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            }

            // A wrap_content view that is not waiting for layout falls back to the screen size.
            if (!this.view.isLayoutRequested() && layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return getMaxDisplayLength(this.view.getContext());
            }

            // Size is not known yet; it is measured again on the next pre-draw pass.
            return PENDING_SIZE;
        }

        private int getTargetHeight() {
            int verticalPadding = this.view.getPaddingTop() + this.view.getPaddingBottom();
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            // Missing layout params count as 0, so the measured view size decides.
            int layoutParamSize = layoutParams != null ? layoutParams.height : PENDING_SIZE;
            return getTargetDimen(this.view.getHeight(), verticalPadding, layoutParamSize);
        }

        private int getTargetWidth() {
            int horizontalPadding = this.view.getPaddingLeft() + this.view.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            int layoutParamSize = layoutParams != null ? layoutParams.width : PENDING_SIZE;
            return getTargetDimen(this.view.getWidth(), horizontalPadding, layoutParamSize);
        }

        private void notifyCbs(int width, int height) {
            // Callbacks may remove other callbacks, so iterate over a copy.
            List<SizeReadyCallback> priorityCbs =
                new ArrayList<>(cbs);

            for (SizeReadyCallback cb : priorityCbs) {
                cb.onSizeReady(width, height);
            }
        }

        /**
         * Runs from the pre-draw listener; it does nothing when no callback is waiting or the size
         * is still invalid.
         */
        void checkCurrentDimens() {
            if (cbs.isEmpty()) {
                return;
            }

            int currentWidth = getTargetWidth();
            int currentHeight = getTargetHeight();
            if (!isViewStateAndSizeValid(currentWidth, currentHeight)) {
                return;
            }

            notifyCbs(currentWidth, currentHeight);
            // Once the size is known, stop listening to the ViewTreeObserver.
            clearCallbacksAndListener();
        }

        void clearCallbacksAndListener() {
            ViewTreeObserver observer = view.getViewTreeObserver();
            // Listeners can only be removed from a live ViewTreeObserver.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(layoutListener);
            }
            layoutListener = null;
            cbs.clear();
        }

        /**
         * A valid size answers the callback at once without queuing it. Otherwise the callback is
         * queued once, and at most one listener is registered however many callbacks wait.
         */
        void getSize(@NonNull SizeReadyCallback cb) {
            int currentWidth = getTargetWidth();
            int currentHeight = getTargetHeight();
            if (isViewStateAndSizeValid(currentWidth, currentHeight)) {
                cb.onSizeReady(currentWidth, currentHeight);
                return;
            }

            // Callbacks are notified in the order they were added.
            if (!cbs.contains(cb)) {
                cbs.add(cb);
            }
            if (layoutListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                layoutListener = new SizeDeterminerLayoutListener(this);
                observer.addOnPreDrawListener(layoutListener);
            }
        }

        /**
         * Glide's SIZE_ORIGINAL is accepted alongside positive sizes, so a request can ask for the
         * source dimensions.
         */
        private boolean isDimensionValid(int size) {
            return size > 0 || size == SIZE_ORIGINAL;
        }

        private boolean isViewStateAndSizeValid(int width, int height) {
            return isDimensionValid(width) && isDimensionValid(height);
        }

        /**
         * Removing the last callback leaves the listener registered; checkCurrentDimens then
         * returns early on each pass until the listener is cleared.
         */
        void removeCallback(@NonNull SizeReadyCallback cb) {
            cbs.remove(cb);
        }

        /**
         * The weak reference keeps the view tree's listener from holding the determiner alive.
         * Returning true from onPreDraw never cancels the frame being drawn.
         */
        private static final class SizeDeterminerLayoutListener
            implements ViewTreeObserver.OnPreDrawListener {
            private final WeakReference<SizeDeterminer> sizeDeterminerRef;

            SizeDeterminerLayoutListener(@NonNull SizeDeterminer sizeDeterminer) {
                sizeDeterminerRef = new WeakReference<>(sizeDeterminer);
            }

            @Override
            public boolean onPreDraw() {
                SizeDeterminer sizeDeterminer = sizeDeterminerRef.get();
                if (sizeDeterminer != null) {
                    sizeDeterminer.checkCurrentDimens();
                }
                return true;
            }
        }
    }
}
