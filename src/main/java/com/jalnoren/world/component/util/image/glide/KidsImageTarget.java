/*
 * A Glide Target<Drawable> mixin whose default methods work out the pixel size to load for a view.
 * getSize, removeCallback and onLoadCleared post their work through the view's message queue, so
 * the determiner's callback list and listener change in posting order. awaitSizeReady answers at
 * once when width and height are both known. Otherwise it queues the callback and installs one
 * pre-draw listener. That listener re-measures before each draw; once both sides are known, it
 * notifies every waiting callback and detaches itself. clearSizeDeterminer drops the listener and
 * all pending callbacks.
 */
package com.jalnoren.world.component.util.image.glide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


/**
 * <pre>
 *     desc   : glide加载图片自定义target
 * </pre>
 */
public interface KidsImageTarget extends Target<Drawable>, com.jalnoren.utils.imageloader.glide.KidsImageTarget {

    @Override
    default void getSize(SizeReadyCallback cb) {
        getView().post(() -> awaitSizeReady(cb));
    }

    @Override
    default void removeCallback(SizeReadyCallback cb) {
        getView().post(() -> removeSizeCallback(cb));
    }

    @Override
    default void onLoadCleared(Drawable placeholder) {
        getView().post(this::clearSizeDeterminer);
    }

    View getView();

    ImageView.ScaleType getScaleType();

    default void removeSizeCallback(SizeReadyCallback cb) {
        SizeDeterminer det = getSizeDeterminer();
        // Removal matches by equals and does nothing if the callback is not queued. The pre-draw
        // listener stays registered even when the list becomes empty.
        det.waitingCallbacks.remove(cb);
    }

    /**
     * The defaults keep the queue and listener on this object, so it must return the same instance
     * on every call.
     */
    SizeDeterminer getSizeDeterminer();

    default void awaitSizeReady(SizeReadyCallback cb) {
        SizeDeterminer det = getSizeDeterminer();
        ArrayList<SizeReadyCallback> waitingCallbacks = det.waitingCallbacks;
        View view = det.view;
        int paddingWidth = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
        // Width and height follow the same rule. Each uses the view size, its layout parameter (0
        // when there are no parameters) and the padding on that axis.
        int currentWidth = det.getTargetDimension(view.getWidth(), layoutParamSize, paddingWidth);
        int paddingHeight = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        int layoutParamSize2 = layoutParams2 != null ? layoutParams2.height : 0;
        int currentHeight = det.getTargetDimension(view.getHeight(), layoutParamSize2, paddingHeight);
        // Target.SIZE_ORIGINAL counts as a known size.
        if ((currentWidth > 0 || currentWidth == Target.SIZE_ORIGINAL) && (currentHeight > 0 || currentHeight == Target.SIZE_ORIGINAL)) {
            cb.onSizeReady(currentWidth, currentHeight);
        } else {
            // The contains check stops a callback from being notified twice when getSize is called
            // again before layout.
            if (!waitingCallbacks.contains(cb)) {
                waitingCallbacks.add(cb);
            }

            // Only one listener is registered per determiner, and later waits reuse it.
            if (det.preDrawListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                det.preDrawListener = new SizeDeterminer.SizeDeterminerLayoutListener(det);
                observer.addOnPreDrawListener(det.preDrawListener);
            }
        }

    }

    default void clearSizeDeterminer() {
        SizeDeterminer det = getSizeDeterminer();
        ViewTreeObserver observer = det.view.getViewTreeObserver();
        // Removing from an observer that is no longer alive throws IllegalStateException, so that
        // step is skipped. The field and the list are reset either way.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(det.preDrawListener);
        }

