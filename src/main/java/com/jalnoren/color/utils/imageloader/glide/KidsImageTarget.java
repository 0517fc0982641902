/*
 * A Glide drawable target that works out the load size through a per-view SizeDeterminer instead
 * of Glide's own view target. getSize, removeCallback and onLoadCleared each post their work to
 * the view, so it runs on the view's UI thread in the order the calls were made. waitForSize
 * starts a request at once when both dimensions are known. Otherwise it parks the request and
 * installs a single pre-draw listener. That listener measures again before each frame and, once
 * both sizes are known, starts every parked request with the same size, removes itself and empties
 * the list.
 */
package com.jalnoren.color.utils.imageloader.glide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface KidsImageTarget extends Target<Drawable> {

    /**
     * 尺寸监听代理
     */
    SizeDeterminer getSizeDeterminer();

    /**
     * 获取View
     */
    View getView();

    /**
     * 获取缩放类型
     */
    ImageView.ScaleType getScaleType();

    /**
     * SizeReadyCallback表示宽度和高度准备好了，可以计算了
     * 核心是KidsImageView小孩自己的SizeDeterminer类来监听view布局改变来进行加载
     */
    @Override
    default void getSize(SizeReadyCallback callback) {
        // The cast assumes Glide passes its SingleRequest as the callback; any other
        // SizeReadyCallback fails here with a ClassCastException before anything is posted.
        SingleRequest request = (SingleRequest) callback;
        // View.post runs the check on the UI thread, which the ViewTreeObserver and the
        // unsynchronized request list need; if the view is not attached yet, the action runs once
        // it is attached.
        getView().post(() -> waitForSize(request));
    }

    /**
     * 移除尺寸监听
     */
    @Override
    default void removeCallback(SizeReadyCallback callback) {
        SingleRequest request = (SingleRequest) callback;
        getView().post(() -> removePendingRequest(request));
    }

    @Override
    default void onLoadCleared(Drawable placeholder) {
        // Because clearing is posted like the other calls, it runs after any waitForSize posted
        // earlier, so no request parked before the clear survives it.
        getView().post(() -> clearPendingRequests());
    }


    default void waitForSize(SingleRequest request) {
        com.jalnoren.color.utils.imageloader.glide.KidsImageTarget.SizeDeterminer determiner = getSizeDeterminer();
        ArrayList cbs = determiner.pendingRequests;
        View view = determiner.view;
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingAll = paddingLeft + paddingRight;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without LayoutParams a param size of 0 is used, which getTargetDimension treats as
        // unset, falling back to the measured size.
        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
        int currentWidth = determiner.getTargetDimension(view.getWidth(), layoutParamSize, paddingAll);
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        int paddingAll1 = paddingTop + paddingBottom;
        ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
        int layoutParamSize1 = layoutParams1 != null ? layoutParams1.height : 0;
        int currentHeight = determiner.getTargetDimension(view.getHeight(), layoutParamSize1, paddingAll1);
        boolean isNowWidth = currentWidth > 0 || currentWidth == Target.SIZE_ORIGINAL;
        boolean isNowHeight = currentHeight > 0 || currentHeight == Target.SIZE_ORIGINAL;
        // Example: width param 200 with horizontal padding 20 resolves to 180. Height param
        // MATCH_PARENT (-1) with no vertical padding, measured height 0 and a layout pending
        // resolves to 0, so the request is parked.
        if (isNowWidth && isNowHeight) {
            // 宽高都确定了
            request.onSizeReady(currentWidth, currentHeight);
        } else {
            // 尺寸未确定初始化
            // 请求存储到队列中
            // 当layout布局完毕，则立即加载请求
            if (!cbs.contains(request)) {
                // The contains check keeps a request from being parked twice when getSize is
                // called again before layout, so it receives only one onSizeReady from the
                // listener.
                cbs.add(request);
            }
            // 界面预绘制监听设置
            // 当预绘制开始时，表示可以开始加载图片了
            if (determiner.preDrawListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                determiner.preDrawListener
                        = new com.jalnoren.color.utils.imageloader.glide.KidsImageTarget.SizeDeterminer.SizeDeterminerLayoutListener(determiner);
                observer.addOnPreDrawListener(determiner.preDrawListener);
            }
        }
    }


    /**
     * 移除尺寸监听
     */
    default void removePendingRequest(SingleRequest request) {
        SizeDeterminer determiner = getSizeDeterminer();
        ArrayList cbs = determiner.pendingRequests;
        // Removing a request that was never parked, or was already served, leaves the list
        // unchanged.
        cbs.remove(request);
    }


    /**
     * 清除所有的监听
     */
    default void clearPendingRequests() {
        SizeDeterminer determiner = getSizeDeterminer();
        View view = determiner.view;
        // 移除预加载
        ViewTreeObserver observer = view.getViewTreeObserver();
        // removeOnPreDrawListener throws IllegalStateException on an observer that is no longer
        // alive, so the call is skipped in that case.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(determiner.preDrawListener);
        }
        // Resetting to null lets the next waitForSize that has to park a request install a fresh
        // listener.
        determiner.preDrawListener = null;
        // 移除请求
        ArrayList cbs = determiner.pendingRequests;
        cbs.clear();
    }


    /**
     * 尺寸监听代理，已获取宽高设置
     */
    final class SizeDeterminer {

        /**
         * pending 挂起的
         */
        public final ArrayList<SizeReadyCallback> pendingRequests = new ArrayList<>();
        /**
         * Every measurement reads this view's width, height, padding and LayoutParams.
         */
        public final KidsImageView view;
        /**
         * Set by waitForSize when the first request is parked, and set back to null when the
         * listener serves the requests or clearPendingRequests runs.
         */
        public SizeDeterminerLayoutListener preDrawListener;

        public SizeDeterminer(KidsImageView view) {
            this.view = view;
        }


        /**
         * Resolves one dimension in this order: the LayoutParams size minus padding if positive;
         * else the measured size minus padding if positive; else, for WRAP_CONTENT with no layout
         * pending, the larger screen side; else 0, meaning not yet known. For example, paramSize
         * 300 with padding 16 gives 284, and MATCH_PARENT with viewSize 500 and padding 16 gives
         * 484.
         */
        public final int getTargetDimension(int viewSize, int paramSize, int padding) {
            int adjustedParamSize = paramSize - padding;
            // adjustedParamSize表示的是LayoutParams参数中设置的width和height（除去padding值）
            // 若LayoutParams params.width属性确定了（大于0），则返回宽高属性
            if (adjustedParamSize > 0) {
                return adjustedParamSize;
            }
            int adjustedViewSize = viewSize - padding;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            }
            final View view = this.view;
            // 若params.width == LayoutParams.WRAP_CONTENT
            // 取屏幕尺寸，然后作为参数返回给request.onSizeReady(width, height)
            if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // 此View不用布局，且宽度设置（width）为（WRAP_CONTENT）
                // 检查并获取此View所在手机屏幕上的宽高
                Context context = view.getContext();
                // Computed on first use and cached in a static field, so later views, and a screen
                // that has since rotated, reuse the first value.
                if (maxScreenSize == null) {
                    WindowManager windowManager =
                            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Preconditions.checkNotNull(windowManager, "Argument must not be null");
                    Display display = windowManager.getDefaultDisplay();
                    Point displayDimensions = new Point();
                    display.getSize(displayDimensions);
                    // The larger side bounds both axes, so a 1080 by 2340 display yields 2340 for
                    // width and for height alike.
                    maxScreenSize = Math.max(displayDimensions.x, displayDimensions.y);
                }
                return maxScreenSize;
            } else {
                // 布局请求中，或者宽不为WRAP_CONTENT
                return 0;
            }
        }

        /**
         * 尺寸监听
         * <p>
         * 核心就是当前view绘制之前，当ViewTreeObserver 预绘制的回调的时候（onPreDraw()中）,
         * 会取出pendingRequests中的请求，
         * 然后调用request的加载方法，真正开始发起加载操作。
         */
        public static final class SizeDeterminerLayoutListener implements ViewTreeObserver.OnPreDrawListener {

            // 持有SizeDeterminer弱引用
            public final WeakReference<SizeDeterminer> determinerRef;

            public SizeDeterminerLayoutListener(SizeDeterminer sizeDeterminer) {
                // The weak reference keeps the registered listener from holding the determiner,
                // its view and its parked requests reachable by itself.
                determinerRef = new WeakReference<>(sizeDeterminer);
            }
            @Override
            public final boolean onPreDraw() {

                // Every path returns true, so the frame always draws; the listener only watches
                // for the size and never cancels a draw.
                SizeDeterminer sizeDeterminer = determinerRef.get();
                // Once the determiner has been collected, there is nothing left to serve, but the
                // listener stays registered and keeps returning true.
                if (sizeDeterminer == null) {
                    return true;
                }
                // 当布局完成时，会触发此处，判断之前的图片请求，若请求回调不空！则调用request的后续加载操作
                // 检查宽和高确定时，运行尺寸准备回调onSizeReady(x, y)，并清空pendingRequests列表

                final ArrayList<SizeReadyCallback> pendingRequests = sizeDeterminer.pendingRequests;

                final View view = sizeDeterminer.view;
                if (pendingRequests.isEmpty()) {
                    // 当没有挂起的请求时，不进行下列逻辑
                    return true;
                }

                // 1. 获取最新的实际的宽高（除去padding）
                int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int layoutParamWidth = layoutParams != null ? layoutParams.width : 0;
                int currentWidth = sizeDeterminer.getTargetDimension(view.getWidth(), layoutParamWidth, horizontalPadding);
                int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
                int layoutParamHeight = layoutParams1 != null ? layoutParams1.height : 0;
                int currentHeight = sizeDeterminer.getTargetDimension(view.getHeight(), layoutParamHeight, verticalPadding);
                // 2. 宽或高尚未确定时，继续等待
                if (!(currentWidth > 0 || currentWidth == Target.SIZE_ORIGINAL)
                        || !(currentHeight > 0 || currentHeight == Target.SIZE_ORIGINAL)) {
                    // Returning here leaves the requests parked and the listener registered, so
                    // the check repeats on the next pre-draw.
                    return true;
                }
                // 3. 回调所有挂起的请求
                for (final SizeReadyCallback cb : new ArrayList<>(pendingRequests)) {
                    // 开始执行请求
                    cb.onSizeReady(currentWidth, currentHeight);
                }
                // 4.移除所有的监听onPreDraw()
                ViewTreeObserver observer = view.getViewTreeObserver();
                // The callbacks above iterated over a copy, so a callback that changes the list
                // cannot break the loop. Only after all of them have run is the listener detached.
                if (observer.isAlive()) {
                    // 移除预加载
                    observer.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
                }
                sizeDeterminer.preDrawListener = null;
                // Cleared after the callbacks, so a request added to the list during a callback is
                // dropped without being served.
                pendingRequests.clear();
                return true;

            }
        }

        /**
         * 此View所在手机屏幕上宽高中的较大值
         */
        public static Integer maxScreenSize;
    }
}
