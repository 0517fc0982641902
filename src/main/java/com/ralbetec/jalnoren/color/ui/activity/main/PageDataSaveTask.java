package com.ralbetec.jalnoren.color.ui.activity.main;

import com.jalnoren.color.net.cache.KidsNetCacheManager;
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp;
import com.ralbetec.jalnoren.network.BaseResponse;

/**
 * A page-data answer arrived (PageDataObserver, on the file-save thread): it is kept under the
 * page-data key for the next start, then shown.
 */
class PageDataSaveTask implements Runnable {

    private final PageDataObserver observer;

    private final BaseResponse<ColorPageDataResp> response;

    private final String pageDataKey;

    PageDataSaveTask(PageDataObserver observer, BaseResponse<ColorPageDataResp> response, String pageDataKey) {
        this.observer = observer;
        this.response = response;
        this.pageDataKey = pageDataKey;
    }

    @Override
    public void run() {
        KidsNetCacheManager.getInstance().saveData(response.getData(), pageDataKey);
        observer.presenter.handlePageData(response.getData());
    }
}
