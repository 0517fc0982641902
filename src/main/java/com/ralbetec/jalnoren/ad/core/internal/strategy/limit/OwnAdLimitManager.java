/*
 * Filters an ad unit's own-ad entries and enforces per-device click, show and daily-show caps for
 * them. chooseOwnAdInValidDate reads the unit's full list and stores the in-date entries as the
 * unit's filtered list. chooseOwnAdInValidData then reads that filtered list, drops entries by
 * recommendation match and VIP status, and stores the result back. The limit checks read the same
 * filtered list, so they see only what the earlier filters kept. Counters live in the SPUtil store
 * under keys built from KEY, sourceId and adId, and the save methods increment those same keys.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.HashCombiner;

/**
 *
 * 对 AdOwnData的 Limit 逻辑
 */

public class OwnAdLimitManager {

    /**
     * Prefix for every counter key, e.g. OwnAdLimitManager_click_5_101 for sourceId 5 and adId
     * 101.
     */
    private static final String KEY = "OwnAdLimitManager";
    private static OwnAdLimitManager sInstance = null;

    /**
     * Formats the device-local date as yyyyMMdd; Locale.US keeps the digits ASCII, so stored dates
     * compare equal to freshly formatted ones.
     */
    private static final SimpleDateFormat dailyShowValueDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);


    /**
     * Creates the shared instance on first call; the manager holds no per-instance state.
     */
    public static OwnAdLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OwnAdLimitManager();
        }
        return sInstance;
    }

    /**
     * Works on the list already narrowed by chooseOwnAdInValidDate, not on the unit's full list.
     */
    public List<AdPlacement.AdUnit.AdOwnData> chooseOwnAdInValidData(Context context, String sourceId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getFilterAdOwnDatatList();
        LogUtil.iP(sourceId, "Limit", () -> describeRecommendList(adOwnDataList));
        // Returns null without touching adUnit, so a null or empty filtered list stays as it was.
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return null;
        }
        // 需要筛选的列表
        List<AdPlacement.AdUnit.AdOwnData> filterList = new ArrayList<>();
        // 进行推荐过滤
        AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
        if (apiClickCallBack != null) {
            // sourceId must parse as an int here or a NumberFormatException escapes; with no
            // callback or a null media bean, nothing is dropped.
            final AdMediaBean adMediaBean = apiClickCallBack.getAdMediaBean(Integer.parseInt(sourceId));
            LogUtil.iP(sourceId, "Limit", () -> describeMediaBean(adMediaBean));
            if (adMediaBean != null) {
                boolean isVIP = VipDataCheckProcess.getInstance().isVipMember();
                for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
                    if (adOwnData == null) {//跳过空数据
                        continue;
                    }

                    // Entries with isRecommend 1 stay only if inRecommend finds a match against
                    // the current media; other entries skip this check.
                    if (adOwnData.isRecommend == 1) {
                        if (!inRecommend(adOwnData, adMediaBean)) {
                            LogUtil.iP(sourceId, "Limit", () -> describeRecommendDeleted(adOwnData));
                            filterList.add(adOwnData);
                        }
                    }

                    //添加VIP用户限制
                    switch (adOwnData.userType) {
                        // userType 1 is kept only for VIP users and 2 only for non-VIP users; any
                        // other value is kept for everyone.
                        case 1: //VIP素材
                            if (!isVIP){
                                LogUtil.iP(sourceId, "Limit", () -> describeNonVipSkipsVip(adOwnData));
                                filterList.add(adOwnData);
                            }
                            break;
                        case 2: //非VIP素材
                            if (isVIP){
                                LogUtil.iP(sourceId, "Limit", () -> describeVipSkipsNonVip(adOwnData));
                                filterList.add(adOwnData);
                            }
                            break;
                    }
                }
            }
        }

        // Works on a copy so the unit's previous list is not modified; null entries were skipped
        // above and so remain. An entry flagged by both rules is listed twice, which removeAll
        // handles, since it drops every element equal to any in filterList.
        List<AdPlacement.AdUnit.AdOwnData> selectList = new ArrayList<>();
        selectList.addAll(adOwnDataList);
        if (!filterList.isEmpty()) {
            selectList.removeAll(filterList);
        }

        // Stores the result so later filters and the limit checks operate on it.
        adUnit.setFilterAdOwnDatatList(selectList);
        return selectList;
    }

    /**
     * These describe helpers only build log text for the lambdas passed to LogUtil.iP.
     */
    private static String describeRecommendList(List<AdPlacement.AdUnit.AdOwnData> adOwnDataList) {
        return "chooseOwnAdInRecommend list:" + StringUtil.objectToString(adOwnDataList);
    }

    private static String describeMediaBean(AdMediaBean adMediaBean) {
        return "chooseOwnAdInRecommend adMediaBean:" + (adMediaBean!=null?adMediaBean.toString():"");
    }

    private static String describeRecommendDeleted(AdPlacement.AdUnit.AdOwnData adOwnData) {
        return "chooseOwnAdInRecommend delete:" + adOwnData.adName;
    }

    private static String describeNonVipSkipsVip(AdPlacement.AdUnit.AdOwnData adOwnData) {
        return "limit 非VIP用户，不展示VIP素材 :" + adOwnData.adName;
    }

    private static String describeVipSkipsNonVip(AdPlacement.AdUnit.AdOwnData adOwnData) {
        return "VIP用户，不渲染展示非VIP素材 :" + adOwnData.adName;
    }

    /**
     * Reads the unit's complete list, so it resets the filtered list from scratch each time it
     * runs.
     */
    public List<AdPlacement.AdUnit.AdOwnData> chooseOwnAdInValidDate(Context context, String sourceId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getAdOwnDataList();
        LogUtil.iP(sourceId, "Limit", () -> describeValidDateList(adOwnDataList));
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return null;
        }

        // 需要筛选的列表
        List<AdPlacement.AdUnit.AdOwnData> filterList = new ArrayList<>();
        // 选择在有效期内的
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            long currentTime = System.currentTimeMillis();
            // startDate and endDate are compared with currentTimeMillis, so they must be epoch
            // milliseconds; both bounds are inclusive, so an entry whose endDate equals now is
            // kept.
            if (adOwnData != null && (currentTime < adOwnData.startDate || currentTime > adOwnData.endDate)) {
                LogUtil.iP(sourceId, "Limit", () -> describeOutOfValidity(currentTime, adOwnData));
                filterList.add(adOwnData);
            }
        }
        List<AdPlacement.AdUnit.AdOwnData> selectList = new ArrayList<>();
        selectList.addAll(adOwnDataList);
        if (!filterList.isEmpty()) {
            selectList.removeAll(filterList);
        }
        // Replaces the filtered list with the in-date entries, which chooseOwnAdInValidData then
        // narrows further.
        adUnit.setFilterAdOwnDatatList(selectList);
        return selectList;
    }

    private static String describeValidDateList(List<AdPlacement.AdUnit.AdOwnData> adOwnDataList) {
        return "chooseOwnAdInValidDate list:" + StringUtil.objectToString(adOwnDataList);
    }

    private static String describeOutOfValidity(long currentTime, AdPlacement.AdUnit.AdOwnData adOwnData) {
        return "chooseOwnAdInValidDate currentTime:" + DateUtil.getTimeString(currentTime) + ",not in period of validity :" + adOwnData.toString();
    }

    /**
     * Returns true on the first of six rules that matches, checked in order album, single, then
     * package; adMediaBean must be non-null since it is dereferenced.
     */
    public boolean inRecommend(AdPlacement.AdUnit.AdOwnData adOwnData, AdMediaBean adMediaBean) {

        // Null or empty fields become "" so the isEmpty checks below treat both the same and split
        // is never called on null.
        String albumID = TextUtils.isEmpty(adOwnData.albumID) ? "" : adOwnData.albumID;
        String albumKey = TextUtils.isEmpty(adOwnData.albumKey) ? "" : adOwnData.albumKey;
        String singleID = TextUtils.isEmpty(adOwnData.singleID) ? "" : adOwnData.singleID;
        String singleKey = TextUtils.isEmpty(adOwnData.singleKey) ? "" : adOwnData.singleKey;
        String packageId = TextUtils.isEmpty(adOwnData.packageId) ? "" : adOwnData.packageId;
        String packageKey = TextUtils.isEmpty(adOwnData.packageKey) ? "" : adOwnData.packageKey;

        String[] arr;
        // ID rules need an exact match with one comma-separated entry; entries are not trimmed, so
        // with "12,34" the album id 34 matches but "12, 34" would not.
        if (!TextUtils.isEmpty(albumID)) {
            List<String> list = Arrays.asList(albumID.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getAlbumId()) && list.contains(adMediaBean.getAlbumId())) {
                return true;
            }
        }

        // Key rules match by substring: albumKey "cat,dog" matches an album name such as "hot dog
        // songs".
        if (!TextUtils.isEmpty(albumKey)) {
            arr = albumKey.split(",");
            if (!TextUtils.isEmpty(adMediaBean.getAlbumName())) {
                for (String k : arr) {
                    if (adMediaBean.getAlbumName().contains(k)) {
                        return true;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(singleID)) {
            List<String> list = Arrays.asList(singleID.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getSingleId()) && list.contains(adMediaBean.getSingleId())) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(singleKey)) {
            arr = singleKey.split(",");
            if (!TextUtils.isEmpty(adMediaBean.getSingleName())) {
                for (String k : arr) {
                    if (adMediaBean.getSingleName().contains(k)) {
                        return true;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(packageId)) {
            List<String> list = Arrays.asList(packageId.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getPackageId()) && list.contains(adMediaBean.getPackageId())) {
                return true;
            }
        }

        // Unlike the other key rules, packageKey is matched against the media's package key rather
        // than a name.
        if (!TextUtils.isEmpty(packageKey)) {
            arr = packageKey.split(",");
            if (!TextUtils.isEmpty(adMediaBean.getPackageKey())) {
                for (String k : arr) {
                    if (adMediaBean.getPackageKey().contains(k)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断自有广告是否在点击限制范围内
     *
     * @param context      context
     * @param sourceId    sourceid
     * @param clickControl click限制
     * @return false表示可以点击
     */
    public boolean isOwnAdClickInLimit(Context context, String sourceId, int adId, int clickControl) {
        // A cap of zero or less means no cap, so the ad is never limited.
        if (clickControl <= 0) {
            return false;
        }

        String key = KEY + "_click_" + sourceId + "_" + adId;

        int clickCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        // With a cap of 3 and a stored count of 3 the ad is limited; a missing counter reads as 0.
        return clickCount >= clickControl;
    }

    /**
     * 是否所有的自有素材都超出点击上限
     */
    public boolean isOwnAdInClickLimit(Context context, String sourceId, AdPlacement.AdUnit adUnit) {
        // Returns true only when every non-null entry has reached its click cap; a null or empty
        // list returns false.
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getFilterAdOwnDatatList();
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return false;
        }

        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            if (adOwnData == null) {//跳过空数据
                continue;
            }
            if (!isOwnAdClickInLimit(context, sourceId, adOwnData.adID, adOwnData.deviceClickCount)) {
                return false;
            }
        }

        // Also reached when the list holds only null entries, since all of them are skipped.
        return true;
    }

    /**
     * 是否所有的自有素材都超出展示上限
     */
    public boolean isOwnAdInShowLimit(Context context, String sourceId, AdPlacement.AdUnit adUnit) {
        // Same all-entries rule as the click check, using each entry's lifetime deviceViewCount
        // cap.
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getFilterAdOwnDatatList();
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return false;
        }

        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            if (adOwnData == null) {//跳过空数据
                continue;
            }
            if (!isOwnAdShowInLimit(context, sourceId, adOwnData.adID, adOwnData.deviceViewCount)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否所有的自有素材都超出每日展示上限
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String sourceId, AdPlacement.AdUnit adUnit) {
        // Same all-entries rule, using each entry's deviceDayViewCount cap against today's count.
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getFilterAdOwnDatatList();
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return false;
        }

        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            if (adOwnData == null) {//跳过空数据
                continue;
            }
            if (!isOwnAdShowDailyInLimit(context, sourceId, adOwnData.adID, adOwnData.deviceDayViewCount)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断自有广告是否在展示限制范围内
     *
     * @param context       context
     * @param sourceId     sourceid
     * @param showControl   show的上限
     *
     * @return false表示可以展示
     */
    public boolean isOwnAdShowInLimit(Context context, String sourceId, int adId, int showControl) {
        // Zero or negative showControl disables the lifetime show cap.
        if (showControl <= 0) {
            return false;
        }

        // Must match the key written by saveOwnAdShow, or counts would never be seen.
        String key = KEY + "_show_" + sourceId + "_" + adId;

        int showCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        return showCount >= showControl;
    }


    /**
     * 点击后更新记录
     *
     * @param context
     * @param sourceId sourceId
     */
    public void saveOwnAdClick(Context context, String sourceId, int adId) {
        // Read then write of count+1 under the same key that isOwnAdClickInLimit reads.
        String key = KEY + "_click_" + sourceId + "_" + adId;

        int clickCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        SPUtil.putInt(context, "babybusadsdk", key, clickCount+1);
    }

    /**
     * 展示后更新记录
     *
     * @param context
     * @param sourceId    sourceId
     */
    public void saveOwnAdShow(Context context, String sourceId, int adId) {
        // Increments the lifetime show counter, then the daily counter.
        String key = KEY + "_show_" + sourceId + "_" + adId;

        int showCount = SPUtil.getInt(context, "babybusadsdk", key, 0);
        SPUtil.putInt(context, "babybusadsdk", key, showCount+1);

        //当日展示数据
        StringBuilder dailyKey = new StringBuilder();
        // Gets today's count (0 if the stored date is not today) and has the daily key written
        // into dailyKey for reuse.
        int dailyShowCount = readOldDailyShowLimit(context, sourceId, adId, dailyKey);
        // A stored value for today with count 4 becomes today:5; a value from an earlier day is
        // replaced by today:1, which resets the count daily.
        String dailyValue = dailyShowValueDate() + ":" + (dailyShowCount + 1);
        SPUtil.putString(context, "babybusadsdk", dailyKey.toString(), dailyValue);
    }

    /**
     * 判断自有广告是否在日展示限制范围内
     *
     * @param context context
     * @param sourceId sourceid
     * @param dailyShow 每日show的上限
     *
     * @return false表示可以展示
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String sourceId, int adId, int dailyShow) {
        // Zero or negative dailyShow disables the daily cap.
        if (dailyShow <= 0) {
            return false;
        }

        // Only the count is needed here, so the key written into this fresh builder is discarded.
        int showCount = readOldDailyShowLimit(context, sourceId, adId, new StringBuilder());
        return showCount >= dailyShow;
    }

    /**
     * 获取当日时间：yyyyMMdd
     *
     * @return 当日时间
     */
    private static String dailyShowValueDate() {
        // Uses the shared formatter, so the result depends on the device's default time zone.
        return dailyShowValueDateFormat.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 读取当日已展示次数，并把存储用的 key 写入 key
     *
     * @param context  context
     * @param sourceId      sourceid
     * @return 结果
     */
    private int readOldDailyShowLimit(Context context, String sourceId, int adId, StringBuilder key) {
        // Appends to the caller's builder, so it must be passed in empty or the key would carry
        // extra text.
        HashCombiner.appendAll(key, KEY, "_daily_show_", sourceId, "_");
        key.append(adId);

        String value = SPUtil.getString(context, "babybusadsdk", key.toString(), "");

        String currentDate = dailyShowValueDate();
        // The stored value is date:count; an empty or malformed value splits into other than two
        // parts and falls through to 0.
        if (value != null) {
            String[] list = value.split(":");
            if (list.length == 2) {
                String oldDate = list[0];
                String oldValue = list[1];
                // Dates are compared as exact yyyyMMdd strings, so any count from an earlier day
                // reads as 0.
                if (oldDate.compareTo(currentDate) == 0) {
                    try {
                        return Integer.parseInt(oldValue);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // Missing, stale, malformed or non-numeric values all count as zero shows today.
        return 0;
    }
}
