package com.ralbetec.android.mvp.pageload.state.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page state (loading, error, ...). A subclass names its layout in onCreateView and may set
 * up the inflated view in onAttach, which runs each time the state is shown. Each registered page
 * gets its own instance, made through the public no-argument constructor.
 */
public abstract class Callback {

    private View rootView;

    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /**
     * The state's view, inflated on first use.
     */
    public View getRootView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        }
        return rootView;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}
