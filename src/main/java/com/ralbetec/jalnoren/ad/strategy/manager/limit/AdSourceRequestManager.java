/*
 * Keeps, for each ad unit key from getKeyForLoad(), a rolling history of up to ten positive
 * prices, and derives a device-level average from the newest getDeviceAdSourceRange() entries.
 * recordAdPrice feeds that history and getDeviceAdSourceAveragePrice reads it.
 * getDeviceAdSourceECPM and recordPriceAndGetAverage return the average, and
 * getLocalDeviceEcpmInfoAndSetAdUnitAdPrice writes it into unit prices before re-sorting the
 * placement's unit list. Both maps are saved to SharedPreferences as JSON through SPUtil after
 * changes. They are reloaded only once, when the lazily created singleton is constructed, so
 * history outlives the process only if a context was available at that moment.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PopupKeys;

/**
 * 广告值管理器
 */
public class AdSourceRequestManager {

    // 单例实例
    private static AdSourceRequestManager sIntance;

    /**
     * Tag shared by every log call here; messages are built inside lambdas passed to LogUtil.i, so
     * the string work happens only if the logger evaluates them.
     */
    private static final String TAG = "SourceEcpm";

    // 本地存储相关常量
    private static final String SP_NAME = "AdSourceRequestManager";
    /**
     * Preference key for the JSON form of devicePriceQueues, rewritten by recordAdPrice and read
     * back only in the constructor.
     */
    private static final String SP_DEVICE_PRICE_QUEUES = "devicePriceQueues";
    /**
     * Preference key for the JSON form of currentAdSourcePriceQueues, the last positive average
     * per unit key; an empty string is stored once that map becomes empty.
     */
    private static final String SP_CURRENT_DEVICE_ECPM = "currentDeviceEcpm";

    // 每个广告单元的历史价格队列，key为广告单元的getKeyForLoad()
    private final ConcurrentHashMap<String, Deque<Float>> devicePriceQueues = new ConcurrentHashMap<>();

    // 缓存当前广告单元的设备源ECPM价格，key为广告单元的getKeyForLoad()
    private final ConcurrentHashMap<String, Float> currentAdSourcePriceQueues = new ConcurrentHashMap<>();

    /**
     * Private so instances come only from getInstance; loading the cache here makes persisted
     * history available from the very first call.
     */
    private AdSourceRequestManager() {
        // 初始化时从本地存储加载数据
        initDevicePriceQueuesFromCache();
    }

    /**
     * 获取单例对象
     */
    public static synchronized AdSourceRequestManager getInstance() {
        // getInstance is synchronized, so concurrent first callers cannot build two instances and
        // read the cache twice.
        if (sIntance == null) {
            sIntance = new AdSourceRequestManager();
        }
        return sIntance;
    }

    /**
     * 从本地 SharedPreferences 初始化队列数据
     */
    private void initDevicePriceQueuesFromCache() {
        // Without a platform context both maps start empty and stay that way until new prices
        // arrive, because the cache is read nowhere else.
        Application context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            LogUtil.i(TAG, () -> "Context is null, skip loading devicePriceQueues from cache");
            return;
        }

        // 读取 devicePriceQueues
        String queueJson = SPUtil.getString(context, SP_NAME, SP_DEVICE_PRICE_QUEUES, "");
        if (!TextUtils.isEmpty(queueJson)) {
            // The TypeToken carries the full generic type, so the JSON is parsed as a map of
            // string keys to float deques rather than an untyped structure.
            Type type =
                new TypeToken<ConcurrentHashMap<String, Deque<Float>>>() {
                }.getType();
            ConcurrentHashMap<String, Deque<Float>> cachedQueues =
                (ConcurrentHashMap<String, Deque<Float>>) JsonUtil.fromJson(queueJson, type);
            if (cachedQueues != null) {
                // putAll merges into the existing final field, so the concurrent map instance used
                // elsewhere is kept.
                devicePriceQueues.putAll(cachedQueues);
            }
        }

