/*
 * Tracks which ads are currently on screen as a concurrent set of value records, each identified
 * by placement, scene, ad unit and hybrid type. A record is added when an ad starts showing and
 * removed when it ends. Removal needs the same four values, because set membership depends on
 * ShowingAdInfo equality. removeShowingAdByPlacement drops every record for a placement and scene
 * pair, whatever its unit and type. Readers take a frozen copy through snapshotShowingAdInfo.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PopupKeys;
import unnamed.ShowingAdLogMessage;
import unnamed.ShowingAdPlacementLogMessage;

/**
 * 记录正在展示的广告的管理器
 */
public class ShowingAdInfoManager {
    /**
     * Created lazily inside the class-locked getInstance, so concurrent first calls still get one
     * shared instance.
     */
    private static ShowingAdInfoManager sInstance;
    /**
     * Backed by ConcurrentHashMap, so add, remove and iteration can run from different threads
     * without extra locking. Iteration is weakly consistent and does not throw
     * ConcurrentModificationException.
     */
    private final Set<ShowingAdInfo> mShowingAdInfoSet = Collections.newSetFromMap(new ConcurrentHashMap<ShowingAdInfo, Boolean>());

    /**
     * Immutable value key whose equals and hashCode cover all four fields. Adding the same values
     * twice leaves one entry, and a single remove clears it.
     */
    public static final class ShowingAdInfo {
        private final String placementId;
        private final String scene;
        private final String adUnitId;
        private final int hybridType;

        public ShowingAdInfo(String placementId, String scene, String adUnitId, int hybridType) {
            this.placementId = placementId;
            this.scene = scene;
            this.adUnitId = adUnitId;
            this.hybridType = hybridType;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public int getHybridType() {
            return hybridType;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getScene() {
            return scene;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ShowingAdInfo.class != o.getClass()) {
                return false;
            }
            ShowingAdInfo that = (ShowingAdInfo) o;
            // Objects.equals lets a null scene or id match only another null in the same field.
            return hybridType == that.hybridType &&
                    Objects.equals(placementId, that.placementId) &&
                    Objects.equals(scene, that.scene) &&
                    Objects.equals(adUnitId, that.adUnitId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(placementId, scene, adUnitId, hybridType);
        }
    }

    public synchronized static ShowingAdInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShowingAdInfoManager();
        }
        return sInstance;
    }


    /**
     * Null arguments print as "null". For example, type 2 with "p1", "home" and "u9" yields
     * "addShowingAd: p1 home u9 2".
     */
    public static String buildAddLogMessage(int type, String placementId, String scene, String adUnitId) {
        return new StringBuilder()
                .append("addShowingAd: ")
                .append(placementId)
                .append(' ')
                .append(scene)
                .append(' ')
                .append(adUnitId)
                .append(' ')
                .append(type)
                .toString();
    }

    /**
     * 广告开始展示，记录具体位置
     *
     * @param placementId 广告位
     * @param scene       广告场景
     * @param adUnitId    广告单元id
     * @param type        混合广告类型
     */
    public void addShowingAd(String placementId, String scene, String adUnitId, int type) {
        // Only placement and unit must be non-empty; scene may be null or empty and is stored as
        // given. A call with either id empty is ignored and not logged.
        if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(adUnitId)) {
            mShowingAdInfoSet.add(new ShowingAdInfo(placementId, scene, adUnitId, type));
            // Passes 1 in this position, where removeShowingAd passes 0.
            LogUtil.i(placementId, new ShowingAdLogMessage(
                    type,
                    1,
                    placementId,
                    scene,
                    adUnitId
            ));
        }
    }

    public static String buildRemoveLogMessage(int type, String placementId, String scene, String adUnitId) {
        return new StringBuilder()
                .append("removeShowingAd: ")
                .append(placementId)
                .append(' ')
                .append(scene)
                .append(' ')
                .append(adUnitId)
                .append(' ')
                .append(type)
                .toString();
    }

    /**
     * 广告结束展示，移除对应记录
     *
     * @param placementId 广告位
     * @param scene       广告场景
     * @param adUnitId    广告单元id
     * @param type        混合广告类型
     */
    public void removeShowingAd(String placementId, String scene, String adUnitId, int type) {
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // A fresh instance works as the lookup key through value equality. If no record matches,
        // nothing is removed, but the removal is still logged.
        mShowingAdInfoSet.remove(new ShowingAdInfo(placementId, scene, adUnitId, type));
        LogUtil.i(placementId, new ShowingAdLogMessage(
                type,
                0,
                placementId,
                scene,
                adUnitId
        ));
    }

    public static String buildRemoveByPlacementLogMessage(String placementId, String scene) {
        return PopupKeys.join("removeShowingAdByPlacement: ", placementId, " ", scene);
    }

    /**
     * 删除该广告位和场景下的所有展示记录
     *
     * @param placementId 广告位
     * @param scene       广告场景
     */
    public void removeShowingAdByPlacement(String placementId, String scene) {
        // Scene is not validated: a null scene matches only records stored with a null scene.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Matches are gathered during the scan and removed in one bulk call afterwards. A record
        // added concurrently during the scan may survive.
        Set<ShowingAdInfo> markToRemove = new HashSet<>();
        for (ShowingAdInfo showingAdInfo : mShowingAdInfoSet) {
            if (showingAdInfo == null) {
                continue;
            }
            if (Objects.equals(placementId, showingAdInfo.getPlacementId())
                    && Objects.equals(scene, showingAdInfo.getScene())) {
                markToRemove.add(showingAdInfo);
            }
        }
        // Nothing matched, so return without logging.
        if (markToRemove.isEmpty()) {
            return;
        }
        mShowingAdInfoSet.removeAll(markToRemove);
        LogUtil.i(placementId, new ShowingAdPlacementLogMessage(
                placementId,
                scene,
                1
        ));
    }

    /**
     * Copies into a HashSet and wraps it, so later adds and removes do not show in the result and
     * callers cannot modify it.
     */
    public Set<ShowingAdInfo> snapshotShowingAdInfo() {
        return Collections.unmodifiableSet(new HashSet<>(mShowingAdInfoSet));
    }
}