        det.preDrawListener = null;
        det.waitingCallbacks.clear();
    }

    final class SizeDeterminer extends com.jalnoren.utils.imageloader.glide.KidsImageTarget.SizeDeterminer {

        public final KidsImageView view;
        public final ArrayList<SizeReadyCallback> waitingCallbacks = new ArrayList<>();
        public SizeDeterminerLayoutListener preDrawListener;
        /**
         * Shared by all determiners and computed once, so later display changes are not reflected.
         */
        public static Integer maxDisplaySize;

        public SizeDeterminer(KidsImageView view) {
            super(view);
            this.view = view;
        }

        /**
         * 获取期望的view大小
         *
         * @param viewSize     实际的view宽/高
         * @param paramSize    实际的view宽/高 对应布局参数中的宽/高
         * @param paddingSize  实际的view宽/高 中padding的大小
         * @return             实际期望的view宽/高
         */
        public final int getTargetDimension(int viewSize, int paramSize, int paddingSize) {
            // Example with padding 20: a layout width of 200 gives 180. MATCH_PARENT (-1) gives a
            // non-positive value, so a measured width of 500 gives 480. With no measured size,
            // WRAP_CONTENT without a pending layout gives the longer display side, such as 2340.
            // Anything else gives 0, meaning not yet known.
            int adjustedParamSize = paramSize - paddingSize;
            if (adjustedParamSize > 0) {
                return adjustedParamSize;
            } else {
                int adjustedViewSize = viewSize - paddingSize;
                if (adjustedViewSize > 0) {
                    return adjustedViewSize;
                } else if (!this.view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    Context context = this.view.getContext();
                    if (maxDisplaySize == null) {
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        Preconditions.checkNotNull(windowManager, "Argument must not be null");
                        Display display = windowManager.getDefaultDisplay();
                        Point displayDimensions = new Point();
                        display.getSize(displayDimensions);
                        maxDisplaySize = Math.max(displayDimensions.x, displayDimensions.y);
                    }
                    return maxDisplaySize;
                } else {
                    return 0;
                }
            }
        }

        public static final class SizeDeterminerLayoutListener implements ViewTreeObserver.OnPreDrawListener {
            /**
             * The weak reference keeps a registered listener from holding the determiner alive
             * through the view tree observer.
             */
            public final WeakReference<SizeDeterminer> determinerRef;

            public SizeDeterminerLayoutListener(SizeDeterminer owner) {
                this.determinerRef = new WeakReference<>(owner);
            }

            @Override
            public final boolean onPreDraw() {
                SizeDeterminer det = this.determinerRef.get();
                if (det != null) {
                    ArrayList<SizeReadyCallback> waitingCallbacks = det.waitingCallbacks;
                    View view = det.view;
                    if (!waitingCallbacks.isEmpty()) {
                        int paddingWidth = view.getPaddingLeft() + view.getPaddingRight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
                        int currentWidth = det.getTargetDimension(view.getWidth(), layoutParamSize, paddingWidth);
                        int paddingHeight = view.getPaddingTop() + view.getPaddingBottom();
                        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                        int layoutParamSize2 = layoutParams2 != null ? layoutParams2.height : 0;
                        int currentHeight = det.getTargetDimension(view.getHeight(), layoutParamSize2, paddingHeight);
                        if ((currentWidth > 0 || currentWidth == Target.SIZE_ORIGINAL) && (currentHeight > 0 || currentHeight == Target.SIZE_ORIGINAL)) {

                            // Iterating a copy lets a callback remove itself, or others, without
                            // disturbing the loop.
                            for (SizeReadyCallback waitingCallback : new ArrayList<>(waitingCallbacks)) {
                                waitingCallback.onSizeReady(currentWidth, currentHeight);
                            }

                            ViewTreeObserver observer = view.getViewTreeObserver();
                            if (observer.isAlive()) {
                                observer.removeOnPreDrawListener(det.preDrawListener);
                            }

                            det.preDrawListener = null;
                            waitingCallbacks.clear();
                        }
                    }
                }

                // Returning true never cancels the draw. While the size is unknown, the listener
                // stays registered and tries again on the next pre-draw.
                return true;
            }
        }
    }
}