        // 读取 currentDeviceEcpm 缓存
        String ecpmJson = SPUtil.getString(context, SP_NAME, SP_CURRENT_DEVICE_ECPM, "");
        if (!TextUtils.isEmpty(ecpmJson)) {
            Type type =
                new TypeToken<ConcurrentHashMap<String, Float>>() {
                }.getType();
            ConcurrentHashMap<String, Float> cachedEcpm =
                (ConcurrentHashMap<String, Float>) JsonUtil.fromJson(ecpmJson, type);
            if (cachedEcpm != null) {
                currentAdSourcePriceQueues.putAll(cachedEcpm);
            }
        }
    }

    /**
     * 记录本次平台返回的价格
     * 仅在开启设备级ECPM且价格>0时记录
     *
     * @param adUnit 广告配置对象，为null时不处理
     * @param price  本次记录的广告价格，仅>0才入队
     */
    public void recordAdPrice(AdPlacement.AdUnit adUnit, float price) {
        // 1. 校验入参合法性
        if (adUnit == null || price <= 0) {
            // Null units and zero or negative prices are dropped here, so every price that reaches
            // a queue is positive.
            return;
        }

        // 2. 获取当前广告单元的唯一标识
        String unitKey = adUnit.getKeyForLoad();
        // The queue is looked up before the enable check because the disabled branch below also
        // needs it, to decide whether stored history must be dropped.
        Deque<Float> queue = devicePriceQueues.get(unitKey);

        // 3. 仅在开启设备级ECPM时，记录有效价格（>0）
        if (adUnit.isDeviceAdSourceEcpm()) {
            LogUtil.i(TAG, () -> getRecordPriceMessage(adUnit, price));
            // putIfAbsent settles a race with another thread creating the same unit's queue:
            // whichever insert wins, both threads go on to append to the single deque kept in the
            // map.
            if (queue == null) {
                // 创建新队列，初始容量为最大长度
                int MAX_QUEUE_SIZE = 10;
                queue = new ArrayDeque<>(MAX_QUEUE_SIZE);
                // 保存到集合中（线程安全，避免覆盖已有数据）
                Deque<Float> oldQueue = devicePriceQueues.putIfAbsent(unitKey, queue);
                if (oldQueue != null) {
                    queue = oldQueue;
                }
            }
            // Locking on the deque itself is the rule shared with toQueuesJson and
            // getDeviceAdSourceAveragePrice, since ArrayDeque has no internal synchronization.
            synchronized (queue) {
                int MAX_QUEUE_SIZE = 10;
                // Trims from the oldest end so at most ten prices remain after the append; with
                // ten already stored, the first is removed and the new price becomes the tenth.
                while (queue.size() >= MAX_QUEUE_SIZE) {
                    // 从头部移除最旧的数据
                    queue.pollFirst();
                }
                queue.addLast(price);
            }
            // 持久化到本地存储
            Application context = BBAdPlatform.getInstance().getContext();
            // The whole map is serialized and written on every recorded price, not just this
            // unit's queue.
            SPUtil.putString(context, SP_NAME, SP_DEVICE_PRICE_QUEUES, toQueuesJson());
            return;
        }

        // 4. 未开启设备级ECPM时，清空历史队列
        if (queue != null) {
            // A disabled unit loses its history, so after it is re-enabled the average stays 0
            // until range new prices have been recorded again.
            devicePriceQueues.remove(unitKey);
            // 持久化到本地存储
            Application context = BBAdPlatform.getInstance().getContext();
            // Writing an empty string when no queues are left makes the constructor skip parsing
            // on the next start.
            SPUtil.putString(context, SP_NAME, SP_DEVICE_PRICE_QUEUES, devicePriceQueues.isEmpty() ? "" : toQueuesJson());
        }
    }

    /**
     * Copies each deque while holding its lock, so serialization never iterates a queue that
     * recordAdPrice is changing; JsonUtil then converts the copies.
     */
    private String toQueuesJson() {
        ConcurrentHashMap<String, Deque<Float>> snapshot = new ConcurrentHashMap<>();
        for (Map.Entry<String, Deque<Float>> entry : devicePriceQueues.entrySet()) {
            Deque<Float> q = entry.getValue();
            synchronized (q) {
                snapshot.put(entry.getKey(), new ArrayDeque<>(q));
            }
        }
        return JsonUtil.toJson(snapshot);
    }

    /**
     * 记录本次价格，并返回更新后的设备级ECPM均价
     * 一次性完成记录与均价获取逻辑
     *
     * @param adUnit   广告配置对象
     * @param newPrice 本次平台返回的价格，仅当价格>0且开启设备级ECPM时才会参与计算
     * @return 截止到当前价格更新后，设备级均价（有效价格不足范围时返回0）
     */
    public float recordPriceAndGetAverage(AdPlacement.AdUnit adUnit, float newPrice) {
        // 1. 校验是否需要处理：未开启设备级ECPM → 直接返回0
        if (adUnit == null || !adUnit.isDeviceAdSourceEcpm() || adUnit.getDeviceAdSourceRange() <= 0) {
            // Disabled units and non-positive ranges return 0 before recording, so here their
            // history is neither extended nor cleared.
            LogUtil.i(TAG, () -> getDisabledEcpmMessage(adUnit));
            return 0;
        }

        // A non-positive newPrice is still passed on; recordAdPrice ignores it, and the average
        // then comes from existing history alone.
        LogUtil.i(TAG, () -> getMaterialPriceMessage(adUnit, newPrice));
        // 2. 仅当价格>0时才入队记录
        recordAdPrice(adUnit, newPrice);

        // 3. 基于最新队列计算设备级均价
        float rs = getDeviceAdSourceAveragePrice(adUnit);
        LogUtil.i(TAG, () -> getDevicePriceMessage(adUnit, rs));
        // Returning 0 tells the caller to keep the unit's own price, as the fallback log text
        // states.
        if (rs <= 0) {
            LogUtil.i(TAG, () -> getRawPriceFallbackLogMessage(adUnit));
            return 0;
        }
        return rs;
    }

    /**
     * 结合设备级ECPM数据，更新广告位中各广告单元的价格并重新排序
     * 计算逻辑：
     * 1. 若开启设备级ECPM且设备级均价有效（>0），用均价替换广告单元价格并缓存
     * 2. 若均价无效，价格不做修改
     * 3. 若未开启设备级ECPM，清除原有缓存数据，价格不做修改
     * 4. 最后按竞价类型及价格对广告单元重新排序
     *
     * @param placement 广告位配置对象，为null时不处理
     */
    public void getLocalDeviceEcpmInfoAndSetAdUnitAdPrice(AdPlacement placement) {
        // 1. 基础入参校验
        if (placement == null || !placement.isExistDeviceAdSourceEcpmAd()) {
            // Nothing is repriced or re-sorted unless the placement reports at least one unit that
            // uses device-level prices.
            return;
        }

        // 2. 获取广告单元列表，避免空指针
        CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList = placement.getAdUnitList();
        if (adUnitList == null || adUnitList.isEmpty()) {
            return;
        }

        // 3. 遍历广告单元处理价格
        for (AdPlacement.AdUnit adUnit : adUnitList) {
            if(adUnit == null){
                continue;
            }
            // 当前广告价格字段
            String unitKey = adUnit.getKeyForLoad();
            // rawPrice only reaches the log inside getDeviceAdSourceECPM; it takes no part in the
            // average.
            float rawPrice = adUnit.getPrice();

            // 4.1 未开启设备级ECPM：保留原始价格
            if (!adUnit.isDeviceAdSourceEcpm() || adUnit.getDeviceAdSourceRange() <= 0) {
                LogUtil.i(TAG, () -> getDisabledClearMessage(adUnit));
                // 清除上次存储的设备源值
                if(currentAdSourcePriceQueues != null && !currentAdSourcePriceQueues.isEmpty() && currentAdSourcePriceQueues.containsKey(unitKey)) {
                    currentAdSourcePriceQueues.remove(unitKey);
                    SPUtil.putString(BBAdPlatform.getInstance().getContext(), SP_NAME, SP_CURRENT_DEVICE_ECPM, currentAdSourcePriceQueues.isEmpty() ? "" : JsonUtil.toJson(currentAdSourcePriceQueues));
                }
                continue;
            }

            // 4.2 开启设备级ECPM：获取并校验均价
            float newPriceFromServer = getDeviceAdSourceECPM(adUnit, rawPrice);

            // 4.3 设置最终价格
            if (newPriceFromServer > 0) {
                // The price is overwritten on the unit object itself, so the sort below and later
                // loading see the device average instead of the configured price.
                adUnit.setPrice(newPriceFromServer);
                LogUtil.i(TAG, () -> getEcpmSetOnRequestMessage(adUnit, newPriceFromServer));
            } else {
                LogUtil.i(TAG, () -> getLatestPriceKeptMessage(adUnit));
            }
        }

        // 5. 针对价格更新后、不同的广告位类型，进行最终的排序
        try {
            // 创建新的list并排序
            List<AdPlacement.AdUnit> sortedList = new ArrayList<>(adUnitList);
            // Bidding units come before all others, and within each group prices run in descending
            // order. The difference is scaled by 1000 and truncated to int: 2.25 against 1.5 gives
            // 750, placing 2.25 first. Prices less than 0.001 apart compare as equal and keep
            // their list order.
            Collections.sort(sortedList, new Comparator<AdPlacement.AdUnit>() {
                @Override
                public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                     // 按价格降序排序，竞价优先
                     if (o1 == null || o2 == null) {
                         return 0;
                     }
                     if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                         // 都是竞价广告单元，则直接看价格排序即可
                         return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                     }
                     if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                         // o1是竞价
                         return -1;
                     }
                     if (o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                         // o2是竞价
                         return 1;
                     }
                     // 再按看价格排序
                     return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                 }
            });
            // 设置修改后的list，而不是整个placement
            placement.setAdUnitList(new CopyOnWriteArrayList<>(sortedList));
        } catch (Exception e) {
            // If sorting fails, the placement keeps its previous list order, while the prices
            // already set in the loop remain changed.
            e.printStackTrace();
        }

    }

    /**
     * 获取广告单元的设备级ECPM均值，并缓存到本地
     *
     * @param adUnit        广告单元对象，为null时返回0
     * @param originalPrice 广告单元的原始价格
     * @return 设备级均价（保留两位小数）；未开启设备级ECPM或均价无效时返回0
     */
    public float getDeviceAdSourceECPM(AdPlacement.AdUnit adUnit, float originalPrice) {
        // originalPrice is only logged; the returned value depends solely on the stored history.
        if (adUnit == null) {
            return 0;
        }
        // 1. 获取广告单元唯一标识（确保唯一性）
        String unitKey = adUnit.getKeyForLoad();
        if (!adUnit.isDeviceAdSourceEcpm() || adUnit.getDeviceAdSourceRange() <= 0) {
            // 未开启设备级ECPM的情况下，清理本地缓存
            LogUtil.i(TAG, () -> getDisabledEcpmInfo(adUnit));
            if (currentAdSourcePriceQueues != null && !currentAdSourcePriceQueues.isEmpty() && currentAdSourcePriceQueues.containsKey(unitKey)) {
                currentAdSourcePriceQueues.remove(unitKey);
                SPUtil.putString(BBAdPlatform.getInstance().getContext(), SP_NAME, SP_CURRENT_DEVICE_ECPM, currentAdSourcePriceQueues.isEmpty() ? "" : JsonUtil.toJson(currentAdSourcePriceQueues));
            }
            return 0;
        }

        // 2. 打印素材返回价格
        LogUtil.i(TAG, () -> getMaterialPriceMessage(adUnit, originalPrice));

        // 3. 计算设备级均价
        float deviceAverage = getDeviceAdSourceAveragePrice(adUnit);
        LogUtil.i(TAG, () -> getDevicePriceMessage(adUnit, deviceAverage));
        if (deviceAverage <= 0) {
            LogUtil.i(TAG, () -> getRawPriceFallbackLogMessage(adUnit));
            return 0;
        }

        // 4. 更新最新获取到的广告位设备源对应的ecpm
        if (currentAdSourcePriceQueues != null) {
            // Only a positive average is cached, so when history falls short, the earlier value
            // for this key stays in the map and in storage.
            currentAdSourcePriceQueues.put(unitKey, deviceAverage);
            // 持久化到本地存储
            Application context = BBAdPlatform.getInstance().getContext();
            SPUtil.putString(context, SP_NAME, SP_CURRENT_DEVICE_ECPM, currentAdSourcePriceQueues.isEmpty() ? "" : JsonUtil.toJson(currentAdSourcePriceQueues));
        }
        return deviceAverage;
    }

    /**
     * Averages the newest range prices of the unit, rounded to two decimals. It returns 0 when the
     * feature is off, when there is no queue, when range is outside 1 to 10, or when fewer than
     * range prices are stored.
     */
    private float getDeviceAdSourceAveragePrice(AdPlacement.AdUnit adUnit) {
        // 1. 校验入参合法性，仅在开启设备级ECPM时计算
        if (adUnit == null || !adUnit.isDeviceAdSourceEcpm()) {
            return 0;
        }

        // 2. 获取当前广告单元的唯一标识
        String unitKey = adUnit.getKeyForLoad();
        Deque<Float> queue = devicePriceQueues.get(unitKey);
        if (queue == null) {
            LogUtil.i(TAG, () -> getNoHistoryMessage(adUnit));
            return 0;
        }

        // 3. 如果开启设备ecpm的情况下，但是range不合法则返回0
        int range = adUnit.getDeviceAdSourceRange();
        // The upper bound of 10 matches the queue cap in recordAdPrice, so any accepted range can
        // in principle be filled.
        if (!(range > 0 && range <= 10)) {
            LogUtil.i(TAG, () -> getInvalidRangeMessage(adUnit, range));
            return 0;
        }

        // 4. 获取到的列表中的价格 < range，则返回0，不使用设备源,后续还是使用原来的值
        float sumPrice = 0;
        int validCount = 0;
        synchronized (queue) {
            // The size check and the walk share one lock, so a concurrent append or trim cannot
            // change the count between them.
            if (queue.size() < range) {
                LogUtil.i(TAG, () -> getInsufficientHistoryMessage(adUnit));
                return 0;
            }
            StringBuilder builder = new StringBuilder();
            // 5. 获取到的列表中的价格 >= range，从最新的价格开始取range个
            int validRangeCount = 0;
            // descendingIterator walks from the newest entry backwards; for a queue holding 1, 2,
            // 3, 4 and a range of 3 it reads 4, 3 and 2, then stops.
            Iterator<Float> iterator = ((ArrayDeque<Float>) queue).descendingIterator();
            while (iterator.hasNext()) {
                Float value = iterator.next();
                // Every visited element counts toward range, but only positive ones are added to
                // the sum and to validCount. A non-positive entry therefore shrinks the divisor
                // instead of being replaced by an older price.
                if (value != null && value > 0) {
                    builder.append(value);
                    builder.append(",");
                    sumPrice += value;
                    validCount++;
                }
                validRangeCount++;
                if (validRangeCount >= range) {
                    // 只要最新的range个
                    break;
                }
            }
            // A separate local is needed for the lambda, because sumPrice is reassigned in the
            // loop and so cannot be captured.
            float totalPrice = sumPrice;
            LogUtil.i(TAG, () -> getFloatLogSupplier(adUnit, builder, totalPrice));
        }

        if (validCount <= 0) {
            return 0;
        }

        // Example: 3.0, 2.0 and 1.234 sum to 6.234, giving an average of 2.078; Math.round(207.8)
        // is 208, so 2.08 is returned.
        float avgPrice = sumPrice / validCount;
        // 保留两位小数
        float roundedAvgPrice = Math.round(avgPrice * 100) / 100f;

        // 6. 返回保留两位小数的均值
        LogUtil.i(TAG, () -> getLogSupplier(adUnit, range, avgPrice, roundedAvgPrice));
        return roundedAvgPrice;
    }

    /**
     * The helpers from here down only build log text; those routed through printMessage get the
     * provider name and unit id prefix when both are present.
     */
    private String getNoHistoryMessage(AdPlacement.AdUnit adUnit) {
        return printMessage(adUnit, "没有找到相关的历史出价信息");
    }

    private String getInvalidRangeMessage(AdPlacement.AdUnit adUnit, int range) {
        // PopupKeys.format combines range with the two text parts, and the combined text then
        // receives the usual prefix.
        return printMessage(adUnit, PopupKeys.format(range, "获取的设备级价格有效区间为(0,10]，当前range为", "不合法，返回0本次不计算设备级价格"));
    }

    private String getInsufficientHistoryMessage(AdPlacement.AdUnit adUnit) {
        return printMessage(adUnit, "相关的历史出价信息少于取值次数，返回0");
    }

    private String getFloatLogSupplier(AdPlacement.AdUnit adUnit, StringBuilder builder, float sumPrice) {
        return printMessage(adUnit, "获取的设备级有效价格:" + builder.toString() + ",共：" + String.valueOf(sumPrice));
    }

    private String getLogSupplier(AdPlacement.AdUnit adUnit, int range, float avgPrice, float roundedAvgPrice) {
        return printMessage(adUnit, "获取的设备级有效价格" + range + "次,均价为" + avgPrice + "，保留两位有效数字返回均价为" + roundedAvgPrice);
    }

    /**
     * These static helpers call getAdProviderType().getName() directly, without the null checks of
     * printMessage, so the unit and its provider type must be non-null when the log lambda runs.
     */
    private static String getDisabledEcpmInfo(AdPlacement.AdUnit adUnit) {
        return adUnit.getAdProviderType().getName() + "_" + adUnit.getUnitId() + ",未启用设备源价格：" + adUnit.isDeviceAdSourceEcpm() + "__" + adUnit.getDeviceAdSourceRange();
    }

    private String getMaterialPriceMessage(AdPlacement.AdUnit adUnit, float newPrice) {
        return printMessage(adUnit, "素材返回价格：" + newPrice);
    }

    private String getDevicePriceMessage(AdPlacement.AdUnit adUnit, float deviceAverage) {
        return printMessage(adUnit, "设备级价格：" + deviceAverage);
    }

    private String getRawPriceFallbackLogMessage(AdPlacement.AdUnit adUnit) {
        return printMessage(adUnit, "设备级价格小于0，返回素材原价");
    }

    private static String getDisabledClearMessage(AdPlacement.AdUnit adUnit) {
        return adUnit.getAdProviderType().getName() + "_" + adUnit.getUnitId() + ",请求前检查，未启用设备源价格，原有数据清除：" + adUnit.isDeviceAdSourceEcpm() + "__" + adUnit.getDeviceAdSourceRange();
    }

    private static String getEcpmSetOnRequestMessage(AdPlacement.AdUnit adUnit, float newPrice) {
        return adUnit.getAdProviderType().getName() + "，请求时设置为最新的ecpm价格 ：" + newPrice;
    }

    private static String getLatestPriceKeptMessage(AdPlacement.AdUnit adUnit) {
        return adUnit.getAdProviderType().getName() + "，请求时获取到的最新价格小等于0，价格不做修改";
    }

    private String getRecordPriceMessage(AdPlacement.AdUnit adUnit, float price) {
        return printMessage(adUnit, "记录价格（仅在开启设备级ECPM且价格>0时入队）：" + price);
    }

    private String getDisabledEcpmMessage(AdPlacement.AdUnit adUnit) {
        return printMessage(adUnit, "未启用设备源价格：" + adUnit.isDeviceAdSourceEcpm() + "__" + adUnit.getDeviceAdSourceRange());
    }

    private String printMessage(AdPlacement.AdUnit adUnit, String message) {
        // Falls back to the bare message when the unit, its provider type or its unit id is
        // missing, so building a log line does not fail on incomplete units.
        if (adUnit == null || adUnit.getAdProviderType() == null || TextUtils.isEmpty(adUnit.getUnitId())) {
            return message;
        }
        return adUnit.getAdProviderType().getName() + "_" + adUnit.getUnitId() + "," + message;
    }
}
