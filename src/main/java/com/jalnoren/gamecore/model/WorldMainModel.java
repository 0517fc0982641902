/*
 * Holds the home page data in one shared instance and loads it in two stages: initData shows the
 * loading dialog and fills gameClassifyList from the cached JSON, then updateNetData requests the
 * page from the server. A successful response is converted by PageEngineDataManager, written to
 * the cache and, only if that write succeeds, swapped into gameClassifyList. Each swap is followed
 * by dealNetData, which rebuilds the video, free-video and charge-key lists and trims sections,
 * and the UI is told through WorldHomeEvent posts on KidsRxBus. On failure a default page can
 * stand in while connected and cached.
 */
package com.jalnoren.gamecore.model;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.bean.CollectPageBean;
import com.jalnoren.bean.PageBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.manager.WorldBatchPackageUrlManager;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.gamecore.manager.WorldMainCacheManager;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.helper.FetchHttpCodeHelper;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.WorldMainApiPresenter;
import com.jalnoren.plugins.pao.MockPao;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsSimpleTask;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * 描述：首页数据集合
 */
public class WorldMainModel extends BaseWorldModel {
    /**
     * Filled lazily by getWorldMainApiPresenter; use that method rather than reading the field.
     */
    WorldMainApiPresenter worldMainApiPresenter;
    /**
     * Becomes true once the cache stage ends, whether the cache loaded, was empty or threw; read
     * through hasInit().
     */
    private boolean hasInit = false;
    /**
     * 是否正在请求中
     */
    private boolean isRequesting = false;
    /**
     * Created eagerly when the class loads and handed out by getInstance.
     */
    private static final WorldMainModel instance = new WorldMainModel();
    /**
     * 一级分区 bean 集合
     */
    final List<GameClassifyBean> gameClassifyList = new ArrayList<>();
    /**
     * 视频数据
     */
    List<GameAndVideoBean> videoDataList = new ArrayList<>();
    /**
     * 免费视频数据
     */
    List<GameAndVideoBean> freeVideoDataList = new ArrayList<>();
    /**
     * 需要收费的游戏 key 集合
     */
    List<String> chargeKeyList = new ArrayList<>();
    /**
     * Passed to every pageEngineDataConvert call; nothing in this class adds to it.
     */
    List<CollectPageBean.DataBean> collectDataList = new ArrayList<>();

    /**
     * 首页接口
     */
    private WorldMainApiPresenter getWorldMainApiPresenter() {
        if (worldMainApiPresenter == null) {
            worldMainApiPresenter = WorldMainApiPresenter.getInstance();
        }
        return worldMainApiPresenter;
    }

    /**
     * 网络缓存
     * 先读取缓存数据，再请求接口数据
     * 【*】当接口更新成功后，再覆盖缓存
     */
    private void initNetData() {
        KidsLogUtil.d(KidsLogTag.Home, "【Model】开始初始化");
        //显示弹窗
        showLoadingDialog();
        //读取缓存数据
        loadNetCacheData();
    }

