/*
 * Drives the home page data. onInit shows loading, fills classifyList from the on-disk cache
 * through WorldMainCacheManager, rebuilds loop state with refreshCycleState, then refreshes the
 * views and starts the network request. fetchHomeData sends that request with WorldMainModel$1 as
 * observer, which clears requesting and hands the response off for processing. If loading the
 * cache throws, the cache file is deleted and initialized stays false, so the next network change
 * notification fetches again. classifyList is one shared list, and getClassifyList returns it
 * without copying.
 */
package com.jalnoren.plugin.base.gamecore.model;

import android.text.TextUtils;

import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean;
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.gamecore.manager.WorldMainCacheManager;
import com.jalnoren.plugin.base.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.plugin.base.network.WorldMainApiPresenter;
import com.jalnoren.plugin.base.plugins.pao.WorldPao;
import com.jalnoren.plugin.base.utils.CollectionUtil;
import com.jalnoren.plugin.base.utils.event.WorldHomeEvent;
import com.jalnoren.world.business.base.util.domain.DomainWorld;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.net.NetChangedListener;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页数据模型，负责首页数据的缓存读取、初始化和网络请求。
 */
public class WorldMainModel extends BaseWorldModel implements NetChangedListener {

    /**
     * 单例实例
     */
    public static final WorldMainModel INSTANCE = new WorldMainModel();
    /**
     * API调用主数据的presenter
     */
    public WorldMainApiPresenter apiPresenter;
    /**
     * 标记初始化是否成功
     */
    public boolean initialized = false;
    /**
     * 标记是否正在请求主数据
     */
    public boolean requesting = false;

    @Override
    public final void onNetChanged(boolean isConnected) {
        // isConnected is not checked: any change notification before a successful init triggers a
        // fetch, and none triggers one after it.
        if (!initialized) {
            fetchHomeData();
        }
    }

    /**
     * 请求首页推荐数据（第一页）
     */
    public final void fetchHomeData() {
        KidsLog.logInfo(KidsLogTag.Home, "【Model】首页数据 - 请求开始");
        // Loading is shown only when there is no list to display yet, for example on a first
        // launch with no cache.
        if (classifyList.isEmpty()) {
            KidsEventBus.post(new WorldHomeEvent(WorldHomeEvent.Action.ShowLoading));
        }
        // WorldMainModel$1 clears this again in both onData and onError.
        requesting = true;

        String pageRecord = "";
        // 构建查询参数，用于生成缓存key
        TreeMap<String, String> subCacheParams = new TreeMap<>();
        int geAgeTag = 0;
        subCacheParams.put("ageTag", String.valueOf(geAgeTag));
        subCacheParams.put("resourceTypeCode", "X2");
        subCacheParams.put("geVerID", String.valueOf(1000000));
        int pageIndex = 0;
        subCacheParams.put("pageIndex", String.valueOf(pageIndex));
        int pageSize = 99;
        subCacheParams.put("pageSize", String.valueOf(pageSize));
        subCacheParams.put("pageID", pageRecord);
        // 生成缓存key
        CacheKeyGenerator.getDefaultCacheKeyForGet(IDomain.DefaultImpls.getDevelopUrl(DomainWorld.instance), "Package/KidsRecommend", subCacheParams);
        // The presenter is obtained on the first request and kept for later ones.
        if (apiPresenter == null) {
            apiPresenter = WorldMainApiPresenter.getInstance();
        }
        // Requests the first page, index 0, of up to 99 entries with an empty page record.
        apiPresenter.requestKidsRecommend(pageIndex, pageSize, pageRecord, new WorldMainModel$1(this));
    }

    /**
     * 分类列表，缓存所有分类数据
     */
    public final ArrayList<GameClassifyBean> classifyList = new ArrayList<>();

