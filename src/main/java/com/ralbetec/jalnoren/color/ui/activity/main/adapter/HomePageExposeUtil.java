/*
 * Reports to an OnItemExposeListener which RecyclerView items are on screen, one second after the
 * list comes to rest. It registers itself as the list's scroll listener. A move to the idle state,
 * the first onScrolled call or setupListFistShow posts exposeRunnable on a main-thread handler,
 * and any non-idle scroll state cancels it. When the runnable runs, handleCurrentVisibleItems
 * takes the visible position range from the layout manager and calls notifyItemExpose for each
 * position, which judges visibility along the scroll axis. The listener is called without a null
 * check, so it must be set before the runnable can run.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;

public class HomePageExposeUtil extends RecyclerView.OnScrollListener {
    public RecyclerView recyclerView;
    /**
     * Caller-controlled gate: while false, every item checked is reported as not visible, whatever
     * its geometry.
     */
    public boolean visibleInLogic = true;
    public OnItemExposeListener listener;
    /**
     * Lets only the very first onScrolled call schedule a check; after that, scheduling happens
     * only on idle transitions.
     */
    public boolean pendingExpose = true;
    public boolean firstShow = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long delayMillis = 1000L;

    /**
     * A single instance, so each removeCallbacks call cancels exactly the post made earlier with
     * it.
     */
    public final Runnable exposeRunnable = () -> handleCurrentVisibleItems();

    public HomePageExposeUtil(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        visibleInLogic = true;
    }

    public HomePageExposeUtil() {
        visibleInLogic = true;
    }

    public HomePageExposeUtil(boolean visibleInLogic) {
        this.visibleInLogic = visibleInLogic;
    }

    public void setIsRecyclerViewVisibleInLogic(boolean visibleInLogic){
        this.visibleInLogic = visibleInLogic;
    }

    /**
     * Schedules a check only when a RecyclerView is set and its layout manager already has child
     * views; otherwise nothing is posted.
     */
    public void setupListFistShow() {

        if (recyclerView != null) {
            if (firstShow) {
                firstShow = false;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                handler.postDelayed(exposeRunnable, delayMillis);
            }
        }
    }

    /**
     * Views that are null, not VISIBLE, not shown or entirely off screen produce no callback at
     * all, neither true nor false. An item counts as visible when more than 80% of its measured
     * size along the list orientation is on screen. For a vertical item 200 px tall, 170 px
     * visible passes (170 > 160) and 150 px fails. An orientation of -1 fails both tests.
     */
    public final void notifyItemExpose(View itemView, int position, int orientation) {
        if (itemView != null && itemView.getVisibility() == View.VISIBLE && itemView.isShown()) {
            Rect tempRect = new Rect();
            if (itemView.getGlobalVisibleRect(tempRect)) {
                Rect visibleRect = new Rect();
                boolean partiallyVisible = itemView.getGlobalVisibleRect(visibleRect);
                boolean heightFullyVisible = orientation == RecyclerView.VERTICAL && visibleRect.height() > itemView.getMeasuredHeight()*0.8f;
                boolean widthFullyVisible = orientation == RecyclerView.HORIZONTAL && visibleRect.width() > itemView.getMeasuredWidth()*0.8f;
                boolean fullyVisible = heightFullyVisible || widthFullyVisible;
                if (partiallyVisible && visibleInLogic && fullyVisible) { //必须同时满足以上条件才算可见
                    listener.onItemViewVisible(true, position);
                } else {
                    listener.onItemViewVisible(false, position);
                }
            }
        }
    }

    /**
     * Does nothing unless the list itself is visible and at least partly on screen. Any exception
     * while scanning is printed and logged, not rethrown.
     */
    public void handleCurrentVisibleItems() {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                int[] visibleItemRange = new int[2];
                int orientation=-1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    visibleItemRange[0] = linearLayoutManager.findFirstVisibleItemPosition();
                    visibleItemRange[1] = linearLayoutManager.findLastVisibleItemPosition();
                    orientation=linearLayoutManager.getOrientation();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    visibleItemRange[0] = gridLayoutManager.findFirstVisibleItemPosition();
                    visibleItemRange[1] = gridLayoutManager.findLastVisibleItemPosition();
                    orientation=gridLayoutManager.getOrientation();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                    int firstVisiblePosition = firstVisibleItemPositions[0];
                    int lastVisiblePosition = lastVisibleItemPositions[0];
                    for (int i = 1; i < firstVisibleItemPositions.length; i++) {
                        if (firstVisiblePosition > firstVisibleItemPositions[i]) {
                            firstVisiblePosition = firstVisibleItemPositions[i];
                        }
                    }
                    for (int i = 1; i < lastVisibleItemPositions.length; i++) {
                        if (lastVisiblePosition < lastVisibleItemPositions[i]) {
                            lastVisiblePosition = lastVisibleItemPositions[i];
                        }
                    }
                    visibleItemRange[0] = firstVisiblePosition;
                    visibleItemRange[1] = lastVisiblePosition;
                    orientation=staggeredGridLayoutManager.getOrientation();
                }
                // Each position in the range is looked up again; positions without a laid-out view
                // yield null, which notifyItemExpose ignores.
                if (visibleItemRange.length >= 2) {
                    int firstVisibleItem = visibleItemRange[0];
                    int lastVisibleItem = visibleItemRange[1];
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        View visibleView = layoutManager.findViewByPosition(i);
                        notifyItemExpose(visibleView, i,orientation);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG, "ExposeUtil=" + e);
            }
        }
    }

    /**
     * Each idle transition restarts the one-second delay, and any drag or fling cancels it, so
     * items are reported only after the list has rested a full second.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.removeCallbacks(exposeRunnable);
            handler.postDelayed(exposeRunnable, delayMillis);
        } else {
            handler.removeCallbacks(exposeRunnable);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (pendingExpose) {
            pendingExpose = false;
            handler.removeCallbacks(exposeRunnable);
            handler.postDelayed(exposeRunnable, delayMillis);
        }
    }

    /**
     * Cancels any pending check before swapping the listener and list. It registers as a scroll
     * listener only when the list is VISIBLE at this moment; otherwise no scroll events reach this
     * object.
     */
    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemExposeListener listener) {
        handler.removeCallbacks(exposeRunnable);
        this.listener = listener;
        this.recyclerView = recyclerView;
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.addOnScrollListener(this);
        }
    }

    /**
     * Same as above, but uses the RecyclerView given to the constructor, so it has no effect on
     * scrolling when none was given.
     */
    public void setRecyclerItemExposeListener(OnItemExposeListener listener) {
        handler.removeCallbacks(exposeRunnable);
        this.listener = listener;
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.addOnScrollListener(this);
        }
    }
}
