/*
 * Keeps loaded ads in memory per placement and scene and decides which cached ad to show next.
 * Results enter through addCache under a key of ad unit id plus hybrid type. The getters filter
 * the placement's configured units down to loaded entries and rank them by priority, then price,
 * with getMaxPriceList. Ties are broken by provider, bidding type or a weighted random pick, and a
 * second price is written onto the winner. Two further maps hold beans for tracking, one keyed by
 * unit and one by native ad object, and getTrackingInfoAndRemove hands each of those out once. All
 * maps live on one lazily created singleton; the cache and lookup methods run under its monitor,
 * while the tracking save and take methods and getCacheAdCacheBeanMap do not.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The constructor is private, so instances come only from getInstance and every caller shares the
 * same three maps.
 */
public class AdCacheManager {
    private static final String TAG = "Cache";
    /**
     * Created on the first getInstance call and never replaced after that.
     */
    private static AdCacheManager sIntance;
    /**
     * Active cache. The outer key is placement plus scene and the inner key is unit id plus hybrid
     * type, so each unit holds at most one bean per placement and scene. A later addCache for the
     * same unit replaces the earlier bean.
     */
    private volatile ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdCacheManager.Key, AdCacheBean>> cacheMap = new ConcurrentHashMap();
    /**
     * Tracking beans for native ads, keyed by the native ad object itself rather than by unit.
     * Clearing drops them only at placement level.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdNativeBean, AdCacheBean>> cacheMapForTrackingInfoForNative = new ConcurrentHashMap();
    /**
     * Tracking beans for non-native ads, keyed the same way as cacheMap, by unit id and hybrid
     * type.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdCacheManager.Key, AdCacheBean>> cacheMapForTrackingInfo = new ConcurrentHashMap();

    private AdCacheManager() {
    }

    /**
     * Synchronized on the class, so two threads racing on the first call cannot each build their
     * own instance.
     */
    public static synchronized AdCacheManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdCacheManager();
        }

        return sIntance;
    }

    /**
     * Stores one loaded result, replacing any bean already held for the same unit. The key comes
     * from the unit the helper reports, falling back to oldAdUnit when the helper has none; at
     * least one of them must be non-null, since its unitId builds the key. The bean takes the
     * current time as its update time and cachePeriod as its cache time.
     */
    public void addCache(String placementId, String scene, BaseHelper baseHelper, AdParam.Base param, AdPlacement.AdUnit oldAdUnit, long cachePeriod, List<AdNativeBean> list) {
        synchronized(this) {
            AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> cacheAdCacheBeanMap = this.cacheMap.get(key);
            AdPlacement.AdUnit newAdUnit = baseHelper.getAdUnit();
            if (newAdUnit == null) {
                newAdUnit = oldAdUnit;
            }

            // From here on the helper reports oldAdUnit, while the entry is still filed under the
            // unit it reported before. When the two differ, the bean's key and its helper name
            // different units, and every step that reads getBaseHelper().getAdUnit(), such as
            // second-price setting, logging and modifyPriority, sees oldAdUnit.
            baseHelper.setAdUnit(oldAdUnit);
            // The inner map is created on the first cached unit of a placement and scene. The lock
            // keeps two concurrent first calls from each installing a separate map.
            if (cacheAdCacheBeanMap == null) {
                cacheAdCacheBeanMap = new ConcurrentHashMap();
                this.cacheMap.put(new AdPlacementManager.BaseAdManagerKey(placementId, scene), cacheAdCacheBeanMap);
            }

            AdCacheBean adCacheBean = new AdCacheBean();
            adCacheBean.setParam(param);
            adCacheBean.setBaseHelper(baseHelper);
            adCacheBean.setUpdateTime(System.currentTimeMillis());
            adCacheBean.setCacheTime(cachePeriod);
            adCacheBean.setAdObjectList(list);
            AdCacheManager.Key adCacheInfoKey = new AdCacheManager.Key(newAdUnit.unitId, newAdUnit.getHybridType());
            cacheAdCacheBeanMap.put(adCacheInfoKey, adCacheBean);
        }
    }

    public void clearAllCacheExceptShowing() {
        synchronized(this) {
            Set showingInfos = ShowingAdInfoManager.getInstance().snapshotShowingAdInfo();
            Set<AdPlacementManager.BaseAdManagerKey> showingPlacementKeys = new HashSet();
            Set<String> showingAdInfoKeySet = new HashSet();
            // The nested loops only walk the snapshot. Their single exit is when the snapshot runs
            // out, and at that point the three clear steps run with the collected keys.
            Iterator iterator = showingInfos.iterator();

            while(true) {
                while(true) {
                    if (!iterator.hasNext()) {
                        this.clearActiveCache(showingPlacementKeys, showingAdInfoKeySet);
                        this.clearTrackingCache(showingPlacementKeys, showingAdInfoKeySet);
                        // Native tracking entries are kept or dropped by placement only, because
                        // their inner keys are native ad objects with no unit id to match against.
                        this.clearNativeTrackingCache(showingPlacementKeys);
                        return;
                    }

                    ShowingAdInfoManager.ShowingAdInfo showingInfo = (ShowingAdInfoManager.ShowingAdInfo)iterator.next();
                    // Null entries are skipped. Each showing ad adds both its placement key and a
                    // composite string key; for example placement p1, scene home, unit u9 and
                    // hybrid type 2 give p1_home_u9_2.
                    if (showingInfo != null) {
                        showingPlacementKeys.add(new AdPlacementManager.BaseAdManagerKey(showingInfo.getPlacementId(), showingInfo.getScene()));
                        showingAdInfoKeySet.add(this.buildShowingCacheKey(showingInfo.getPlacementId(), showingInfo.getScene(), showingInfo.getAdUnitId(), showingInfo.getHybridType()));
                    }
                }
            }
        }
    }

    /**
     * Prunes cacheMap in three ways. A placement with nothing showing is removed whole. Inside a
     * showing placement, each unit whose composite key is not in the showing set is removed. A
     * placement whose inner map is empty, before or after that pass, is removed as well. For
     * example, with p1_home_u9_2 showing and p1/home holding u9/2 and u7/2, only u7/2 goes and
     * p1/home stays. Removal through the entry-set iterators writes through to the
     * ConcurrentHashMap.
     */
    private void clearActiveCache(Set<AdPlacementManager.BaseAdManagerKey> showingPlacementKeys, Set<String> showingAdInfoKeySet) {
        Iterator iterator = this.cacheMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdCacheManager.Key, AdCacheBean>> next = (Map.Entry)iterator.next();
            AdPlacementManager.BaseAdManagerKey adManagerKey = next.getKey();
            Map<AdCacheManager.Key, AdCacheBean> adCacheInfoMap = next.getValue();
            if (!showingPlacementKeys.contains(adManagerKey)) {
                iterator.remove();
            } else if (adCacheInfoMap != null && !adCacheInfoMap.isEmpty()) {
                Iterator infoIterator = adCacheInfoMap.entrySet().iterator();

                while(infoIterator.hasNext()) {
                    Map.Entry<AdCacheManager.Key, AdCacheBean> info = (Map.Entry)infoIterator.next();
                    AdCacheManager.Key key = (AdCacheManager.Key)info.getKey();
                    if (key == null) {
                        infoIterator.remove();
                    } else {
                        // The string must be built exactly as buildShowingCacheKey built it for
                        // the showing set; otherwise every unit would miss the set and be removed.
                        String showingKey = this.buildShowingCacheKey(adManagerKey.placementId, adManagerKey.scene, key.adUnitId, key.hybridType);
                        if (!showingAdInfoKeySet.contains(showingKey)) {
                            infoIterator.remove();
                        }
                    }
                }

                if (adCacheInfoMap.isEmpty()) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }

    }

    /**
     * Unlike the other two clear steps, an entry here survives whole when its placement is
     * showing, and its inner map is not checked at all.
     */
    private void clearNativeTrackingCache(Set<AdPlacementManager.BaseAdManagerKey> showingPlacementKeys) {
        Iterator iterator = this.cacheMapForTrackingInfoForNative.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdNativeBean, AdCacheBean>> next = (Map.Entry)iterator.next();
            AdPlacementManager.BaseAdManagerKey adManagerKey = next.getKey();
            if (!showingPlacementKeys.contains(adManagerKey)) {
                iterator.remove();
            }
        }

    }

    /**
     * Applies the same pruning as clearActiveCache to the non-native tracking map, so the tracking
     * beans of a unit still on screen stay available to getTrackingInfoAndRemove.
     */
    private void clearTrackingCache(Set<AdPlacementManager.BaseAdManagerKey> showingPlacementKeys, Set<String> showingAdInfoKeySet) {
        Iterator iterator = this.cacheMapForTrackingInfo.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdCacheManager.Key, AdCacheBean>> next = (Map.Entry)iterator.next();
            AdPlacementManager.BaseAdManagerKey adManagerKey = next.getKey();
            Map<AdCacheManager.Key, AdCacheBean> adCacheInfoMap = next.getValue();
            if (!showingPlacementKeys.contains(adManagerKey)) {
                iterator.remove();
            } else if (adCacheInfoMap != null && !adCacheInfoMap.isEmpty()) {
                Iterator infoIterator = adCacheInfoMap.entrySet().iterator();

                while(infoIterator.hasNext()) {
                    Map.Entry<AdCacheManager.Key, AdCacheBean> info = (Map.Entry)infoIterator.next();
                    AdCacheManager.Key key = (AdCacheManager.Key)info.getKey();
                    if (key == null) {
                        infoIterator.remove();
                    } else {
                        String showingKey = this.buildShowingCacheKey(adManagerKey.placementId, adManagerKey.scene, key.adUnitId, key.hybridType);
                        if (!showingAdInfoKeySet.contains(showingKey)) {
                            infoIterator.remove();
                        }
                    }
                }

                if (adCacheInfoMap.isEmpty()) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }

    }

    /**
     * Joins the four parts with underscores, writing the hybrid type as a decimal number; both the
     * showing set and the pruning loops must use this one format.
     */
    private String buildShowingCacheKey(String placementId, String scene, String adUnitId, int hybridType) {
        return placementId + "_" + scene + "_" + adUnitId + "_" + hybridType;
    }

    /**
     * Picks the winner among loaded beans and returns it together with the list the caller should
     * treat as ranked order. It returns null when nothing is available or when the head of the
     * sorted list is null. With a single bean, that bean and the input list come back unchanged
     * and no second price is set. With more than one, getMaxPriceList supplies the top group and
     * the full sorted list, and the winner's second price is taken from the sorted list as traced
     * below.
     */
    @Nullable
    private Pair<AdCacheBean, List<AdCacheBean>> getAdCacheBeanWithPriceAndWeight(String placementId, List<AdCacheBean> availableAdCache, Map<AdPlacement.AdUnit, AdCacheBean> adUnitInfoMap) {
        if (availableAdCache.isEmpty()) {
            LogUtil.iP(placementId, "Cache", () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.isEmpty()");
            return null;
        } else if (availableAdCache.size() == 1) {
            if (availableAdCache.get(0) != null && availableAdCache.get(0).getBaseHelper() != null && availableAdCache.get(0).getBaseHelper().getAdUnit() != null) {
                LogUtil.iP(placementId, "Cache", () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.size() == 1,adUnit:" + availableAdCache.get(0).getBaseHelper().getAdUnit());
            }

            return new Pair(availableAdCache.get(0), availableAdCache);
        } else {
            ArrayList<AdPlacement.AdUnit> highestPriceList = new ArrayList();
            List<AdCacheBean> highestPriceAdCacheList = new ArrayList();
            List<AdCacheBean> tmpAdCacheList = new ArrayList();
            // All three lists start empty. highestPriceList and highestPriceAdCacheList come back
            // index-aligned, and tmpAdCacheList holds one bean for each non-null map unit, in
            // ranked order.
            getMaxPriceList(adUnitInfoMap, highestPriceList, highestPriceAdCacheList, tmpAdCacheList);
            AdCacheBean orignHighAdCache;
            int index;
            if (LogUtil.isDebug()) {
                Iterator iterator = tmpAdCacheList.iterator();

                while(iterator.hasNext()) {
                    AdCacheBean highPriceAdCache = (AdCacheBean)iterator.next();
                    if (highPriceAdCache != null && highPriceAdCache.getBaseHelper() != null && highPriceAdCache.getBaseHelper().getAdUnit() != null) {
                        LogUtil.iP(placementId, "per", () -> "getAdCacheBeanWithPriceAndWeight high price adUnit:" + highPriceAdCache.getBaseHelper().getAdUnit());
                    }
                }
            }

            // The sorted head is the default winner. It can fall outside the top group, because
            // the sort ignores the MANGGUO tie-break used to build the group. For example, with A
            // and B both at priority 0 and price 1.5 and only B of type MANGGUO, the group is [B],
            // yet the sort may still put A first.
            orignHighAdCache = tmpAdCacheList.get(0);
            if (orignHighAdCache != null) {
                index = highestPriceAdCacheList.indexOf(orignHighAdCache);
                AdCacheBean secondPriceAdCache;
                if (index != -1) {
                    AdCacheBean adCacheWithWeight;
                    // A lone top bean wins, and its second price is the price of the next sorted
                    // bean. For example, sorted prices 3.0, 2.0 and 1.0 give a second price of
                    // 2.0. The second price is 0 when that next bean, its helper or its unit is
                    // null.
                    if (highestPriceAdCacheList.size() == 1) {
                        if (tmpAdCacheList.size() > 1) {
                            secondPriceAdCache = tmpAdCacheList.get(1);
                            orignHighAdCache.setSecondPrice(secondPriceAdCache != null && secondPriceAdCache.getBaseHelper() != null && secondPriceAdCache.getBaseHelper().getAdUnit() != null ? secondPriceAdCache.getBaseHelper().getAdUnit().getPrice() : 0.0F);
                        }

                        return new Pair(orignHighAdCache, tmpAdCacheList);
                    } else {
                        Iterator iterator = highestPriceAdCacheList.iterator();

                        // A bidding ad among the highest-priced ones is taken before the weighted pick
                        while(iterator.hasNext()) {
                            adCacheWithWeight = (AdCacheBean)iterator.next();

                            try {
                                // Beans are checked in group order and the first bidding bean
                                // wins. A null helper or unit throws here; the exception is
                                // printed and the loop moves on to the next bean.
                                if (adCacheWithWeight.getBaseHelper().getAdUnit().getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                    int sortedCount = tmpAdCacheList.size();
                                    int size = highestPriceAdCacheList.size();
                                    AdCacheBean biddingSecondPriceAdCache = null;
                                    // The second price skips past the tied group. With a group of
                                    // 3 and 5 sorted beans, index 3 is used, which is the first
                                    // bean below the group. When every sorted bean is in the
                                    // group, index 1 is used, which is another group member at the
                                    // same price.
                                    if (sortedCount > size && size > 1) {
                                        biddingSecondPriceAdCache = tmpAdCacheList.get(size);
                                    } else if (sortedCount > 1) {
                                        biddingSecondPriceAdCache = tmpAdCacheList.get(1);
                                    }

                                    adCacheWithWeight.setSecondPrice(biddingSecondPriceAdCache != null && biddingSecondPriceAdCache.getBaseHelper() != null && biddingSecondPriceAdCache.getBaseHelper().getAdUnit() != null ? biddingSecondPriceAdCache.getBaseHelper().getAdUnit().getPrice() : 0.0F);
                                    return new Pair(adCacheWithWeight, tmpAdCacheList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // With no bidding bean in the group, WeightHelper picks one unit of the
                        // group by weight and the matching bean is taken. Its second price then
                        // follows the same index rule as the bidding branch.
                        AdCacheBean weightedAdCache = getAdCacheWithWeight(placementId, highestPriceList, highestPriceAdCacheList);
                        secondPriceAdCache = null;
                        index = tmpAdCacheList.size();
                        int hightestAdCacheListSize = highestPriceAdCacheList.size();
                        if (index > hightestAdCacheListSize && hightestAdCacheListSize > 1) {
                            secondPriceAdCache = tmpAdCacheList.get(hightestAdCacheListSize);
                        } else if (index > 1) {
                            secondPriceAdCache = tmpAdCacheList.get(1);
                        }

                        weightedAdCache.setSecondPrice(secondPriceAdCache != null && secondPriceAdCache.getBaseHelper() != null && secondPriceAdCache.getBaseHelper().getAdUnit() != null ? secondPriceAdCache.getBaseHelper().getAdUnit().getPrice() : 0.0F);
                        return new Pair(weightedAdCache, tmpAdCacheList);
                    }
                } else {
                    // The sorted head lies outside the top group, so it wins as it is, with the
                    // next sorted bean's price as its second price.
                    if (tmpAdCacheList.size() > 1) {
                        secondPriceAdCache = tmpAdCacheList.get(1);
                        orignHighAdCache.setSecondPrice(secondPriceAdCache != null && secondPriceAdCache.getBaseHelper() != null && secondPriceAdCache.getBaseHelper().getAdUnit() != null ? secondPriceAdCache.getBaseHelper().getAdUnit().getPrice() : 0.0F);
                    }

                    return new Pair(orignHighAdCache, tmpAdCacheList);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Relies on the two lists being index-aligned, which getMaxPriceList guarantees. The unit
     * chosen by WeightHelper is located in highestPriceList and the bean at the same index is
     * returned. After logging, it returns null when the chosen unit is not in the list or the bean
     * list is too short.
     */
    public static AdCacheBean getAdCacheWithWeight(String placementId, List<AdPlacement.AdUnit> highestPriceList, List<AdCacheBean> highestPriceAdCacheList) {
        AdPlacement.AdUnit adUnit = (AdPlacement.AdUnit)(new WeightHelper()).getRandomWithWeight(highestPriceList);
        int index = highestPriceList.indexOf(adUnit);
        if (index > -1 && highestPriceAdCacheList.size() > index) {
            LogUtil.iP(placementId, "Cache", () -> "getAdCacheWithWeight adUnit:" + highestPriceAdCacheList.get(index));
            return highestPriceAdCacheList.get(index);
        } else {
            LogUtil.iP(placementId, "Cache", () -> "getAdCacheWithWeight adUnit is null,index:" + index + ",availablAdCache.size():" + highestPriceAdCacheList.size());
            return null;
        }
    }

    /**
     * Fills the three caller-supplied lists in one pass over the map's units. The top group is
     * made of the units with the highest priority and, among those, the highest price. The running
     * priority starts at 0 and only rises, so a unit with negative priority never enters the
     * group, and a priority-0 unit enters once its price beats the starting -1. The two group
     * lists are cleared and refilled together, which keeps them aligned. perPriceAdCacheList is
     * only appended to, so the caller must pass it in empty.
     */
    public static void getMaxPriceList(Map<AdPlacement.AdUnit, AdCacheBean> adUnitMap, List<AdPlacement.AdUnit> highestPriceList, List<AdCacheBean> highestPriceAdCacheList, List<AdCacheBean> perPriceAdCacheList) {
        float highestPrice = -1.0F;
        AdProviderType highestPriceProviderType = null;
        int highestPrioriry = 0;
        Set<AdPlacement.AdUnit> adUnitSet = adUnitMap.keySet();
        Iterator iterator = adUnitSet.iterator();

        while(true) {
            while(true) {
                while(true) {
                    while(true) {
                        while(iterator.hasNext()) {
                            AdPlacement.AdUnit adUnit = (AdPlacement.AdUnit)iterator.next();
                            // A higher priority starts a new group of one, whatever its price.
                            if (adUnit.getPriority() > highestPrioriry) {
                                highestPrice = adUnit.getPrice();
                                highestPriceProviderType = adUnit.getAdProviderType();
                                highestPrioriry = adUnit.getPriority();
                                highestPriceList.clear();
                                highestPriceAdCacheList.clear();
                                highestPriceList.add(adUnit);
                                highestPriceAdCacheList.add(adUnitMap.get(adUnit));
                            } else if (adUnit.getPriority() == highestPrioriry) {
                                // At the same priority, a higher price starts a new group of one,
                                // and a lower price is ignored.
                                if (adUnit.getPrice() > highestPrice) {
                                    highestPrice = adUnit.getPrice();
                                    highestPriceProviderType = adUnit.getAdProviderType();
                                    highestPrioriry = adUnit.getPriority();
                                    highestPriceList.clear();
                                    highestPriceAdCacheList.clear();
                                    highestPriceList.add(adUnit);
                                    highestPriceAdCacheList.add(adUnitMap.get(adUnit));
                                } else if (adUnit.getPrice() == highestPrice) {
                                    // On a tie a MANGGUO unit takes the top alone; units of the same kind share it
                                    if (highestPriceProviderType != AdProviderType.MANGGUO && adUnit.getAdProviderType() == AdProviderType.MANGGUO) {
                                        highestPrice = adUnit.getPrice();
                                        highestPriceProviderType = adUnit.getAdProviderType();
                                        highestPrioriry = adUnit.getPriority();
                                        highestPriceList.clear();
                                        highestPriceAdCacheList.clear();
                                        highestPriceList.add(adUnit);
                                        highestPriceAdCacheList.add(adUnitMap.get(adUnit));
                                    } else if (highestPriceProviderType != AdProviderType.MANGGUO && adUnit.getAdProviderType() != AdProviderType.MANGGUO || highestPriceProviderType == AdProviderType.MANGGUO && adUnit.getAdProviderType() == AdProviderType.MANGGUO) {
                                        highestPriceList.add(adUnit);
                                        highestPriceAdCacheList.add(adUnitMap.get(adUnit));
                                    }
                                }
                            }
                        }

                        // The full ranking covers every unit in the map, not only the group, so
                        // callers can read a second price from beyond the group. Collections.sort
                        // is stable, so units equal in priority and price keep the map's key
                        // iteration order.
                        List<AdPlacement.AdUnit> adUnitList = new ArrayList();
                        adUnitList.addAll(adUnitSet);
                        // Higher priority first, then higher price
                        Collections.sort(adUnitList, new Comparator<AdPlacement.AdUnit>() {
                            @Override
                            public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                                if (o1 != null && o2 != null) {
                                    // Priority outweighs price: priority is compared first, and
                                    // price only orders units of equal priority. For example, o1
                                    // (priority 1, price 2.0) against o2 (priority 0, price 9.0)
                                    // sorts o1 first, whatever the price gap.
                                    int sortPriority = Integer.compare(o2.getPriority(), o1.getPriority());
                                    return sortPriority != 0 ? sortPriority : Float.compare(o2.getPrice(), o1.getPrice());
                                } else {
                                    return 0;
                                }
                            }
                        });
                        Iterator ittempAdUnitList = adUnitList.iterator();

                        while(ittempAdUnitList.hasNext()) {
                            AdPlacement.AdUnit adUnit = (AdPlacement.AdUnit)ittempAdUnitList.next();
                            // Null units are left out, so the sorted list can be shorter than the
                            // map.
                            if (adUnit != null) {
                                perPriceAdCacheList.add(adUnitMap.get(adUnit));
                            }
                        }

                        // The enclosing infinite loops exit only through this return, once the key
                        // iterator is exhausted.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the placement and scene from all three maps at once and leaves other scenes of the
     * same placement alone. An empty placement id leaves everything in place.
     */
    public void clearCache(String placementId, String scene) {
        synchronized(this) {
            AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
            if (!TextUtils.isEmpty(placementId) && this.cacheMap.containsKey(key)) {
                this.cacheMap.remove(key);
            }

            if (!TextUtils.isEmpty(placementId) && this.cacheMapForTrackingInfoForNative.containsKey(key)) {
                this.cacheMapForTrackingInfoForNative.remove(key);
            }

            if (!TextUtils.isEmpty(placementId) && this.cacheMapForTrackingInfo.containsKey(key)) {
                this.cacheMapForTrackingInfo.remove(key);
            }

        }
    }

    /**
     * Plain lookup that keeps bidding units in the running.
     */
    private AdCacheBean getCacheFromPlacementId(String placementId, String scene) {
        return this.getCacheFromPlacementId(placementId, false, scene);
    }

    /**
     * Returns every loaded bean of the placement's configured units in ranked order, with the
     * chosen winner at index 0. It returns null for an empty id, an unknown placement or a missing
     * cache map, but an empty list when no bean is loaded. Unlike getCacheFromPlacementId, it does
     * not skip providers whose fuse switch is on, and it checks loading with the two-argument
     * isLoaded.
     */
    public List<AdCacheBean> getAllCacheFromPlacementId(String placementId, boolean ignoreBidding, String scene) {
        synchronized(this) {
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
                return null;
            } else {
                AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
                if (adPlacement == null) {
                    LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                    return null;
                } else {
                    ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adCacheInfoMap = this.cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                    if (adCacheInfoMap == null) {
                        LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                        return null;
                    } else {
                        List<AdPlacement.AdUnit> adUnitList = new ArrayList();
                        // Only units in the placement's current configuration are considered. A
                        // cached bean whose unit is no longer listed stays in the map but is never
                        // returned from here.
                        if (adPlacement.getAdUnitList() != null) {
                            adUnitList.addAll(adPlacement.getAdUnitList());
                        }

                        List<AdCacheBean> availableAdCache = new ArrayList();
                        Map<AdPlacement.AdUnit, AdCacheBean> adUnitInfoMap = new HashMap();
                        if (!adUnitList.isEmpty()) {
                            for(int i = 0; i < adUnitList.size(); ++i) {
                                AdPlacement.AdUnit adUnit = adUnitList.get(i);
                                // With ignoreBidding set, units of bidding type are skipped before
                                // any lookup.
                                if (adUnit != null && (!ignoreBidding || adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING)) {
                                    AdCacheManager.Key adCacheInfoKey = new AdCacheManager.Key(adUnit.unitId, adUnit.getHybridType());
                                    AdCacheBean tempCacheBean = adCacheInfoMap.containsKey(adCacheInfoKey) ? adCacheInfoMap.get(adCacheInfoKey) : null;
                                    if (tempCacheBean != null) {
                                        if (tempCacheBean.isLoaded(placementId, true)) {
                                            adUnitInfoMap.put(adUnit, tempCacheBean);
                                            availableAdCache.add(tempCacheBean);
                                        } else {
                                            LogUtil.iP(placementId, "Cache", () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                                        }
                                    }
                                }
                            }
                        }

                        // Besides choosing a winner, this call writes a second price onto the
                        // winning bean, so reading through these getters changes bean state.
                        Pair<AdCacheBean, List<AdCacheBean>> adCachePair = this.getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, adUnitInfoMap);
                        if (adCachePair != null) {
                            AdCacheBean cacheBean = (AdCacheBean)adCachePair.first;
                            List<AdCacheBean> perPriceAdCacheList = (List)adCachePair.second;
                            LogUtil.iP(placementId, "per", () -> "\u7f13\u5b58\u91cc\u83b7\u53d6\u5230\u6700\u9ad8\u4ef7\u7684\u662f \uff1a" + cacheBean.getBaseHelper().getAdUnit());
                            if (cacheBean != null && perPriceAdCacheList != null) {
                                int index = perPriceAdCacheList.indexOf(cacheBean);
                                // This is a swap rather than a move. Sorted [A, B, C] with C
                                // chosen becomes [C, B, A], so when the winner was not already
                                // first, the entries after the head are no longer fully in ranked
                                // order.
                                if (index != -1 && index != 0) {
                                    Collections.swap(perPriceAdCacheList, 0, index);
                                    Iterator iterator = perPriceAdCacheList.iterator();

                                    while(iterator.hasNext()) {
                                        AdCacheBean bean = (AdCacheBean)iterator.next();
                                        if (bean != null && bean.getBaseHelper() != null && bean.getBaseHelper().getAdUnit() != null) {
                                            LogUtil.iP(placementId, "per", () -> "\u91cd\u65b0\u6392\u5e8f\u540e adUnit:" + bean.getBaseHelper().getAdUnit());
                                        }
                                    }
                                }

                                // When only one bean was available, this list is availableAdCache
                                // itself.
                                return perPriceAdCacheList;
                            } else {
                                return new ArrayList();
                            }
                        } else {
                            return new ArrayList();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same filtering and ranking as getAllCacheFromPlacementId but returns only the
     * winner. It also skips units whose provider fuse switch is on and uses the one-argument
     * isLoaded. A null result covers an empty id, an unknown placement, a missing cache map and no
     * loaded bean alike.
     */
    public AdCacheBean getCacheFromPlacementId(String placementId, boolean ignoreBidding, String scene) {
        synchronized(this) {
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
                return null;
            } else {
                AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
                if (adPlacement == null) {
                    LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                    return null;
                } else {
                    ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adCacheInfoMap = this.cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                    if (adCacheInfoMap == null) {
                        LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                        return null;
                    } else {
                        List<AdPlacement.AdUnit> adUnitList = new ArrayList();
                        if (adPlacement.getAdUnitList() != null) {
                            adUnitList.addAll(adPlacement.getAdUnitList());
                        }

                        List<AdCacheBean> availableAdCache = new ArrayList();
                        Map<AdPlacement.AdUnit, AdCacheBean> adUnitInfoMap = new HashMap();
                        if (!adUnitList.isEmpty()) {
                            for(int i = 0; i < adUnitList.size(); ++i) {
                                AdPlacement.AdUnit adUnit = adUnitList.get(i);
                                if (adUnit != null && (!ignoreBidding || adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING)) {
                                    AdCacheManager.Key adCacheInfoKey = new AdCacheManager.Key(adUnit.unitId, adUnit.getHybridType());
                                    AdCacheBean tempCacheBean = adCacheInfoMap.containsKey(adCacheInfoKey) ? adCacheInfoMap.get(adCacheInfoKey) : null;
                                    if (tempCacheBean != null) {
                                        // A tripped fuse for the provider removes the unit from
                                        // this pick only; its bean stays in the cache.
                                        if (BBAdPlatformStrategy.getAdFuseSwitch(adUnit.getAdProviderType())) {
                                            LogUtil.i("Fuse", () -> adUnit.getAdProviderType().getName() + "\u89e6\u53d1\u7194\u65ad\u5c55\u793a\u9650\u5236\uff0c\u8fc7\u6ee4");
                                        } else if (tempCacheBean.isLoaded(placementId)) {
                                            adUnitInfoMap.put(adUnit, tempCacheBean);
                                            availableAdCache.add(tempCacheBean);
                                        } else {
                                            LogUtil.iP(placementId, "Cache", () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                                        }
                                    }
                                }
                            }
                        }

                        Pair<AdCacheBean, List<AdCacheBean>> adCachePair = this.getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, adUnitInfoMap);
                        return adCachePair != null ? (AdCacheBean)adCachePair.first : null;
                    }
                }
            }
        }
    }

    /**
     * Looks up one unit directly and skips ranking, the fuse switch and bidding filtering. It
     * returns the bean only while the bean reports loaded.
     */
    private AdCacheBean getCacheFromPlacementIdAndAdUnit(String placementId, String scene, AdPlacement.AdUnit adUnit) {
        synchronized(this) {
            if (adUnit != null && adUnit.unitId != null) {
                ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adCacheInfoMap = this.cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
                if (adCacheInfoMap != null) {
                    AdCacheManager.Key adCacheInfoKey = new AdCacheManager.Key(adUnit.unitId, adUnit.getHybridType());
                    AdCacheBean tempCacheBean = adCacheInfoMap.get(adCacheInfoKey);
                    if (tempCacheBean != null) {
                        return tempCacheBean.isLoaded(placementId) ? tempCacheBean : null;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the live inner map without taking the instance lock, so changes made through it
     * alter the cache. The result is null when the placement and scene have nothing cached.
     */
    public ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> getCacheAdCacheBeanMap(String placementId, String scene) {
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        return this.cacheMap.get(key);
    }

    /**
     * Intrinsic locks are reentrant, so taking the monitor here and again inside the lookup does
     * not deadlock.
     */
    public AdCacheBean getCache(String placementId, String scene) {
        synchronized(this) {
            return this.getCacheFromPlacementId(placementId, scene);
        }
    }

    /**
     * Removes one unit only when its bean holds no native ads, with a null list counting as empty.
     * The outer placement entry stays even if this leaves its inner map empty.
     */
    public void removeCacheWhenNativeBeanListIsEmpty(String placementId, String scene, String adUnitId, int hybridType) {
        synchronized(this) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adCacheMap = this.cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (adCacheMap != null && !adCacheMap.isEmpty()) {
                AdCacheManager.Key key = new AdCacheManager.Key(adUnitId, hybridType);
                if (adCacheMap.containsKey(key)) {
                    AdCacheBean cache = adCacheMap.get(key);
                    List<AdNativeBean> beanList = cache.getAdObjectList();
                    if (beanList == null || beanList.isEmpty()) {
                        LogUtil.iP(placementId, "Cache", () -> "AdCacheManager removeCache, adUnitId:" + adUnitId);
                        adCacheMap.remove(key);
                    }
                }

                return;
            }
        }
    }

    /**
     * Removes one unit whatever its bean holds. An empty unit or placement id, or no cache for the
     * placement, makes this a no-op.
     */
    public void removeCacheForce(String placementId, String scene, String adUnitId, int hybridType) {
        synchronized(this) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            if (TextUtils.isEmpty(placementId)) {
                return;
            }

            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adCacheMap = this.cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (adCacheMap == null || adCacheMap.isEmpty()) {
                return;
            }

            AdCacheManager.Key key = new AdCacheManager.Key(adUnitId, hybridType);
            if (adCacheMap.containsKey(key)) {
                adCacheMap.remove(key);
            }

        }
    }

    /**
     * Stores a bean for later tracking. When adNativeBean is given it goes into the native map
     * keyed by that object; otherwise it goes into the unit map keyed by unit id and hybrid type.
     * A later save with the same key replaces the bean. This runs without the instance lock and
     * relies on the ConcurrentHashMaps alone.
     */
    public void saveAdCacheBeanForTrackingInfo(String placementId, String scene, String adUnitId, int hybridType, AdNativeBean adNativeBean, AdCacheBean adCacheBean) {
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (adNativeBean == null) {
            if (!this.cacheMapForTrackingInfo.containsKey(key)) {
                ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> concurrentHashMap = new ConcurrentHashMap();
                this.cacheMapForTrackingInfo.put(key, concurrentHashMap);
            }

            AdCacheManager.Key adUnitInfo = new AdCacheManager.Key(adUnitId, hybridType);
            ((ConcurrentHashMap)this.cacheMapForTrackingInfo.get(key)).put(adUnitInfo, adCacheBean);
        } else {
            if (!this.cacheMapForTrackingInfoForNative.containsKey(key)) {
                ConcurrentHashMap<AdNativeBean, AdCacheBean> concurrentHashMap = new ConcurrentHashMap();
                this.cacheMapForTrackingInfoForNative.put(key, concurrentHashMap);
            }

            ((ConcurrentHashMap)this.cacheMapForTrackingInfoForNative.get(key)).put(adNativeBean, adCacheBean);
        }

    }

    /**
     * Hands a tracking bean out once: the entry is removed as it is returned, so a second call
     * with the same key yields null. A null adNativeBean selects the unit map, where a null
     * slotKey returns null; otherwise the native map is searched by the native object. Neither
     * path removes an inner map left empty.
     */
    public AdCacheBean getTrackingInfoAndRemove(String placementId, String scene, String slotKey, int nHybridType, AdNativeBean adNativeBean) {
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (adNativeBean == null) {
            if (this.cacheMapForTrackingInfo.containsKey(key) && slotKey != null) {
                AdCacheManager.Key adSlotInfo = new AdCacheManager.Key(slotKey, nHybridType);
                return (AdCacheBean)((ConcurrentHashMap)this.cacheMapForTrackingInfo.get(key)).remove(adSlotInfo);
            } else {
                return null;
            }
        } else {
            return this.cacheMapForTrackingInfoForNative.containsKey(key) ? (AdCacheBean)((ConcurrentHashMap)this.cacheMapForTrackingInfoForNative.get(key)).remove(adNativeBean) : null;
        }
    }

    /**
     * Sets the priority of every cached MANGGUO unit to 10 or 0. Because ranking compares priority
     * before price, priority 10 puts such a unit ahead of any priority-0 unit at any price. The
     * change is made on the unit held by each bean's helper and lasts until the next call.
     */
    public void modifyPriority(String placementId, String scene, boolean setOrUnSet) {
        synchronized(this) {
            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adCacheInfoMap = this.getCacheAdCacheBeanMap(placementId, scene);
            if (adCacheInfoMap != null && !adCacheInfoMap.isEmpty()) {
                Collection<AdCacheBean> values = adCacheInfoMap.values();
                Iterator iterator = values.iterator();

                while(iterator.hasNext()) {
                    AdCacheBean bean = (AdCacheBean)iterator.next();
                    if (bean != null && bean.getBaseHelper() != null) {
                        AdPlacement.AdUnit adUnit = bean.getBaseHelper().getAdUnit();
                        if (adUnit != null && AdProviderType.MANGGUO.equals(adUnit.getAdProviderType())) {
                            LogUtil.iP(placementId, () -> "modifyPriority setOrUnSet:" + setOrUnSet + ", adUnit:" + adUnit);
                            adUnit.setPriority(setOrUnSet ? 10 : 0);
                        }
                    }
                }
            }

        }
    }

    /**
     * Public entry to the single-unit lookup. It returns null when the unit is missing, has no id,
     * or is not loaded.
     */
    public AdCacheBean queryCacheIfExist(String placementId, AdPlacement.AdUnit adUnit, String scene) {
        return this.getCacheFromPlacementIdAndAdUnit(placementId, scene, adUnit);
    }

    /**
     * Inner-map key for cached and tracking beans. Two keys are equal when both hybrid type and
     * unit id match, with the id compared null-safely, and hashCode uses the same two fields, as
     * hashed lookups require. For example, u1 with type 2 matches another u1 with type 2 but not
     * u1 with type 3. The fields are public and not final; changing one after the key is stored
     * changes its hash, and the entry can then no longer be found.
     */
    public static class Key {
        public String adUnitId;
        public int hybridType;

        public Key(String slotId, int ext) {
            this.adUnitId = slotId;
            this.hybridType = ext;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                AdCacheManager.Key that = (AdCacheManager.Key)o;
                return this.hybridType != that.hybridType ? false : Objects.equals(this.adUnitId, that.adUnitId);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{this.adUnitId, this.hybridType});
        }
    }
}
