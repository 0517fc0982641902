/*
 * Lays status views for loading, failed, no network, empty and success over content and switches
 * between them. A Gloading object only carries an Adapter, and cover, wrap(View) and
 * wrap(Activity) pick or build a container, then return a Holder bound to that adapter, its
 * context and the container. Each show call on the Holder asks the adapter for a view for the
 * status, puts it on top of the container and caches it under the status code. A later return to
 * that status hands the cached view back to the adapter as convertView. One static flag turns
 * debug logging on for every holder.
 */
package com.ralbetec.jalnoren.autolayout.extensions.gloading;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

/**
 * Shows loading status views inside a wrapper and caches one view per status,
 * so a view can be switched back directly when it is reused.
 */
public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_NO_NET = 4;
    public static final int STATUS_EMPTY_DATA = 5;

    public interface Adapter {
        /**
         * convertView is the view cached for this status, else the view now shown, else null;
         * returning null makes the Holder stop there and keep its current views.
         */
        View getView(Holder holder, View convertView, int status);
    }

    public static class Holder {
        public final Adapter adapter;
        public final Context context;
        public final ViewGroup wrapper;
        /**
         * Starts at 0, which matches no status constant, so the first show call for any of the
         * five statuses goes through.
         */
        public int curState;
        public Runnable retryTask;
        public Object data;
        public View loadingView;
        /**
         * Maps a status code to the last view shown for it; this class only adds or replaces
         * entries.
         */
        public final SparseArray viewCache = new SparseArray(4);

        public Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Context getContext() {
            return context;
        }

        public int getCurState() {
            return curState;
        }

        public <T> T getData() {
            try {
                return (T) data;
            } catch (Exception e) {
                if (debugEnabled)
                    e.printStackTrace();
                return null;
            }
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public ViewGroup getWrapper() {
            return wrapper;
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        /**
         * When debugging, each missing dependency is logged on its own, but nothing is shown
         * unless adapter, context and wrapper are all set.
         */
        public void showLoadingStatus(int status) {
            if (curState == status)
                return;
            if (adapter == null && debugEnabled)
                Log.d("Gloading", "Gloading.Adapter is not specified.");
            if (context == null && debugEnabled)
                Log.d("Gloading", "Context is null.");
            if (wrapper == null && debugEnabled)
                Log.d("Gloading", "The mWrapper of loading status view is null.");
            if (null != adapter && context != null && wrapper != null) {
                // The state is recorded before the adapter is asked, so if getView returns null or
                // throws, the new status still counts as current and a repeat call for it returns
                // at the first check.
                curState = status;
                // Get the loadingView according to the loading status
                View loadingView = (View) this.viewCache.get(status);
                if (loadingView == null) {
                    loadingView = this.loadingView;
                }
                try {
                    loadingView = adapter.getView(this, loadingView, status);
                    if (loadingView == null) {
                        String msg = adapter.getClass().getName() + ".getView returns null";
                        if (debugEnabled)
                            Log.d("Gloading", msg);
                        return;
                    }
                    // The same view came back and is still a child, so it is only moved to the
                    // top, and only when it is not already the last child.
                    if (loadingView == this.loadingView && wrapper.indexOfChild(loadingView) >= 0) {
                        if (wrapper.indexOfChild(loadingView) != wrapper.getChildCount() - 1) {
                            loadingView.bringToFront();
                        }
                    } else {
                        // A different view replaces the previous one; maximum elevation keeps it
                        // drawn above siblings with lower elevation, and -1 is MATCH_PARENT so it
                        // fills the wrapper.
                        if (this.loadingView != null) {
                            wrapper.removeView(this.loadingView);
                        }
                        loadingView.setElevation(Float.MAX_VALUE);
                        wrapper.addView(loadingView);
                        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = -1;
                            layoutParams.height = -1;
                        }
                    }
                    this.loadingView = loadingView;
                    this.viewCache.put(status, loadingView);
                } catch (Exception e) {
                    if (debugEnabled)
                        e.printStackTrace();
                }
            }
        }

        public void showNoNet() {
            showLoadingStatus(STATUS_NO_NET);
        }

        public Holder withData(Object data) {
            this.data = data;
            return this;
        }

        public Holder withRetry(Runnable retryTask) {
            this.retryTask = retryTask;
            return this;
        }

    }

    public Adapter adapter;
    public static boolean debugEnabled;
    /**
     * Volatile so the double-checked locking in getDefault hands other threads a fully built
     * instance.
     */
    public static volatile Gloading instance;

    public static void debug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static Gloading from(Adapter adapter) {
        Gloading sm = new Gloading();
        sm.adapter = adapter;
        return sm;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static Gloading getDefault() {
        if (instance == null)
            synchronized (Gloading.class) {
                if (instance == null)
                    instance = new Gloading();
                return instance;
            }
        else
            return instance;
    }

    /**
     * Only holders created after this call use the new adapter, because each Holder keeps the
     * reference it was built with.
     */
    public static void initDefault(Adapter adapter) {
        getDefault().adapter = adapter;
    }

    /**
     * Adds a new FrameLayout to the view's parent with the view's layout params; with no parent it
     * logs an error and returns null, so callers must check the result.
     */
    public Holder cover(View view) {
        if (view.getParent() != null) {
            ViewGroup par = (ViewGroup) view.getParent();
            FrameLayout wrapper = new FrameLayout(view.getContext());
            par.addView(wrapper, view.getLayoutParams());
            return new Holder(adapter, view.getContext(), wrapper);
        } else {
            ErrorLogger.logError("view has no parent to show gloading as cover!");
            return null;
        }
    }

    /**
     * The frame takes the view's place at the same child index and with its params, and the view
     * is removed first because it can have only one parent; a view with no parent is wrapped in a
     * frame that is attached nowhere.
     */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            wrapper.setLayoutParams(params);
        }
        if (view.getParent() != null) {
            ViewGroup itemParent = (ViewGroup) view.getParent();
            int childIndex = itemParent.indexOfChild(view);
            itemParent.removeView(view);
            itemParent.addView(wrapper, childIndex);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    public Holder wrap(Activity activity) {
        // The activity's content frame is the wrapper, so status views cover the whole content
        // area.
        ViewGroup wrapper = activity.findViewById(android.R.id.content);
        return new Holder(adapter, activity, wrapper);
    }

}
