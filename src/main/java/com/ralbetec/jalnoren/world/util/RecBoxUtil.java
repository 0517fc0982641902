/*
 * Runs a recommendation carousel that steps through a pool of package idents taken from the remote
 * config. After permissionAgreeInit, listenConfig waits for the global config event. onConfigReady
 * then sorts the idents into border tiers and asks WorldDataManager for their game info.
 * onGameInfoLoaded fills the pool, restores the saved position when the saved date is today, and
 * posts a home refresh. The view calls getWorldViewItem, getNextWorldViewItem and
 * getLastWorldViewItem, which move showKey around the pool through getKey. setError parks showKey
 * in lastErrorKey, and saveShowKey persists the position. A separate reward path stores a callback
 * and runs it once when an AdEvent reports a granted reward.
 */
package com.ralbetec.jalnoren.world.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.analytics.point.ad.AioAdUsesPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.RecBoxConfigBean;
import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdEvent;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.view.WorldRecBoxColumnView;
import com.ralbetec.jalnoren.world.view.anim.RecBoxLampView;

import app.routing.ProviderHooks;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jonathanfinerty.once.KidsOnce;

/**
 * 推荐盒子工具类
 */
@Route(path = "/Plugin_RecBox/RecBox")
public class RecBoxUtil implements IARouteBaseProvider {
    // 单例
    private static RecBoxUtil instance;

    // 当前正在展示的key
    private String showKey;

    /**
     * Holds the key that was showing when setError(true) was called. While showKey is empty,
     * getKey resumes after it, and persistShowKey saves it as a fallback.
     */
    private String lastErrorKey;

    // 上次保存的展示key
    private String savedShowKey;

    //是否已经显示下一张
    private boolean nextShown;

    //是否显示过引导
    private Boolean guideShown;

    //是否出现过错误
    private boolean error;

    // 激励回调
    private Runnable rewardCallback;

    // 存储所有包的包名
    private final List<String> idents = new CopyOnWriteArrayList<>();

    // 存储各边框颜色的包名
    private final List<String> rareIdents = new CopyOnWriteArrayList<>();
    /**
     * srIdents holds idents for colour code 2 and ssrIdents those for code 99. getLampType checks
     * SSR, then SR, then RARE, so an ident listed in several tiers gets the highest one.
     */
    private final List<String> srIdents = new CopyOnWriteArrayList<>();
    private final List<String> ssrIdents = new CopyOnWriteArrayList<>();

    // 构造时记录为单例
    public RecBoxUtil() {
        // Each construction overwrites the static instance, so an instance built by the router
        // becomes the one that get() returns.
        instance = this;
    }

    /**
     * 开启配置文件监听
     */
    @SuppressLint("CheckResult")
    private void listenConfig() {
        // If register returns no stream, nothing listens, and the pool is never loaded from
        // config.
        Observable<Boolean> observable = KidsRxBus.register(this, KidsEvent.APP_GLOBAL_CONFIG);
        if (observable != null) {
            // Events are handled on a new thread. The subscription is dropped in onConfigReady
            // only after a true event with a non-empty ident list.
            observable
                    .observeOn(Schedulers.newThread())
                    .subscribe(event -> onConfigReady(observable, event));
        }
    }

    /**
     * 将取色分类的包名存入缓存
     *
     * @param configBeans 每个分类中的包名
     */
    private void classifyBorders(List<RecBoxConfigBean.BorderConfig> configBeans) {
        // The three tier lists are cleared first, so a config with no border entries leaves every
        // ident at NORMAL.
        rareIdents.clear();
        srIdents.clear();
        ssrIdents.clear();

        if (configBeans == null) {
            return;
        }

        // 遍历分类结果，分别存入集合
        for (RecBoxConfigBean.BorderConfig conf : configBeans) {
            if (conf == null) {
                continue;
            }
            // Only colour codes 99, 2 and 1 are mapped (to SSR, SR and RARE). Any other code adds
            // nothing, so its idents stay NORMAL.
            switch (conf.getColor()) {
                case 99:
                    ssrIdents.addAll(splitIdents(conf.getPackageIdents()));
                    break;
                case 2:
                    srIdents.addAll(splitIdents(conf.getPackageIdents()));
                    break;
                case 1:
                    rareIdents.addAll(splitIdents(conf.getPackageIdents()));
                    break;
            }
        }
    }

