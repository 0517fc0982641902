/*
 * Wraps one content view in a FrameLayout that takes its place in the parent, then shows either
 * the content or one of the registered state views on top of it. Each state type is instantiated
 * once per service. Its view is inflated and added to the frame on first show, and after that it
 * is only hidden. At most one state is current: showing another state or the content first hides
 * it and calls its onDetach, and showing a state calls its onAttach once it is visible.
 */
package com.ralbetec.android.mvp.pageload.state.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The handle of one wrapped page: shows a state or the content.
 */
public class LoadService<T> {

    private final FrameLayout loadLayout;
    private final View content;
    /**
     * One Callback instance per registered type, so state views are not shared between wrapped
     * pages.
     */
    private final Map<Class<? extends Callback>, Callback> states = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    /**
     * The state on screen; it is null while the content is shown.
     */
    private Callback current;

    LoadService(View content, List<Class<? extends Callback>> callbackTypes, Callback.OnReloadListener onReloadListener) {
        this.content = content;
        this.onReloadListener = onReloadListener;
        Context context = content.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The frame takes the content's index and layout params, so the content's siblings and the
        // parent's layout rules stay as they were.
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Class<? extends Callback> type : callbackTypes) {
            try {
                // Each type needs a public no-argument constructor; a failure surfaces as
                // IllegalStateException during registration.
                states.put(type, type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("callback needs a public no-argument constructor: " + type, e);
            }
        }
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        hideCurrent();
        content.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> type) {
        Callback callback = states.get(type);
        if (callback == null) {
            throw new IllegalArgumentException("callback not registered: " + type);
        }
        hideCurrent();
        View view = callback.getRootView(loadLayout.getContext());
        if (onReloadListener != null) {
            // The listener is set on every show, so it is attached whether or not the view is new.
            view.setOnClickListener(onReloadListener::onReload);
        }
        // A state view is added only once; a view that sits inside another parent is moved here
        // first.
        if (view.getParent() != loadLayout) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // INVISIBLE keeps the content's size in the layout while the state view covers it.
        content.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        current = callback;
        callback.onAttach(loadLayout.getContext(), view);
    }

    public LoadService<T> setCallBack(Class<? extends Callback> type, Transport transport) {
        Callback callback = states.get(type);
        // Unregistered types and null transports are ignored. The view is changed even when that
        // state is not currently shown.
        if (callback != null && transport != null) {
            transport.order(loadLayout.getContext(), callback.getRootView(loadLayout.getContext()));
        }
        return this;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current == null ? null : current.getClass();
    }

    private void hideCurrent() {
        if (current != null) {
            current.getRootView(loadLayout.getContext()).setVisibility(View.GONE);
            current.onDetach();
            current = null;
        }
    }
}
