/*
 * Turns a view into a four-state page. The constructor registers the loading, error and empty
 * callbacks with the global LoadSir and wraps the view, and the show methods switch between those
 * states and the content. The last IFetchData passed to showErrorView or showEmptyView is kept,
 * and a tap on a shown state view calls its loadData.
 */
package com.ralbetec.android.mvp.pageload.state;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralbetec.android.baselibrary.R;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadService;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir;

/**
 * The page states of a view: loading, error (a tap loads again), empty (with a picture) and the
 * content itself, shown over the view through LoadSir.
 */
public class CommonState {
    private final LoadService loadService;
    private IFetchData reloadTarget;

    public CommonState(View view) {
        // Commit only adds types not yet registered, so building many pages still leaves one entry
        // per type.
        LoadSir.beginBuilder().addCallback(new LoadingCallback()).addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback()).commit();
        // A tap does nothing until a reload target has been set by showErrorView or showEmptyView.
        loadService = LoadSir.getDefault().register(view, v -> {
            if (reloadTarget != null) {
                reloadTarget.loadData();
            }
        });
    }

    public FrameLayout getLoadLayout() {
        return loadService.getLoadLayout();
    }

    public void showLoadingView() {
        loadService.showCallback(LoadingCallback.class);
    }

    public void showErrorView(IFetchData fetchData) {
        reloadTarget = fetchData;
        loadService.showCallback(ErrorCallback.class);
    }

    public void showEmptyView(IFetchData fetchData, int imgId) {
        reloadTarget = fetchData;
        // The transport runs at once on the empty view, inflating it if needed. An imgId of 0 or
        // less leaves the image the view already shows, because the view is kept between shows.
        loadService.setCallBack(EmptyCallback.class, (Context context, View view) -> {
            ImageView image = view.findViewById(R.id.mvp_state_empty_image);
            if (image != null && imgId > 0) {
                image.setImageResource(imgId);
            }
        });
        loadService.showCallback(EmptyCallback.class);
    }

    public void showContentView() {
        loadService.showSuccess();
    }

    public static class LoadingCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.mvp_state_loading;
        }
    }

    public static class ErrorCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.mvp_state_error;
        }
    }

    public static class EmptyCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.mvp_state_empty;
        }
    }
}
