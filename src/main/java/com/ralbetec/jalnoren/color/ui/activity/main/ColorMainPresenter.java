/*
 * Loads the drawing home page's classify tabs, material colours and module configuration through
 * ColorMainApiService, and hands the results to the view on the main thread. getClassifyDataAsync
 * queues a ClassifyDataLoadTask on the thread pool, and fetchPageData answers into
 * PageDataObserver. handlePageData turns a page answer into a list, refreshes the local
 * my-paintings item and swaps remote image URLs for asset ones before posting. Small helper
 * objects such as PresenterAction, ClassifyListAction and ListCommitCallback carry their values
 * and call back into onHostCall, which dispatches on the helper's class and index. hasData and
 * lastRespSign are shared with PageDataObserver.
 */
package com.ralbetec.jalnoren.color.ui.activity.main;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.point.color.AioStartPoint;
import com.jalnoren.color.net.KidsNetwork;
import com.jalnoren.color.net.cache.RequestKeyBuilder;
import com.jalnoren.color.utils.UrlUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.ThemeDataChangedEvent;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.color.api.ColorMainApiService;
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp;
import com.ralbetec.jalnoren.color.api.resp.MaterialColorDataResp;
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager;
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList;
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper;
import com.ralbetec.jalnoren.color.manager.DefaultPageDataManager;
import com.ralbetec.jalnoren.color.util.DataConvertHelper;
import com.ralbetec.jalnoren.color.util.MaterialColorConvertHelper;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import unnamed.CallbackNotifyTask;
import unnamed.ClassifyItemAction;
import unnamed.DiyTabOpenTask;
import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.ClassifyListAction;
import unnamed.ErrorReporter;
import unnamed.ListCommitCallback;
import unnamed.PresenterAction;
import unnamed.ResponseMapper;
import unnamed.ViewCallback;

/**
 * Description:画画主页的Presenter
 */