    /**
     * Result callback of forceRequestGameInfoList. The list is untyped here and is handed straight
     * to addIdents. The method always returns false.
     */
    private boolean onGameInfoLoaded(List gameInfoBeans) {
        recBoxLog("请求结束，可用子包有%d个", gameInfoBeans == null ? 0 : gameInfoBeans.size());
        addIdents(gameInfoBeans);
        if (hasData()) {
            // savedShowKey must be read before getKey(1), because getKey uses it as the base
            // position while showKey is empty.
            savedShowKey = (String) KidsSpUtil.get(SpKey.RecBoxShowedKey, "");
            // The position is only resumed when the stored date is today. For example, with pool
            // [a,b,c], saved key b and today's date, showKey becomes c. On any other day showKey
            // stays empty, and getWorldViewItem stamps a new date.
            if (TextUtils.equals((CharSequence) KidsSpUtil.get(SpKey.RecBoxShowedDate), DateUtil.getCurDate())) {
                showKey = getKey(1);
            }
            // Posted only when the pool has at least one ident, so the world home redraws with
            // data.
            KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshData));
        }
        return false;
    }

    /**
     * 已经完成配置文件的加载
     */
    private void onConfigReady(Observable<Boolean> observable, Boolean event) throws Exception {
        // False events are ignored and leave the subscription in place.
        if (event) {
            //把当前目标子包信息缓存在idents
            RecBoxConfigBean recBoxConfigBean = ConfigInitHelper.getInstance().getRecBoxConfig();
            String rawIdent = null;
            // The config is used only inside its valid period and with a non-empty ident string.
            // Otherwise rawIdent stays null, the list is empty, and the method returns before
            // unregistering, so later config events are still handled.
            if (recBoxConfigBean != null
                    && recBoxConfigBean.isValidPeriod()
                    && !TextUtils.isEmpty(recBoxConfigBean.getRecPackageIdents())) {
                rawIdent = recBoxConfigBean.getRecPackageIdents();
                classifyBorders(recBoxConfigBean.getBorderConfigs());
            }
            List<String> curIdents = splitIdents(rawIdent);
            recBoxLog("初始化子包池：%s", rawIdent);
            if (curIdents.isEmpty()) {
                return;
            }

            // 没有子包信息或比当前配置少，请求
            if (idents.size() < curIdents.size() && !KidsOnce.beenDoneOrMark("RecBoxRequestedPackageInfo") /*not requested*/) {
                recBoxLog("请求未获取的子包信息。已有子包%d个", idents.size());
                WorldDataManager.getInstance().forceRequestGameInfoList(curIdents, gameInfoBeans1 -> onGameInfoLoaded(gameInfoBeans1));
            }
            // Unregistering here means only the first true event with configured idents does any
            // work.
            KidsRxBus.unregister(observable);
        }
    }

    /**
     * 填充游戏基本信息
     */
    private WorldViewItem fillItem(WorldViewItem item, ClassifyTagInfo classifyTagInfo
            , int classifyIndex, int columnIndex) {
        // A null item from a failed createItem passes through unchanged as null.
        if (item != null) {
            if (classifyTagInfo != null) {
                item.moduleName = classifyTagInfo.getClassifyName();
                item.moduleId = classifyTagInfo.getId();
            }
            item.classifyIndex = classifyIndex;
            item.columnIndex = columnIndex;
            // Box items always report index 0 within their classify and classify type 0.
            item.indexInClassify = 0;
            item.classifyType = 0;
        }
        return item;
    }

    /**
     * Acts only while a callback set by setClickRewardVideo is pending. A Reward close credits
     * only when isReward is true; otherwise the callback is kept. An InterstitialToReward close
     * credits without that check. Any action other than Close reports a failure and drops the
     * callback.
     */
    private void onAdEvent(AdEvent event) throws Exception {
        if (rewardCallback != null) {
            if (event.action == AdEvent.Action.Close) {
                if (event.type == AdEvent.Type.Reward) {
                    if (event.isReward) {
                        reportReward(true, false);
                        recBoxLog("获得激励奖励");
                        AioAdUsesPoint.rewardSource(AioSubscribePoint.fromID, AioSubscribePoint.from);
                        GameRewardUtil.addReward(AioSubscribePoint.fromID);
                        if (rewardCallback != null) {
                            rewardCallback.run();
                        }
                        rewardCallback = null;
                    }
                } else if (event.type == AdEvent.Type.InterstitialToReward) {
                    reportReward(true, false);
                    recBoxLog("获得插屏的激励奖励");
                    AioAdUsesPoint.rewardSource(AioSubscribePoint.fromID, AioSubscribePoint.from);
                    GameRewardUtil.addReward(AioSubscribePoint.fromID);
                    if (rewardCallback != null) {
                        rewardCallback.run();
                    }
                    rewardCallback = null;
                }
            } else {
                // The close flag forces a failure report even when no describe string is stored.
                reportReward(false, true);
                recBoxLog("激励未关闭");
                rewardCallback = null;
            }
        } else {
            recBoxLog("非推荐盒子触发的激励广告，不处理");
        }
    }

    /**
     * Lazily creates the shared instance under a class lock when no instance has been constructed
     * yet.
     */
    public static RecBoxUtil get() {
        if (instance == null) {
            synchronized (RecBoxUtil.class) {
                if (instance == null) {
                    instance = new RecBoxUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 创建WorldViewItem
     *
     * @param ident 包名
     * @return 正确返回item，错误返回null
     */
    private WorldViewItem createItem(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return null;
        }
        // Only idents in the loaded pool produce items, so a stale or unknown key yields null.
        if (!idents.contains(ident)) {
            return null;
        }
        // The item also needs cached game info; without it, null is returned.
        GameAndVideoBean gameInfo = WorldDataManager.getInstance().getGameInfo(ident);
        if (gameInfo == null) {
            return null;
        }
        return new WorldViewItem(gameInfo);
    }

    /**
     * 缓存所有可用包的信息
     *
     * @param gameInfoBeans 所有可用包的信息
     */
    private void addIdents(List<GameAndVideoBean> gameInfoBeans) {
        // Only the sizes are compared. For example, a pool of 3 and a list of 5 adds the 2 new
        // idents and skips duplicates and empty ones, while a list of the same size is not merged
        // at all.
        if (gameInfoBeans == null
                || gameInfoBeans.size() == idents.size()) {
            recBoxLog("无需更新%d      %d", gameInfoBeans == null ? 0 : gameInfoBeans.size(), idents.size());
            return;
        }
        for (GameAndVideoBean bean : gameInfoBeans) {
            if (bean == null || TextUtils.isEmpty(bean.getIdent())) {
                continue;
            }
            if (!idents.contains(bean.getIdent())) {
                idents.add(bean.getIdent());
            }
        }
    }

    public static void recBoxLog(String formatMsg, Object... objects) {
        // Logs only in app test mode; otherwise the call does nothing.
        if (KidsAppUtil.isAppTestMode()) {
            KidsLogUtil.d(KidsLogTag.Home, "【推荐盒子】" + formatMsg, objects);
        }
    }

    /**
     * 存储正在展示的key
     */
    private void persistShowKey() {
        // Prefers the current key and falls back to the error key. When both are empty nothing is
        // written, so the previously saved key stays.
        String key = null;
        if (!TextUtils.isEmpty(showKey)) {
            key = showKey;
        } else if (!TextUtils.isEmpty(lastErrorKey)) {
            key = lastErrorKey;
        }
        if (!TextUtils.isEmpty(key)) {
            KidsSpUtil.set(SpKey.RecBoxShowedKey, key);
        }
    }

    private boolean isGuideDone() {
        // The guide flag is read from preferences once and then served from the field.
        if (guideShown == null) {
            guideShown = (Boolean) KidsSpUtil.get(SpKey.RecBoxGuide);
        }
        return guideShown;
    }

    private void reportReward(boolean purchase, boolean close) {
        // A purchase reports success. Otherwise a failure is reported when close is set or a
        // describe string exists, and that string is then cleared so it is reported only once.
        if (purchase) {
            AioSubscribePoint.rewardResult(true, null);
        } else {
            String reason = AppGlobal.getString("AD_REWARD_SHOW_DESCRIBE");
            if (close || !TextUtils.isEmpty(reason)) {
                AioSubscribePoint.rewardResult(false, reason);
                AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", null);
            }
        }
    }

    /**
     * 将","分隔的包名转为列表形式
     *
     * @param raw 原始的包名数组
     * @return 处理后的包名列表
     */
    private List<String> splitIdents(String raw) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(raw)) {
            return list;
        }
        // Splits on commas without trimming, so "a,b" gives [a,b] and "a" gives [a].
        if (raw.contains(",")) {
            list.addAll(Arrays.asList(raw.split(",")));
        } else {
            list.add(raw);
        }
        return list;
    }

    /**
     * 获取偏移量处的key
     *
     * @param offset 偏移量
     * @return 包名
     */
    public String getKey(int offset) {
        // With an empty pool every offset returns null.
        if (idents.isEmpty()) {
            return null;
        }
        int index = 0;
        // With no current key, zero or negative offsets return null. A positive offset starts from
        // lastErrorKey, then savedShowKey, then index 0. A key that is missing from the pool also
        // falls back to 0.
        if (TextUtils.isEmpty(showKey)) {
            if (offset > 0) {
                if (!TextUtils.isEmpty(lastErrorKey)) {
                    index = Math.max(idents.indexOf(lastErrorKey), 0);
                } else if (!TextUtils.isEmpty(savedShowKey)) {
                    index = Math.max(idents.indexOf(savedShowKey), 0);
                }
            } else {
                return null;
            }
        } else {
            index = idents.indexOf(showKey);
        }
        if (index < 0) {
            return null;
        }
        // Wraps in both directions. With size 3, index 0 and offset -1, the remainder is -1 and
        // adding 3 gives 2; index 2 and offset 1 gives 0. On a fresh start with no saved key,
        // getKey(1) returns idents[1], not idents[0].
        index += offset;
        index %= idents.size();
        if (index < 0) {
            index += idents.size();
        }
        if (index >= idents.size()) {
            index -= idents.size();
        }
        return idents.get(index);
    }

    /**
     * 获取正在展示的key的Lamp类型
     */
    public RecBoxLampView.Type getLampType() {
        return getLampType(showKey);
    }

    /**
     * 获取上一个WorldViewItem
     */
    public WorldViewItem getLastWorldViewItem(ClassifyTagInfo classifyTagInfo
            , int classifyIndex, int columnIndex) {
        // Steps back one key. showKey moves only when an item could actually be built.
        String curShowKey = getKey(-1);
        WorldViewItem item = fillItem(createItem(curShowKey), classifyTagInfo, classifyIndex, columnIndex);
        if (item != null) {
            showKey = curShowKey;
            recBoxLog("上一个显示中：%s", curShowKey);
        }
        return item;
    }

    /**
     * 获取下offset张图片的地址
     */
    public String getNextImgUrl(int offset) {
        // Looks ahead without moving showKey.
        String key = getKey(offset);
        GameAndVideoBean gameInfo = WorldDataManager.getInstance().getGameInfo(key);
        if (gameInfo != null) {
            String gifUrl = gameInfo.getLogo_gif();
            String pngUrl = gameInfo.getLogo();
            recBoxLog("%s 获取下 %d 张图", key, offset);
            // The loader picks between the png and gif logo using the device flag from
            // MagicHelper.
            return KidsGlideImageLoader.get().getLoadUrl(pngUrl, gifUrl, MagicHelper.getInstance().isDeviceEnable());
        }
        return null;
    }

    /**
     * 获取下一个WorldViewItem
     */
    public WorldViewItem getNextWorldViewItem(ClassifyTagInfo classifyTagInfo
            , int classifyIndex, int columnIndex) {
        // Steps forward one key. When an item is built, it also marks nextShown and saves the
        // guide flag the first time.
        String curShowKey = getKey(1);
        WorldViewItem item = fillItem(createItem(curShowKey), classifyTagInfo, classifyIndex, columnIndex);
        if (item != null) {
            showKey = curShowKey;
            if (!TextUtils.isEmpty(curShowKey)) {
                nextShown = true;
                if (!isGuideDone()) {
                    KidsSpUtil.set(SpKey.RecBoxGuide, true);
                    guideShown = true;
                }
            }
            recBoxLog("下一个显示中：%s", showKey);
        }
        return item;
    }

    /**
     * 获取当前的WorldViewItem
     */
    public WorldViewItem getWorldViewItem(ClassifyTagInfo classifyTagInfo
            , int classifyIndex, int columnIndex) {
        // The date is stamped only in the initial state, and onGameInfoLoaded compares it to
        // today. While showKey is empty, createItem gets an empty key and this method returns
        // null.
        if (TextUtils.isEmpty(showKey) && TextUtils.isEmpty(lastErrorKey)) {
            KidsSpUtil.set(SpKey.RecBoxShowedDate, DateUtil.getCurDate());
        }
        return fillItem(createItem(showKey), classifyTagInfo, classifyIndex, columnIndex);
    }

    /**
     * 获取是否 隐藏引导
     */
    public boolean hideGuide() {
        // The guide stays hidden once the next item has been shown in this session or the flag has
        // been saved.
        return nextShown || isGuideDone();
    }

    /**
     * 加载下一张图片
     */
    public void preloadNextImg() {
        // Warms the image cache for the next key without moving showKey.
        String key = getKey(1);
        GameAndVideoBean gameInfo = WorldDataManager.getInstance().getGameInfo(key);
        if (gameInfo != null) {
            String gifUrl = gameInfo.getLogo_gif();
            String pngUrl = gameInfo.getLogo();
            KidsGlideImageLoader.preload(KidsGlideImageLoader.get().getLoadUrl(pngUrl, gifUrl, MagicHelper.getInstance().isDeviceEnable()));
            recBoxLog("%s 预加载下一张图", key);
        }
    }

    /**
     * 设置激励回调
     */
    public void setClickRewardVideo(Runnable callback) {
        recBoxLog("设置激励回调");
        // Replaces any pending callback. onAdEvent consumes it once, or drops it.
        rewardCallback = callback;
    }

    /**
     * 设置是否出错
     */
    public void setError(boolean isError) {
        if (isError) {
            // Moving the key lets getKey(1) continue after the failed item. setError(false) clears
            // only the flag and keeps lastErrorKey.
            lastErrorKey = showKey;
            showKey = null;
        }
        error = isError;
    }

    /**
     * 获取指定key的Lamp类型
     *
     * @param key 包名
     * @return 对应的Lamp类型
     */
    public RecBoxLampView.Type getLampType(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (ssrIdents.contains(key)) {
            return RecBoxLampView.Type.SSR;
        } else if (srIdents.contains(key)) {
            return RecBoxLampView.Type.SR;
        } else if (rareIdents.contains(key)) {
            return RecBoxLampView.Type.RARE;
        }
        return RecBoxLampView.Type.NORMAL;
    }

    /**
     * 获取当前正在展示的key
     */
    public String getShowKey() {
        return showKey;
    }

    /**
     * 是否有可用数据
     */
    public boolean hasData() {
        return !idents.isEmpty();
    }

    /**
     * 是否有下一个包
     */
    public boolean hasNext() {
        // Stepping makes sense only with at least two idents, since with one the wrap returns the
        // same key.
        return idents.size() > 1;
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    /**
     * 初始化广告
     */
    public void initAd(WorldRecBoxColumnView cardView) {
        // The card view owns the AdEvent subscription, so unRegistAd can drop it through
        // unregisterAll on the same view.
        KidsRxBus.register(cardView, AdEvent.class, this::onAdEvent);
    }

    /**
     * 是否有错误
     */
    public boolean isError() {
        return error;
    }

    /**
     * 是否刚进入，还没开始展示
     */
    public boolean isInitial() {
        // Uses the same test as the date stamp in getWorldViewItem: no key has been shown and no
        // error key is held.
        return TextUtils.isEmpty(showKey) && TextUtils.isEmpty(lastErrorKey);
    }

    /**
     * 同意用户协议后初始化
     */
    @Override
    public void permissionAgreeInit() {
        // Config listening starts only after the user agreement, so no pool is loaded before then.
        listenConfig();
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    /**
     * 保存当前的showKey
     */
    public void saveShowKey() {
        // Writes the preference off the calling thread, under a named task.
        KidsThreadUtil.executeMore(() -> persistShowKey(), "RecBoxUtil#saveShowKey");
    }

    /**
     * 注销广告
     */
    public void unRegistAd(WorldRecBoxColumnView cardView) {
        // Removes every bus subscription registered with this card view, including the AdEvent
        // one.
        KidsRxBus.unregisterAll(cardView);
    }


}