    /**
     * 读取缓存数据
     */
    @WorkerThread
    private void loadNetCacheData() {
        KidsThreadUtil.checkWorkThread();
        try {
            String cache = WorldMainCacheManager.getInstance().getCacheData();
            // A missing or empty cache skips parsing and processing, but the lines after the if
            // still mark the model initialised and start the request.
            if (!TextUtils.isEmpty(cache)) {
                List<GameClassifyBean> beans = KidsGsonUtil.fromJson(cache, new TypeToken<List<GameClassifyBean>>() {
                }.getType());
                gameClassifyList.clear();
                if (beans != null) {
                    gameClassifyList.addAll(beans);
                }
                // A cache that parses to an empty list resets the stored cache hash code to 0.
                if (CollectionUtil.isEmpty(gameClassifyList)) {
                    WorldMainCacheManager.getInstance().setCacheHashCode(0);
                }
                // true keeps cached games out of WorldDataManager.updateGameInfo; only server data
                // updates it.
                dealNetData(true);
            }
            // Order matters here. The model is marked initialised and the page is refreshed from
            // cached data first, then the network request starts. If anything above throws, the
            // cache is deleted, the model is still marked initialised and the network request
            // still starts, but the refresh is skipped.
            hasInit = true;
            KidsLogUtil.d(KidsLogTag.Home, "【Model】初始化缓存完成，刷新首页");
            postReloadAllData();
            updateNetData();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            WorldMainCacheManager.getInstance().deleteCacheData();
            hasInit = true;
            updateNetData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the cache synchronously through loadNetCacheData, which is marked @WorkerThread,
        // so this must be called off the main thread.
        initNetData();
    }

    public void updateServerData() {
        // In default-page mode the page is rebuilt from the default page bean and no network
        // request is made.
        if (WorldDefaultPageManager.get().isDefaultPageModel()) {
            buildDefaultPageData();
        } else {
            updateNetData();
        }
    }

    /**
     * Returns true only when the status check passes and a default page bean exists; in that case
     * it switches to default-page mode, converts the bean, replaces gameClassifyList, rebuilds the
     * derived lists, notifies the callback, posts a full refresh and shows a debug toast.
     * Otherwise nothing changes and it returns false.
     */
    private boolean buildDefaultPageData() {
        if (WorldDefaultPageManager.get().isFirebaseDefaultPageStatus()) {
            KidsLogUtil.d(KidsLogTag.Home, "【Model】DefaultPage - 加载");
            PageBean defaultPageBean = WorldDefaultPageManager.get().getDefaultPageServerBean();
            if (defaultPageBean == null) {
                return false;
            }
            WorldDefaultPageManager.get().setDefaultPageModel();
            List<GameClassifyBean> list = PageEngineDataManager.getInstance().pageEngineDataConvert(defaultPageBean, collectDataList, false);
            gameClassifyList.clear();
            gameClassifyList.addAll(list);
            dealNetData(false);
            onDataUpdate();
            postReloadAllData();
            ToastUtil.debugToast("defaultpage测试模式已被启用");
            return true;
        }
        KidsLogUtil.d(KidsLogTag.Home, "【Model】DefaultPage - Firebase未开启");
        return false;
    }

    private boolean checkDefaultPageData() {
        // The default page is a fallback only while the network is connected and a cache exists;
        // any other case returns false without touching the data.
        if (KidsNetUtil.isConnect()) {
            if (WorldMainCacheManager.getInstance().hasCache()) {
                return buildDefaultPageData();
            }
        }
        return false;
    }

    /**
     * 请求数据
     * 保存到缓存文件
     * 读取数据，展示首页
     */
    private void requestMainData(String pageId) {
        KidsLogUtil.d(KidsLogTag.Home, "【Model】首页数据 - 请求开始");
        // The loading dialog appears only when nothing is on screen yet, so refreshing over
        // existing data happens silently.
        if (gameClassifyList.isEmpty()) {
            showLoadingDialog();
        }
        // Cleared only in onData and onError; onAfter leaves it alone.
        isRequesting = true;
        int bbAgeTag = IntegerUtil.str2Int(UserManager.getAge());
        String packageName = "X2";
        int geVerID = 1000000;
        int pageIndex = 0;
        int pageSize = 99;
        // Start time for the elapsed-time figure that each failure report sends.
        long requestTimeAnalysis = System.currentTimeMillis();
        // The TreeMap keeps the parameters in sorted key order, and it holds the same values that
        // getWorldMainData receives, so urlKey identifies this exact request.
        TreeMap<Object, Object> paramsTreeMap = new TreeMap<>();
        paramsTreeMap.put("ageTag", String.valueOf(bbAgeTag));
        paramsTreeMap.put("resourceTypeCode", packageName);
        paramsTreeMap.put("geVerID", String.valueOf(geVerID));
        paramsTreeMap.put("pageIndex", String.valueOf(pageIndex));
        paramsTreeMap.put("pageSize", String.valueOf(pageSize));
        paramsTreeMap.put("pageID", pageId);
        String urlKey = CacheKeyGenerator.getDefaultCacheKeyForGet(UrlUtil.getWorldApiHost(), "Package/KidsRecommend", paramsTreeMap);
        // urlKey is registered here, cleared with clearInvalidation after a successful parse, and
        // passed to every failure report.
        FetchHttpCodeHelper.getInstance().addHostName(urlKey, "Package/KidsRecommend");
        // From updateNetData the request carries an empty pageID, pageIndex 0 and pageSize 99,
        // plus the age from UserManager parsed by IntegerUtil.str2Int.
        getWorldMainApiPresenter().getWorldMainData(bbAgeTag, packageName, pageIndex, pageSize, pageId, geVerID, new BaseObserver<PageBean>() {

            @Override
            public void onData(BaseResponse<PageBean> response) {
                // The flag and dialog are reset before the response is checked, so they are
                // cleared for good and bad data alike.
                isRequesting = false;
                hideLoadingDialog();
                long requestTimeAnalysisEnd = System.currentTimeMillis();
                long requestTimeAnalysisSpace = requestTimeAnalysisEnd - requestTimeAnalysis;
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // In default-page mode even a successful server response is ignored and the
                    // default page is built instead.
                    if (BBHelper.isDefaultPageMode()) {
                        buildDefaultPageData();
                        return;
                    }
                    // Conversion, cache writing and list updates run on a background task, so
                    // onData returns before the page changes.
                    KidsThreadUtil.executeMore(() -> {
                        try {
                            KidsLogUtil.d(KidsLogTag.Home, "【Model】首页数据 - 请求完成，刷新首页");
                            PageBean pageBean = response.getData();
                            if (pageBean != null) {
                                MockPao.putCurrentPageData(pageBean.getPageData());
                                AioNewUserPoint.homeServerLoadSuccess();
                                AppGlobal.setInt("HOME_DATA_LOADED_WAIT_SHOW", 1);
                            }
                            List<GameClassifyBean> beans = PageEngineDataManager.getInstance().pageEngineDataConvert(pageBean, collectDataList, false);

                            //更新缓存
                            String json = GsonUtils.toJson(beans);
                            // The in-memory list is replaced only when the cache write succeeds;
                            // if it fails the screen keeps its old data, yet the batch package URL
                            // update and clearInvalidation still run with the new beans.
                            if (WorldMainCacheManager.getInstance().saveCacheData(json)) {
                                gameClassifyList.clear();
                                gameClassifyList.addAll(beans);
                                dealNetData(false);
                                onDataUpdate();
                                postReloadAllData();
                            }
                            //批量更新游戏包地址
                            WorldBatchPackageUrlManager.getInstance().doBatchPackageUrl(beans);
                            FetchHttpCodeHelper.getInstance().clearInvalidation(urlKey);
                        } catch (Exception e) {
                            // Any exception in conversion, caching or processing is logged and
                            // reported with code -995.
                            KidsLogUtil.printStackTrace(e);
                            KidsLogUtil.d(KidsLogTag.Home, "【Model】首页数据 - 解析异常");
                            if (response != null) {
                                FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                                        urlKey, "Package/KidsRecommend", requestTimeAnalysisSpace,
                                        response.status, "-995", response.getMsg());
                            }
                        }
                    }, "WorldMainModel#requestMainData");

                } else {
                    KidsLogUtil.d(KidsLogTag.Home, "【Model】首页数据 - 返回数据错误");
                    // Unlike onError, a failed fallback here posts no full refresh.
                    checkDefaultPageData();
                    KidsThreadUtil.executeMore(() -> {
                        // -996 is sent for a response that is not successful, and -994 for one
                        // that is successful but has no data, or for no response at all.
                        if (response != null && !response.isSuccess()) {
                            FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                                    urlKey, "Package/KidsRecommend", requestTimeAnalysisSpace, response.status,
                                    "-996", response.getMsg());
                        } else {
                            FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                                    urlKey, "Package/KidsRecommend", requestTimeAnalysisSpace, response != null ? response.status : null,
                                    "-994", response != null ? response.getMsg() : null);
                        }
                    }, "requestMainData#data#error");
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                isRequesting = false;
                KidsLogUtil.d(KidsLogTag.Home, "【Model】首页数据 - 请求失败");
                hideLoadingDialog();
                // When no default page can stand in, a full refresh is still posted so the UI
                // redraws from whatever gameClassifyList already holds, such as cached sections.
                if (!checkDefaultPageData()) {
                    postReloadAllData();
                }
                KidsThreadUtil.executeMore(() -> {
                    long requestTimeAnalysisEnd = System.currentTimeMillis();
                    long requestTimeAnalysisSpace = requestTimeAnalysisEnd - requestTimeAnalysis;
                    // The error type is sent as the status, with code -996 while connected and -1
                    // when offline, checked when the task runs.
                    FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                            urlKey, "Package/KidsRecommend", requestTimeAnalysisSpace, errorEntity.errType,
                            KidsNetUtil.isConnect() ? "-996" : "-1",
                            errorEntity.errMsg);
                }, "requestMainData#error");
            }