    /**
     * 初始化方法。
     * 1. 注册网络监听
     * 2. 显示加载弹窗
     * 3. 加载缓存数据（如果有），解析后刷新轮播/留存状态
     * 4. 初始化完成后，请求主数据
     */
    @Override
    public final void onInit() {
        // 注册网络监听
        KidsNetUtil.addListener(this);
        KidsLogTag tag = KidsLogTag.Home;
        KidsLog.logInfo(tag, "【Model】开始初始化");
        // 显示加载弹窗
        KidsEventBus.post(new WorldHomeEvent(WorldHomeEvent.Action.ShowLoading));

        // 读取缓存数据
        ArrayList<GameClassifyBean> classifyListTemp = classifyList;
        KidsThreadUtil.reportMainThreadMisuse();
        try {
            // Returns the current language's JSON or null, and records its hash for later change
            // checks.
            String cacheContent = WorldMainCacheManager.getInstance().loadCache();
            if (!TextUtils.isEmpty(cacheContent)) {
                List<GameClassifyBean> cacheClassifyList = (List<GameClassifyBean>) KidsGsonUtil.fromJsonType(
                        cacheContent, new WorldMainModel$2().getType()
                );
                // classifyListTemp is the same object as classifyList, so this clears the shared
                // list. An empty cache skips this block and leaves the list as it was.
                classifyListTemp.clear();
                if (cacheClassifyList != null) {
                    classifyListTemp.addAll(cacheClassifyList);
                }
                // 如果缓存数据为空，重置缓存hash
                if (CollectionUtil.isEmpty(classifyListTemp)) {
                    // With nothing usable cached, the next save compares against 0 rather than the
                    // hash of the unusable cached content.
                    WorldMainCacheManager.getInstance().contentHash = 0;
                }
                // 刷新轮播/留存状态
                refreshCycleState(true);
            }
            // initialized is set only after the cache step finishes without an exception;
            // onNetChanged depends on it.
            initialized = true;
            KidsLog.logInfo(tag, "【Model】初始化缓存完成，刷新首页");
            WorldPao.refreshAllData();
            fetchHomeData();
        } catch (Exception e) {
            // A failing parse or refresh lands here. Deleting the file and zeroing the hash keeps
            // the bad content from being loaded again and lets the next save write fresh data. No
            // fetch is started from this path.
            KidsLog.reportThrowable(e, false);
            // 出现异常时，清除缓存
            WorldMainCacheManager manager = WorldMainCacheManager.getInstance();
            KidsThreadUtil.reportMainThreadMisuse();
            KidsLog.logInfo(KidsLogTag.Home, "删除缓存数据");
            KidsFileUtil.deleteFile(KidsFileUtil.getCacheFilePath("/world/worldinfo"));
            manager.contentHash = 0;
        }
    }

    /**
     * 刷新轮播/留存状态
     *
     * @param onInit 是否为初始化动作，初始化时不刷新数据管理器
     */
    public final void refreshCycleState(boolean onInit) {
        // First pass: collect type 1 items from every category. An exception inside one category
        // is reported, and the items collected before it are kept.
        ArrayList<GameAndVideoBean> videoBeans = new ArrayList<>();

        // 遍历分类，收集type=1的数据
        for (GameClassifyBean classify : classifyList) {
            CopyOnWriteArrayList<GameAndVideoBean> gameAndVideoBeans = classify.getContent();
            // 跳过空列表
            if (gameAndVideoBeans == null || gameAndVideoBeans.isEmpty()) {
                continue;
            }
            try {
                for (GameAndVideoBean bean : classify.getContent()) {
                    if (!(bean.getType() == 1)) {
                        continue;
                    }
                    videoBeans.add(bean);
                }
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
        // 如果不是初始化动作，直接刷新数据管理器的数据
        if (!onInit) {
            // At init the data manager is left untouched; later calls push the collected list to
            // it.
            WorldDataManager.getInstance().refreshLocalDataList(videoBeans);
        }
        // 遍历分类，刷新轮播/留存相关状态
        Iterator<GameClassifyBean> iterator = classifyList.iterator();
        while (iterator.hasNext()) {
            GameClassifyBean classifyBean = iterator.next();
            // 循环分区直接记录
            if (AreaType.CycleArea.equalModule(classifyBean.getType())) {
                // Cycle areas are recorded and skip the loop handling below, so their read count
                // is never checked and they are never removed.
                WorldMainDailyCycleManager.recordClassify(classifyBean);
                continue;
            }
            // 只处理需要留存的分区
            if (classifyBean.getStyleFieldDataBean().getIsLoop() != 1) {
                continue;
            }
            // Each looping area is flagged as shown today here, whichever of its items end up
            // displayed.
            WorldMainDailyCycleManager.recordClassify(classifyBean);
            String areaId = classifyBean.getId();
            if (!TextUtils.isEmpty(areaId)) {
                WorldMainDailyCycleManager.todayShownFlags.put(areaId, true);
            }
            CopyOnWriteArrayList<GameAndVideoBean> gameAndVideoBeans1 = classifyBean.getContent();
            if (gameAndVideoBeans1 == null) {
                continue;
            }
            // 分区展示数量为0时移除该分区
            int showCount = classifyBean.getStyleFieldDataBean().getReadCount();
            // A looping area with readCount 0 is removed through the iterator, because removing
            // from the list directly inside this loop would throw ConcurrentModificationException.
            if (showCount == 0) {
                iterator.remove();
                continue;
            }
            // Only areas with more items than readCount go on. readCount 1 with four items sets
            // the first item's viewType to 3, while readCount 1 with one item, or readCount 2,
            // changes nothing.
            if (gameAndVideoBeans1.isEmpty() || gameAndVideoBeans1.size() <= showCount) {
                continue;
            }
            if (showCount != 1) {
                continue;
            }
            // 只展示一个时，首个内容使用viewType 3
            gameAndVideoBeans1.get(0).viewType = 3;
        }
    }

    /**
     * 获取分类列表
     *
     * @return 分类列表
     */
    @Override
    public final List getClassifyList() {
        // Returns the live list, so callers see later changes made by onInit and
        // refreshCycleState.
        return classifyList;
    }
}