public class ColorMainPresenter extends BasePresenter<ColorMainContract.View> implements ColorMainContract.Presenter,
        HostCall {

    /**
     * Sent as the page id in fetchPageData and used as the post body in buildPageDataKey, so the
     * request and its cache key name the same page.
     */
    public static final String PAGE_ID = "13a02a5346334eca8b5030df7a350999";

    /**
     * 网络是否加载过数据
     */
    public boolean hasData;

    public boolean needRefresh;
    /**
     * 素材数据是否加载了
     */
    public boolean materialLoaded;
    /**
     * 上一次数据签名
     */
    public String lastRespSign = "";
    /**
     * 本地主题数据
     */
    public ColorThemeClassifyItem localClassifyItem;

    /**
     * 首页Api服务
     */
    public final ColorMainApiService mainApiService;

    public ColorMainPresenter() {
        // localClassifyItem holds this fresh item until updateLocalClassify applies a list.
        localClassifyItem = ThemeDataHelper.createLocalClassifyItem();
        mainApiService = KidsNetwork.getInstance().create(ColorMainApiService.class);
        // These lambdas keep no presenter of their own; their calls reach the view through it.
        HostLambda.register(ClassifyItemAction.class, this);
        HostLambda.register(ViewCallback.class, this);
        HostLambda.register(ResponseMapper.class, this);
        // The 2 here matches the index that fetchMaterialColorData builds CallbackNotifyTask with.
        // ListCommitCallback, ClassifyListAction, DiyTabOpenTask and PresenterAction are instead
        // given this presenter when they are built.
        HostLambda.register(CallbackNotifyTask.class, 2, this);
    }

    /**
     * The bodies of this presenter's lambdas: running a view action on the main thread, handing
     * the view the local item or the classify list, the default page's list, the material colours' tabs, and the
     * bus events.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // lambda.arg(i) reads the i-th value the helper was built with, while args holds the
        // call's own arguments. ClassifyListAction(this, list, 1) gives its list through arg(1),
        // and ListCommitCallback(19, this, consumer) gives its consumer through arg(2).
        HostLambda lambda = HostLambda.current();
        ColorMainContract.View view = getView();
        // When the view is gone the consumer is dropped, so view work posted after detachView
        // never runs.
        if (from == ListCommitCallback.class) {
            if (view != null) {
                ((Consumer) lambda.arg(2)).accept(view);
            }
        } else if (from == ClassifyItemAction.class) {
            ((ColorMainContract.View) args[0]).onLocalThemeItemListUpdate((ColorThemeClassifyItem) lambda.arg(0));
        } else if (from == ClassifyListAction.class) {
            // The view's own showContentView serves as the completion runnable for the new list.
            ColorMainContract.View target = (ColorMainContract.View) args[0];
            target.setClassifyList((ColorThemeClassifyList) lambda.arg(1), target::showContentView);
        } else if (from == ViewCallback.class) {
            ((ColorMainContract.View) args[0]).showContentView();
        } else if (from == DiyTabOpenTask.class) {
            // The bundled default page, or null when it cannot be read.
            ColorThemeClassifyList list = (ColorThemeClassifyList) args[0];
            // A null list leaves nothing to show, so the error view is posted instead.
            if (list == null) {
                runOnMainThread(v -> ((ColorMainContract.View) v).showErrorView());
            } else {
                updateLocalClassify(list);
                // The local item is refreshed first, so its update is posted ahead of the list.
                runOnMainThread(new ClassifyListAction(this, list, 1));
            }
        } else if (from == CallbackNotifyTask.class) {
            // The material colours' page data: its colour tabs are kept (MaterialColorTabList) and their icons downloaded.
            MaterialColorDataResp data = ((BaseResponse<MaterialColorDataResp>) lambda.arg(0)).getData();
            // This runs on the pool thread that fetchMaterialColorData queued it on. The tabs are
            // saved, the download flags are reset, and then the download check starts, in that
            // order.
            MaterialColorConvertHelper.saveMaterialColorData(MaterialColorConvertHelper.convertMaterialColorList(data));
            MaterialColorConvertHelper.resetMaterialDownloadSuccess();
            MaterialColorConvertHelper.checkMaterialDataDown();
        } else if (from == ResponseMapper.class) {
            // The page-data answer goes on to PageDataObserver as it came.
            return args[0];
        } else if (from == PresenterAction.class) {
            // PresenterAction indexes: 0 is the model-config map step, 1 is NET_WIFI, 2 is
            // API_REFRESH and 3 is ThemeDataChangedEvent, as wired in attachView and
            // fetchModelConfigData. Index 1 with hasData already true matches no branch and does
            // nothing.
            if (which == 1 && !hasData) {
                // Back on a network with nothing loaded yet.
                getClassifyDataAsync(false);
            } else if (which == 2) {
                // An API refresh always reloads, with needRefresh true.
                getClassifyDataAsync(true);
            } else if (which == 0) {
                // The model-config answer passes through unchanged to ModelConfigObserver.
                return args[0];
            } else if (which == 3) {
                // A saved painting: the my-paintings item is rebuilt from the list in use.
                updateLocalClassify(ThemeDataHelper.getClassifyList());
            }
        }
        // Actions that only act on the view or on data have no result.
        return null;
    }

    @Override
    public void attachView(ColorMainContract.View view) {
        super.attachView(view);
        // All three subscriptions are keyed by this presenter, so the single unregister in
        // detachView removes them together. The theme-change subscription is delivered on the main
        // thread.
        KidsRxBus.subscribeEvent(this, KidsEvent.NET_WIFI, new PresenterAction(this, 1));
        KidsRxBus.subscribeEvent(this, KidsEvent.API_REFRESH, new PresenterAction(this, 2));
        KidsRxBus.subscribeClassOnMain(this, ThemeDataChangedEvent.class, new PresenterAction(this, 3));
    }

    /**
     * 更新本地分类
     */
    public final int updateLocalClassify(ColorThemeClassifyList list) {
        // Each call replaces localClassifyItem and posts it to the view. The returned count feeds
        // the local-count analytics point in handlePageData.
        ColorThemeClassifyItem classifyItem = ThemeDataHelper.getLocalThemeItemList(list);
        this.localClassifyItem = classifyItem;
        runOnMainThread(new ClassifyItemAction(classifyItem, 0));
        //返回数据数量
        return classifyItem.getThemeBeanList().size();
    }

    @Override
    public void detachView() {
        // A failure in the base detach is swallowed so that the bus unregister below still runs.
        try {
            super.detachView();
        } catch (Exception e) {
            // 解绑异常时忽略
        }
        KidsRxBus.unregister(this);
    }

    /**
     * 在主线程运行
     */
    public final void runOnMainThread(Consumer consumer) {
        ListCommitCallback task = new ListCommitCallback(19, this, consumer);
        ExecutorService executorService = KidsThreadUtil.pool;
        // On the main thread the task runs at once, before this method returns. From any other
        // thread it is handed to KidsThreadUtil.runOnUiThread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
            return;
        }
        KidsThreadUtil.runOnUiThread(task);
    }

    /**
     * 异步加载画画首页分类Tab列表
     */
    @Override
    public void getClassifyDataAsync(boolean needRefresh) {
        // needRefresh is true from API_REFRESH and false from a NET_WIFI reload. The work runs in
        // the pool, off the calling thread.
        KidsThreadUtil.executeInPool(new ClassifyDataLoadTask(this, needRefresh), "loadClassifyData");
    }

    /**
     * 显示分类Tab列表
     */
    public final void handlePageData(ColorPageDataResp pageDataResp) {
        // With no view attached, nothing is converted, reported or posted.
        if (getView() == null)
            return;
        ColorThemeClassifyList classifyList = DataConvertHelper.convertClassifyList(pageDataResp);
        //更新本地分类数据，并获取到数量
        int localCount = updateLocalClassify(classifyList);
        //获取总记录数
        int totalRecord = DrawRecordManager.getInstance().getTotalRecordCount();
        // The label (pageName) comes from localCount and the value (extra) is the total record
        // count, so 12 records give value "12".
        AiolosPoint point = new AioStartPoint(AiolosEvent.COMMON_START_LOCAL_COUNT);
        point.pageName = String.valueOf(localCount);
        point.extra = String.valueOf(totalRecord);
        point.report();
        //替换assets文件地址
        for (ColorThemeClassifyItem item : classifyList) {
            //分类Icon
            String defaultIcon = DefaultPageDataManager.getAssetsUrlByHttpUrl(item.getDefaultIcon());
            // getAssetsUrlByHttpUrl gives null for a file id with no stored asset, so the remote
            // URL is kept. For example, icon "x/cat.png?v=2" with a stored asset URL that has no
            // '?' becomes that asset URL plus "?v=2".
            if (!TextUtils.isEmpty(defaultIcon)) {
                item.setDefaultIcon(defaultIcon);
            }
            String selectIcon = DefaultPageDataManager.getAssetsUrlByHttpUrl(item.getSelectIcon());
            if (!TextUtils.isEmpty(selectIcon)) {
                item.setSelectIcon(selectIcon);
            }
            //主题数据
            ArrayList<ColorThemeItem> themeBeanList = item.getThemeBeanList();
            // Items without a theme list only have their icons replaced.
            if (themeBeanList != null) {
                for (ColorThemeItem colorThemeItem : themeBeanList) {
                    String picUrl = DefaultPageDataManager.getAssetsUrlByHttpUrl(colorThemeItem.getPicUrl());
                    if (!TextUtils.isEmpty(picUrl)) {
                        colorThemeItem.setPicUrl(picUrl);
                    }
                    String coverDynamicUrl =
                            DefaultPageDataManager.getAssetsUrlByHttpUrl(colorThemeItem.getCoverDynamicUrl());
                    if (!TextUtils.isEmpty(coverDynamicUrl)) {
                        colorThemeItem.setCoverDynamicUrl(coverDynamicUrl);
                    }
                }
            }
        }
        // The list is posted only after every URL swap, so the view never receives it with remote
        // URLs still in place.
        runOnMainThread(new ClassifyListAction(this, classifyList, 1));
    }

    /**
     * 加载首页Tab数据
     */
    public final void fetchPageData(String pageDataKey, boolean hasData, boolean needRefresh) {
        // The observer keeps this call's hasData and needRefresh values, and the cache key to save
        // the answer under.
        PageDataObserver pageDataObserver = new PageDataObserver(this, hasData, needRefresh, pageDataKey);
        // ResponseMapper(18) reaches onHostCall's ResponseMapper branch, which returns the answer
        // unchanged.
        subscribe(mainApiService.getPageData(PAGE_ID, 0, 30)
                .map(new ResponseMapper(18)), pageDataObserver);
    }

    /**
     * 首页模块信息
     */
    @SuppressLint("CheckResult")
    public void fetchModelConfigData() {
        // ModelConfigObserver stores the result. The PresenterAction(this, 0) map step passes the
        // answer through untouched.
        ModelConfigObserver observer = new ModelConfigObserver();
        subscribe(mainApiService.getModelConfigPageData("model001", 0, 30)
                .map(new PresenterAction(this, 0)), observer);
    }

    public static String buildPageDataKey() {
        // The key combines the API base URL's page-data path with PAGE_ID as the body, so it
        // changes when either one changes.
        RequestKeyBuilder keyBuilder = new RequestKeyBuilder();
        keyBuilder.url = UrlUtil.getApiUrl().concat("PageCenter/PageData");
        keyBuilder.postBody = PAGE_ID;
        return keyBuilder.buildCacheKey();
    }

    /**
     * 加载首画画素材信息
     *
     */
    @SuppressLint("CheckResult")
    public void fetchMaterialColorData() {
        // Only a non-null answer sets materialLoaded and hands the response to the pool as a
        // CallbackNotifyTask, whose run reaches onHostCall. A null answer leaves the flag as it
        // was, and errors are only logged.
        BaseObserver<MaterialColorDataResp> observer = new BaseObserver<MaterialColorDataResp>() {
            @Override
            public void onData(BaseResponse<MaterialColorDataResp> mlResponse) {
                if (mlResponse.getData() != null) {
                    ColorMainPresenter.this.materialLoaded = true;
                    KidsThreadUtil.executeInPool(new CallbackNotifyTask(mlResponse, 2), "MaterialColorData");
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(ErrorEntity msg) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, msg.message);
            }
        };
        subscribe(mainApiService.getMaterialColorData(MaterialColorConvertHelper.ROUTE_CODE, 0, 30), observer);
    }
}
