/*
 * Supplies the layout shown while page data loads, by returning its resource id from onCreateView
 * for the loading-state framework.
 */
package com.jalnoren.plugin.base.widgets.pagestatus;

import com.jalnoren.plugin.base.R;
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

/**
 * <pre>
 *     desc   : 页面数据加载中
 * </pre>
 */
public class PageDataLoadingCallBack extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_status_page_data_loading;
    }
}
