package com.ralbetec.jalnoren.color.ui.activity.main;

import com.jalnoren.color.net.cache.KidsNetCacheManager;
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp;

/**
 * The home's classify load (getClassifyDataAsync, on the pool): page data cached from the last
 * answer is shown first, then the page data is asked of the server; PageDataObserver takes the
 * answer, and on a failed first load with nothing shown it falls back to the bundled default page.
 */
class ClassifyDataLoadTask implements Runnable {

    private final ColorMainPresenter presenter;

    private final boolean needRefresh;

    ClassifyDataLoadTask(ColorMainPresenter presenter, boolean needRefresh) {
        this.presenter = presenter;
        this.needRefresh = needRefresh;
    }

    @Override
    public void run() {
        String pageDataKey = ColorMainPresenter.buildPageDataKey();
        boolean hasData = presenter.hasData;
        if (!hasData && !needRefresh) {
            Object cached = KidsNetCacheManager.getInstance().getData(pageDataKey, new ColorPageDataTypeToken().getType());
            if (cached instanceof ColorPageDataResp) {
                presenter.handlePageData((ColorPageDataResp) cached);
                hasData = true;
            }
        }
        presenter.fetchPageData(pageDataKey, hasData, needRefresh);
    }
}
