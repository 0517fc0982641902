/*
 * Status-page callback for the data-loading state: it supplies the loading layout and, on attach,
 * fills its loading_iv image.
 */
package com.jalnoren.widgets.pagestatus;

import android.content.Context;
import android.view.View;

import com.jalnoren.baseservice.R;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.magiciv.MagicImageView;
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

/**
 * @Des 页面数据加载中
 **/
public class PageDataLoadingCallBack extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_status_page_data_loading;
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        MagicImageView loadingImage = view.findViewById(R.id.loading_iv);
        // When UIUtil.needLimitMemoryUsage() is true a static mipmap is shown; otherwise
        // page_data_loading.svga is loaded by name into the MagicImageView.
        if (UIUtil.needLimitMemoryUsage()) {
            loadingImage.setImageResource(R.mipmap.base_img_world_loading);
        } else {
            loadingImage.load("page_data_loading.svga");
        }
    }
}
