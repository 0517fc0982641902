/*
 * Loads area data cache-first. getAreaData shows loading, builds a request from the user's age and
 * fixed paging of page 0 with size 30, and reads the cache asynchronously. requestAreaData then
 * sends any cached result and starts the network call. A non-null network result is saved back to
 * the cache and sent with isCache false. An error reaches the view only when no cache was shown.
 * Every delivery moves to the main thread and checks again that a view is attached.
 */
package com.ralbetec.jalnoren.world.activity.area;

import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.CachePresenter;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.net.WorldMainApiService;
import com.jalnoren.net.cache.KidsNetCacheManager;
import com.jalnoren.net.cache.RequestKeyBuilder;
import com.jalnoren.net.cache.req.AreaDataReq;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public class WorldAreaDataPresenter extends CachePresenter<WorldAreaDataContract.View> implements WorldAreaDataContract.Present {
    private WorldMainApiService apiService;

    public WorldAreaDataPresenter() {
        apiService = KidsNetwork.getInstance().create(WorldMainApiService.class);
    }

    @Override
    public void getAreaData(String areaId) {
        // With no attached view nothing happens, not even the loading state.
        if (getView() == null) {
            return;
        }
        getView().showLoadingView();
        int age = IntegerUtil.str2Int(UserManager.getAge());
        AreaDataReq areaDataReq = new AreaDataReq();
        areaDataReq.setAgeTag(age);
        areaDataReq.setResourceTypeCode("X2");
        areaDataReq.setGeVerID(1000000);//默认100w
        areaDataReq.setPageIndex(0);
        areaDataReq.setPageSize(30);
        areaDataReq.setAreaID(areaId);
        KidsNetCacheManager.getInstance().getDataAsync(areaDataReq,
                new TypeToken<AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean>>(){}.getType(),
                (AreaDataBean cacheResult) -> requestAreaData(areaDataReq, cacheResult));
    }

    private void requestAreaData(AreaDataReq areaDataReq, AreaDataBean cacheResult) {
        // The cached result is sent before the network call, so the screen can draw at once. The
        // activity's hash check then skips an identical network result.
        if (cacheResult != null) {
            dispatchAreaData(cacheResult, true);
        }

        String path = UrlUtil.getWorldApiHost() + "Package/AreaPage";

        // The key is built from the path and every request parameter, including isAreaStyle "1",
        // which matches the trailing 1 passed to the API. Different areas or ages therefore get
        // different keys.
        String key = RequestKeyBuilder.newBuilder()
                .path(path)
                .param("ageTag", String.valueOf(areaDataReq.getAgeTag()))
                .param("areaID", areaDataReq.getAreaID())
                .param("resourceTypeCode", areaDataReq.getResourceTypeCode())
                .param("geVerID", String.valueOf(areaDataReq.getGeVerID()))
                .param("pageIndex", String.valueOf(areaDataReq.getPageIndex()))
                .param("pageSize", String.valueOf(areaDataReq.getPageSize()))
                .param("isAreaStyle", "1")
                .build();

        subscribeCache(apiService.getAreaData(areaDataReq.getAgeTag(), areaDataReq.getAreaID(),
                areaDataReq.getResourceTypeCode(), areaDataReq.getGeVerID(),
                areaDataReq.getPageIndex(), areaDataReq.getPageSize(), 1),
                new BaseObserver<AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean>>() {
                    @Override
                    public void onData(BaseResponse<AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean>> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A response with null data is dropped, so the view keeps showing the
                        // cache or the loading state.
                        if (response.getData() != null) {
                            KidsNetCacheManager.getInstance()
                                    .saveDataAsync(areaDataReq, response.getData());
                            dispatchAreaData(response.getData(), false);
                        }
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        if (getView() == null) {
                            return;
                        }
                        // Once cached data has been shown, network errors are not reported, so the
                        // screen keeps the cached content.
                        if (cacheResult == null) {
                            getView().onAreaDataError(errorEntity.errMsg);
                        }
                    }
                }, key,
                new TypeToken<BaseResponse<AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean>>>() {
                }.getType());
    }

    private void dispatchAreaData(AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean> data, boolean isCache) {
        // Null data or a detached view is dropped. The view is read again in notifyAreaDataSuccess
        // because it can detach before the posted task runs.
        if (getView() != null && data != null) {
            KidsThreadUtil.executeMain(() -> notifyAreaDataSuccess(data, isCache));
        }
    }

    private void notifyAreaDataSuccess(AreaDataBean data, boolean isCache) {
        WorldAreaDataContract.View view = getView();
        if (view != null) {
            view.onAreaDataSuccess(data, isCache);
        }
    }
}