            @Override
            public void onAfter() {
            }


        });
    }

    /**
     * 完成解析
     */
    private void dealNetData(boolean fromCache) {
        // Rebuilds the derived lists from gameClassifyList, so they are cleared first to avoid
        // duplicates on repeat calls. Example: a section holding a type 2 item, an unavailable
        // type 1 item and an available paid type 1 item ends with the video in videoDataList, the
        // unavailable game removed from the section, and the paid game in both gameList and
        // chargeKeyList. Type 9 counts as video too; type 3 and any other type are left in place
        // untouched.
        videoDataList.clear();
        freeVideoDataList.clear();
        chargeKeyList.clear();
        List<GameAndVideoBean> gameList = new ArrayList<>();
        for (GameClassifyBean bean : gameClassifyList) {
            if (bean.getContent() != null && bean.getContent().size() > 0) {
                // Items to drop are collected and removed after the loop, since removing during
                // the for-each would throw ConcurrentModificationException.
                List<GameAndVideoBean> removeBean = new ArrayList<>();
                try {
                    for (GameAndVideoBean content : bean.getContent()) {
                        if (content.getType() == 2 || content.getType() == 9) {
                            videoDataList.add(content);
                            if (WorldGameManager.isFree(content)) {
                                freeVideoDataList.add(content);
                            }
                        } else if (content.getType() == 1) {
                            if (isAvailable(content.ident)) {
                                gameList.add(content);
                                if (!WorldGameManager.isFree(content)) {
                                    chargeKeyList.add(content.ident);
                                }
                            } else {
                                removeBean.add(content);
                            }
                        } else if (content.getType() == 3) {
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the scan of this section only; items already collected
                    // are still removed and later sections are still processed.
                    KidsLogUtil.printStackTrace(e);
                }
                bean.getContent().removeAll(removeBean);
            }
        }

        if (!fromCache) {
            WorldDataManager.getInstance().updateGameInfo(gameList);
        }

        // An explicit iterator lets loop sections with loopCount 0 be removed while walking the
        // list.
        Iterator<GameClassifyBean> tempIterator = gameClassifyList.iterator();
        while (tempIterator.hasNext()) {
            GameClassifyBean gameClassifyBean = tempIterator.next();
            // CycleArea sections only get their daily cycle set up; loop sections are also marked
            // as looping by id.
            if ("CycleArea".equals(gameClassifyBean.getType())) {
                WorldMainDailyCycleManager.initDailyCycle(gameClassifyBean);
            } else if (gameClassifyBean.isLoop()) {
                WorldMainDailyCycleManager.initDailyCycle(gameClassifyBean);
                WorldMainDailyCycleManager.setLoop(gameClassifyBean.id, true);
                List<GameAndVideoBean> contentList = gameClassifyBean.getContent();
                // A loop section with null content is kept as it is.
                if (contentList == null) {
                    continue;
                }
                int loopCount = gameClassifyBean.getLoopCount();
                if (loopCount == 0) {
                    tempIterator.remove();
                } else {
                    // Example: loopCount 1 with three items sets the first item's viewType to 3;
                    // loopCount 1 with one item, or loopCount 2, changes nothing.
                    if (CollectionUtil.isNoEmpty(contentList) && contentList.size() > loopCount) {
                        //为最后last 模块设置类型
                        if (loopCount == 1) {
                            contentList.get(0).viewType = 3;
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新网络数据
     */
    private void updateNetData() {
        //记录服务器语言
        ThreadUtils.executeBySingle(new KidsSimpleTask() {
            // Runs on a single background thread, apart from the request started next.
            @Override
            public void onRun() {
                // The saved tag is compared with the current locale tag: for saved en and current
                // fr an event is recorded with fr then en; an empty saved tag records nothing. The
                // current tag is saved every time.
                String sp = AvatarStore.getNamed("WorldPrefsFile").getString("WORLD_LANGUAGE", "");
                String language = LanguageUtil.getLocaleTag();
                if (!TextUtils.isEmpty(sp) && !sp.equals(language)) {
                    AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.WORLD_LANGUAGE_CHANGE, language, sp);
                }
                AvatarStore.getNamed("WorldPrefsFile").putString("WORLD_LANGUAGE", language);
            }
        });

        //请求
        requestMainData("");
    }

    private void hideLoadingDialog() {
        // Loading state reaches the UI only as bus events; the model holds no view reference.
        KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.HideLoading));
    }

    private void showLoadingDialog() {
        KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.ShowLoading));
    }

    @Override
    public void onGameOpen(String gameIdent) {

    }

    @Override
    public void postReloadAllData() {
        // Posts RefreshData; postReloadMyData below posts RefreshRecent instead, and the base
        // class uses that one for local changes and removals.
        KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshData));
    }

    @Override
    public void postReloadMyData() {
        KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshRecent));
    }

    public static WorldMainModel getInstance() {
        return instance;
    }

    @Override
    public List<GameClassifyBean> getClassifyList() {
        // Returns the live list itself, which this class clears and refills in place from
        // background tasks, not a copy.
        return gameClassifyList;
    }

    @Override
    public List<LocalGameInfo> getLocalList() {
        // Always null, so BaseWorldModel.setCallback never sends onLocalUpdate for this model.
        return null;
    }

    public boolean hasInit() {
        return hasInit;
    }


    public boolean isRequesting() {
        // True from the moment a request is sent until onData or onError runs.
        return isRequesting;
    }

}
