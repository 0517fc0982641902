/*
 * Holds one process-wide list of state callback types and wraps targets in a LoadService. Builders
 * collect types, and commit merges them into the default instance. register gives each new service
 * a copy of the list as it stands, so types committed later do not reach services already created.
 */
package com.ralbetec.android.mvp.pageload.state.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a page's content so it can be swapped for the loading, error or other state views
 * registered once through beginBuilder()...commit().
 */
public final class LoadSir {

    /**
     * volatile makes the double-checked creation in getDefault publish a fully built instance.
     */
    private static volatile LoadSir defaultInstance;
    private final List<Class<? extends Callback>> callbacks = new ArrayList<>();

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoadSir();
                }
            }
        }
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * target is an Activity (its content view is wrapped) or a View (wrapped in place).
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup contentParent = ((Activity) target).findViewById(android.R.id.content);
            // The first child of android.R.id.content is the view setContentView installed; an
            // activity without one is rejected.
            content = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
            if (content == null) {
                throw new IllegalArgumentException("the activity has no content view");
            }
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("target must be an Activity or a View");
        }
        // The list is copied, so the service keeps its own snapshot of the registered types.
        return new LoadService(content, new ArrayList<>(callbacks), onReloadListener);
    }

    public static class Builder {
        private final List<Class<? extends Callback>> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            // Only the callback's class is kept, so adding a second instance of the same class
            // does nothing.
            if (callback != null && !callbacks.contains(callback.getClass())) {
                callbacks.add(callback.getClass());
            }
            return this;
        }

        public void commit() {
            LoadSir sir = getDefault();
            // The shared list is locked while merging. Types already present are skipped, and
            // nothing is ever removed.
            synchronized (sir.callbacks) {
                for (Class<? extends Callback> c : callbacks) {
                    if (!sir.callbacks.contains(c)) {
                        sir.callbacks.add(c);
                    }
                }
            }
        }
    }
}
