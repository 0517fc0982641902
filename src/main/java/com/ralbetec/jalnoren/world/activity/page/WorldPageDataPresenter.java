/*
 * Loads one world page by ID. getPageData shows the loading view and reads the disk cache through
 * KidsNetCacheManager. fetchPageFromServer then posts any cached page, builds a cache key and
 * subscribes to the network call through subscribeCache. A response with data is saved to disk and
 * posted as fresh, and both kinds of delivery reach the view on the main thread. Unlike the home
 * page presenter, it keeps no static page and no request throttle.
 */
package com.ralbetec.jalnoren.world.activity.page;

import com.jalnoren.bean.PageBean;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.CachePresenter;
import com.jalnoren.net.KidsHostTester;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.net.WorldMainApiService;
import com.jalnoren.net.cache.KidsNetCacheManager;
import com.jalnoren.net.cache.RequestKeyBuilder;
import com.jalnoren.net.cache.req.PageDataReq;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.lang.reflect.Type;

public class WorldPageDataPresenter extends CachePresenter<WorldPageDataContract.View> implements WorldPageDataContract.Present {
    private WorldMainApiService apiService;

    public WorldPageDataPresenter() {
        // The service is created once per presenter and reused for every fetch.
        apiService = KidsNetwork.getInstance().create(WorldMainApiService.class);
    }

    private void fetchPageFromServer(PageDataReq req, PageBean bean) {
        // A non-null bean came from the disk cache and is shown first, flagged as cached.
        if (bean != null) {
            postPageToView(bean, true);
        }
        String path = KidsHostTester.getInstance().getHost()+"Package/KidsRecommend";

        // The key combines the full request path with all six request fields as strings.
        String cacheKey = RequestKeyBuilder.newBuilder()
                .path(path)
                .param("ageTag", String.valueOf(req.getAgeTag()))
                .param("pageID", req.getPageID())
                .param("resourceTypeCode", req.getResourceTypeCode())
                .param("geVerID", String.valueOf(req.getGeVerID()))
                .param("pageIndex", String.valueOf(req.getPageIndex()))
                .param("pageSize", String.valueOf(req.getPageSize()))
                .build();
        // This type names the wrapped BaseResponse, while the disk cache read in getPageData uses
        // plain PageBean.
        Type type = new TypeToken<BaseResponse<PageBean>>() {
        }.getType();
        subscribeCache(apiService.getWorldMainData(path, req.getAgeTag(),
                        req.getResourceTypeCode(), req.getGeVerID(),
                        req.getPageIndex(), req.getPageSize(), req.getPageID()),
                new BaseObserver<PageBean>() {
                    @Override
                    public void onError(ErrorEntity entity) {
                        if (getView() == null) {
                            return;
                        }
                        // An error reaches the view only when no disk-cached page was posted
                        // first; otherwise the failure is dropped.
                        if (bean == null) {
                            getView().onPageDataError(entity.errMsg);
                        }
                    }

                    @Override
                    public void onData(BaseResponse<PageBean> response) {
                        if (getView() == null || response.getData() == null) {
                            return;
                        }
                        // 缓存请求到的房子页面数据
                        KidsNetCacheManager.getInstance().saveDataAsync(req, response.getData());
                        // 发送网络请求到的房子页面到前端页面
                        postPageToView(response.getData(), false);
                    }

                    @Override
                    public void onAfter() {
                    }
                }, cacheKey, type);
    }

    private void postPageToView(PageBean bean, boolean isCache) {
        if (getView() == null || bean == null) {
            return;
        }
        KidsThreadUtil.executeMain(() -> notifyPageDataSuccess(bean, isCache));
    }

    @Override
    public void getPageData(String pageID) {
        //防止空指针
        if (getView() == null) {
            return;
        }
        getView().showLoadingView();
        int age = IntegerUtil.str2Int(UserManager.getAge());
        PageDataReq req = new PageDataReq();
        req.setAgeTag(age);
        req.setResourceTypeCode("X2");
        req.setGeVerID(1000000);
        req.setPageIndex(0);
        // The page size here is 30, against 99 on the home page; the other request fields match.
        req.setPageSize(30);
        req.setPageID(pageID);
        KidsNetCacheManager.getInstance().getDataAsync(req, new TypeToken<PageBean>() {
        }.getType(), (PageBean bean) -> fetchPageFromServer(req, bean));
    }

    /**
     * Runs later on the main thread through postPageToView, so the view is read again here.
     */
    private void notifyPageDataSuccess(PageBean bean, boolean isCache) {
        if (getView() == null) {
            return;
        }
        getView().onPageDataSuccess(bean, isCache);
    }
}
