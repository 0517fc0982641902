/*
 * Loads the world home page by ID from three sources: a static in-memory page set through
 * setCache, a disk cache behind KidsNetCacheManager, and the network. A memory hit goes straight
 * to onLoadData. Otherwise the disk result, if any, is shown as cached, and then the network page
 * replaces it and is saved to disk. All static state is shared across instances, including the
 * three-minute request throttle.
 */
package com.ralbetec.jalnoren.world.activity.index;

import android.text.TextUtils;

import com.jalnoren.bean.PageBean;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.CachePresenter;
import com.jalnoren.net.WorldMainApiPresenter;
import com.jalnoren.net.cache.KidsNetCacheManager;
import com.jalnoren.net.cache.req.PageDataReq;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;

import java.util.List;

public class WorldIndexPresenter extends CachePresenter<WorldIndexContract.View> implements WorldIndexContract.Present {
    private final WorldMainApiPresenter apiPresenter = WorldMainApiPresenter.getInstance();
    /**
     * 缓存房子列表
     */
    private static List<WorldClassifyItem> classifyList;
    /**
     * 缓存房子页面
     */
    private static PageBean cachedPage;
    /**
     * 上一次建房屋的网络请求时间
     */
    private static long lastFetchTime = 0;

    /**
     * Drops the page when it is null or no view is attached; otherwise it hands delivery to
     * KidsThreadUtil.executeMain, where notifyPageDataSuccess checks the view again.
     */
    private void postPageToView(PageBean bean, boolean isCache) {
        if (getView() == null || bean == null) {
            return;
        }
        KidsThreadUtil.executeMain(() -> notifyPageDataSuccess(bean, isCache));
    }

    /**
     * 通过网络获取世界首页数据
     *
     * @param req 网络请求参数
     */
    private void fetchPageFromNetwork(PageDataReq req) {
        // 若房子请求间隔在3分钟以内，不重复请求
        long nowTime = System.currentTimeMillis();
        // The window is 3 * 60 * 1000 = 180000 ms. After a success at t, a call at t + 120000 is
        // skipped and one at t + 200000 goes out. Failures never update lastFetchTime, so they
        // start no window.
        boolean isRequestMore = nowTime - lastFetchTime < 3 * 60 * 1000;
        if (isRequestMore) {
            return;
        }
        apiPresenter.getWorldMainData(req.getAgeTag(), req.getResourceTypeCode(), req.getPageIndex(), req.getPageSize(), req.getPageID(), req.getGeVerID(), new BaseObserver<PageBean>() {
            @Override
            public void onData(BaseResponse<PageBean> response) {
                if (getView() == null || response.getData() == null) {
                    return;
                }
                // 缓存请求到的房子页面数据
                KidsNetCacheManager.getInstance().saveDataAsync(req, response.getData());
                // 发送网络请求到的房子页面到前端页面
                postPageToView(response.getData(), false);
                lastFetchTime = System.currentTimeMillis();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (getView() == null) {
                    return;
                }
                // An error is reported only when no page with this ID is held in memory through
                // setCache; otherwise it is dropped.
                if (cachedPage != null && TextUtils.equals(cachedPage.getPageID(), req.getPageID())) {
                    //若有缓存，优先用缓存数据
                    return;
                }
                // 若无数据，请求失败
                getView().onPageDataError(entity.errMsg);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * 获取到缓存中的世界首页
     *
     * @param req  网络请求参数
     * @param bean 已缓存的世界首页
     */
    private void handleCachedPage(PageDataReq req, PageBean bean) {
        // A null bean means the disk cache had nothing for this request. The network fetch runs
        // either way, still subject to the throttle.
        if (bean != null) {
            postPageToView(bean, true);
        }
        fetchPageFromNetwork(req);
    }

    /**
     * 缓存世界首页
     *
     * @param cachedPage   世界首页
     * @param classifyList 首页拆分的房子列表
     */
    public static void setCache(PageBean cachedPage, List<WorldClassifyItem> classifyList) {
        // Both values are static, so they stay available to later instances. getPageData uses them
        // only when both are non-null and the page ID matches.
        WorldIndexPresenter.cachedPage = cachedPage;
        WorldIndexPresenter.classifyList = classifyList;
    }

    @Override
    public void getPageData(String pageID) {
        //防止空指针
        if (getView() == null) {
            return;
        }
        int age = IntegerUtil.str2Int(UserManager.getAge());
        PageDataReq req = new PageDataReq();
        req.setAgeTag(age);
        // In this method every request uses resource type X2, version 1000000, the first page and
        // a page size of 99.
        req.setResourceTypeCode("X2");
        req.setGeVerID(1000000);
        req.setPageIndex(0);
        req.setPageSize(99);
        req.setPageID(pageID);

        // On a memory hit, the stored page and list go to onLoadData at once, without the loading
        // view, and a refresh is requested that the throttle may skip.
        if (cachedPage != null && classifyList != null && TextUtils.equals(cachedPage.getPageID(), pageID)) {
            getView().onLoadData(cachedPage, classifyList);
            fetchPageFromNetwork(req);
            return;
        }

        // Resetting the timestamp keeps the throttle from skipping the fetch that follows the disk
        // lookup when the page was not in memory.
        lastFetchTime = 0;
        getView().showLoadingView();
        KidsNetCacheManager.getInstance().getDataAsync(req, new TypeToken<PageBean>() {
        }.getType(), (PageBean bean) -> handleCachedPage(req, bean));
    }

    /**
     * Runs later on the main thread through postPageToView, so it re-reads the view, which may
     * have been detached after the task was queued.
     */
    private void notifyPageDataSuccess(PageBean bean, boolean isCache) {
        WorldIndexContract.View view = getView();
        if (view == null) {
            return;
        }
        view.onPageDataSuccess(bean, isCache);
    }
}
