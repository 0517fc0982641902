/*
 * Holds one batch of ad statistics as a Gson-mapped bean whose fields serialize under the names
 * given in @SerializedName. The top level keeps thread-safe lists of per-placement and per-source
 * counter records, plus batch-wide counters and error strings. Each placement or source record
 * copies its identifying fields from an AdTrackInfo at construction and exposes a string key built
 * from them. The small Key/Count classes at the bottom turn a raw value (a duration, status,
 * price, loss reason, scene string or level) into a string key, and compare equal on that key
 * alone. A list can therefore be searched with a freshly built instance, and whatever count it
 * holds is ignored by the comparison.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Root record for one batch. Each list field starts empty rather than null, so callers can add to
 * it without a null check.
 */
public class AdStatBean {

    /**
     * 批次ID
     */
    @SerializedName("BatchID")
    public String id;
    /**
     * Per-placement records. CopyOnWriteArrayList copies its backing array on every write, so
     * readers iterate a snapshot and never get ConcurrentModificationException while another
     * thread adds.
     */
    @SerializedName("AdPlaces")
    public CopyOnWriteArrayList<AdPlacementStat> adPlaces = new CopyOnWriteArrayList<>();
    /**
     * Per-source records, stored in the same copy-on-write list type as adPlaces.
     */
    @SerializedName("AdSources")
    public CopyOnWriteArrayList<AdSourceStat> adSources = new CopyOnWriteArrayList<>();
    /**
     * Raw error strings for the batch. Unlike the per-record ErrorInfo lists, entries here carry
     * no count, so a repeated message is stored again as a new entry.
     */
    @SerializedName("ErrorMessage")
    public CopyOnWriteArrayList<String> errorMessage = new CopyOnWriteArrayList<>();
    /**
     * 最后统计的时间戳
     */
    @SerializedName("LastTimeStamp")
    public long lastTimeStamp;
    /**
     * 策略统计请求的总次数
     */
    @SerializedName("RequestCount")
    public int requestCount;
    /**
     * 点播成功策略的次数
     */
    @SerializedName("RequestSuccessCount")
    public int requestSuccessCount;
    /**
     * 点播失败策略的次数
     */
    @SerializedName("RequestFailCount")
    public int requestFailCount;
    /**
     * 广告源素材container
     */
    @SerializedName("AdSourceMaterials")
    public CopyOnWriteArrayList<MaterialInfoBean> adSourceMaterials = new CopyOnWriteArrayList<>();
    /**
     * Records of type AdVertiserFusingRecordResult, serialized under "AdVertiserFusings"; like the
     * other top-level lists it starts empty.
     */
    @SerializedName("AdVertiserFusings")
    public CopyOnWriteArrayList<AdVertiserFusingRecordResult> adVertiserFusingsList = new CopyOnWriteArrayList<>();

    /**
     * The batch id comes from DateUtil.getTimeString() at construction time. lastTimeStamp and the
     * three request counters are not set here, so they start at 0 until assigned elsewhere.
     */
    public AdStatBean() {
        this.id = DateUtil.getTimeString();
    }

    /**
     * Counters for one placement, identified by the four ids that getStatPlacementKey joins. The
     * int counters start at 0, and the nested bucket lists are plain ArrayList, not the
     * copy-on-write type used at the top level.
     */
    public static class AdPlacementStat {
        /**
         * 策略ID
         */
        @SerializedName("TemplateID")
        public int templateID;
        @SerializedName("TrafficGroupID")
        public int trafficGroupID;
        /**
         * 广告位ID
         */
        @SerializedName("PlaceID")
        public int placeID;
        /**
         * 广告组流量请求数
         */
        @SerializedName("TrafficRequestCount")
        public int trafficRequestCount;
        /**
         * 广告组流量填充数
         */
        @SerializedName("TrafficFillCount")
        public int trafficFillCount;
        /**
         * 流量填充时长，毫秒
         */
        @SerializedName("TrafficTimes")
        public List<FillTime> trafficTimes = new ArrayList<>();
        /**
         * 点播失败原因
         */
        @SerializedName("ErrorInfo")
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        /**
         * 频次限制-天
         */
        @SerializedName("ShowLimitDayCount")
        public int showLimitDayCount;
        /**
         * 频次限制-时
         */
        @SerializedName("ShowLimitHourCount")
        public int showLimitHourCount;
        /**
         * 频次限制-间隔
         */
        @SerializedName("ShowIntervalCount")
        public int showIntervalCount;
        /**
         * 显示广告请求次数
         */
        @SerializedName("ShowRequestCount")
        public int showRequestCount;
        /**
         * 点播失败次数
         */
        @SerializedName("RequestFailCount")
        public int requestFailCount;
        /**
         * 广告显示次数
         */
        @SerializedName("ShowCount")
        public int showCount;
        @SerializedName("ShowAdCount")
        public int showAdCount;
        /**
         * 广告点击次数
         */
        @SerializedName("ClickCount")
        public int clickCount;
        /**
         * 激励视频完成次数
         */
        @SerializedName("RewardVideoCompleteCount")
        public int rewardVideoCompleteCount;
        /**
         * 激励视频跳过关闭次数
         */
        @SerializedName("RewardVideoSkipCloseCount")
        public int rewardVideoSkipCloseCount;
        /**
         * 激励视频跳过关闭时间
         */
        @SerializedName("RewardVideoSkipCloseTime")
        public int rewardVideoSkipCloseTime;
        /**
         * Serialized as "EntryAdSceneShowed"; this file only declares it, so its value stays 0
         * unless set elsewhere.
         */
        @SerializedName("EntryAdSceneShowed")
        public int entryAdSceneShowed;
        /**
         * 手动关闭广告次数
         */
        @SerializedName("ManualCloseCount")
        public int manualCloseCount;
        /**
         * 能够显示广告的时间
         */
        @SerializedName("AdCanShowTime")
        public int adCanShowTime;
        /**
         * 流量填充广告数
         */
        @SerializedName("TrafficFillAdCount")
        public int trafficFillAdCount;
        /**
         * 开始显示广告的时间
         */
        @SerializedName("AdShowedTime")
        public int adShowedTime;

        /**
         * Serialized as "EntryAdScene"; nothing in this file writes it.
         */
        @SerializedName("EntryAdScene")
        public int entryAdScene;

        /**
         * 次数限制
         */
        @SerializedName("RequestFailureLimitHourCount")
        public int requestFailureLimitHourCount;
        /**
         * 最后统计的时间戳
         */
        @SerializedName("LastTimeStamp")
        public long lastTimeStamp;

        /**
         * Buckets of EntryAdSceneInfo, matched by their string key; each new bucket starts with
         * count 1.
         */
        @SerializedName("EntryAdSceneInfo")
        public List<EntryAdSceneInfo> entryAdSceneInfo = new ArrayList<>();

        /**
         * Copied from AdTrackInfo by the constructor and may be null. It is not part of
         * getStatPlacementKey.
         */
        @SerializedName("ABGroupNo")
        public String abGroupNo;

        /**
         * A null adTrackInfo throws NullPointerException on the first field read. The timestamp is
         * in whole seconds, for example 1700000000123 ms becomes 1700000000.
         */
        public AdPlacementStat(AdTrackInfo adTrackInfo) {
            this.lastTimeStamp = System.currentTimeMillis() / 1000;
            this.abGroupNo = adTrackInfo.abGroupNo;
            this.templateID = adTrackInfo.templateID;
            this.trafficGroupID = adTrackInfo.trafficGroupID;
            this.trafficPlatFormID = adTrackInfo.trafficPlatFormID;
            try {
                // Empty or null placement ids are skipped, so placeID stays 0.
                if (!TextUtils.isEmpty(adTrackInfo.getPlacementId())) {
                    // A non-numeric id such as "abc" throws NumberFormatException, which the catch
                    // below swallows, leaving placeID at 0. The record is still built, and its key
                    // ends in "_0".
                    this.placeID = Integer.parseInt(adTrackInfo.getPlacementId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This field has no initializer, so declaring it after the constructor does not reset the
         * value the constructor assigns.
         */
        @SerializedName("TrafficPlatFormID")
        public int trafficPlatFormID;

        /**
         * Joins platform, template, group and place ids with underscores, platform first. For
         * example platform 3, template 10, group 2 and place 7 give "3_10_2_7". Two records with
         * the same four ids get the same key, whatever their counters hold.
         */
        public String getStatPlacementKey() {
            return this.trafficPlatFormID + "_" + this.templateID + "_" + this.trafficGroupID + "_" + this.placeID;
        }

        @Override
        public String toString() {
            // Prints only identity fields and a subset of the counters. Fields such as
            // trafficPlatFormID, abGroupNo and the scene info are left out.
            return "AdPlacementStat{" +
                    "templateID=" + templateID +
                    ", trafficGroupID=" + trafficGroupID +
                    ", placeID=" + placeID +
                    ", trafficRequestCount=" + trafficRequestCount +
                    ", trafficFillCount=" + trafficFillCount +
                    ", trafficTimes=" + trafficTimes +
                    ", errorInfo=" + errorInfo +
                    ", showLimitDayCount=" + showLimitDayCount +
                    ", showLimitHourCount=" + showLimitHourCount +
                    ", showIntervalCount=" + showIntervalCount +
                    ", showRequestCount=" + showRequestCount +
                    ", requestFailCount=" + requestFailCount +
                    ", showCount=" + showCount +
                    ", clickCount=" + clickCount +
                    ", rewardVideoCompleteCount=" + rewardVideoCompleteCount +
                    ", rewardVideoSkipCloseCount=" + rewardVideoSkipCloseCount +
                    ", rewardVideoSkipCloseTime=" + rewardVideoSkipCloseTime +
                    '}';
        }
    }

    /**
     * 广告源统计信息
     */
    public static class AdSourceStat {
        /**
         * 策略ID
         */
        @SerializedName("TemplateID")
        public int templateID;
        /**
         * 流量平台
         */
        @SerializedName("TrafficPlatFormID")
        private int trafficPlatFormID;
        /**
         * 流量组
         */
        @SerializedName("TrafficGroupID")
        public int trafficGroupID;
        /**
         * 广告位ID
         */
        @SerializedName("PlaceID")
        public int placeID;
        /**
         * 广告源ID
         */
        @SerializedName("SourceID")
        public int sourceID;
        /**
         * 广告主ID
         */
        @SerializedName("AdVertiserID")
        public int adVertiserID;
        /**
         * 广告场景ID
         */
        @SerializedName("SceneID")
        public int sceneID;
        /**
         * 广告所属APPID
         */
        @SerializedName("AdAppID")
        public String adAppID;
        /**
         * 广告所属APPKey
         */
        @SerializedName("AdAppKey")
        public String adAppKey;
        /**
         * 广告所属广告位
         */
        @SerializedName("AdPlaceID")
        public String adPlaceID;
        /**
         * AB组编号
         */
        @SerializedName("ABGroupNo")
        public String abGroupNo;
        /**
         * 广告ID
         */
        @SerializedName("AdID")
        public int adID;
        /**
         * 素材ID
         */
        @SerializedName("MaterialID")
        public int materialID;
        /**
         * 当前广告级别
         */
        @SerializedName("ShowLevel")
        public int showLevel;
        /**
         * 对象类型
         */
        @SerializedName("ObjectType")
        public String objectType;
        /**
         * 对象ID
         */
        @SerializedName("ObjectID")
        public String objectID;
        /**
         * 第二对象ID
         */
        @SerializedName("ObjectTwoID")
        public String objectTwoID;
        /**
         * 广告点播次数
         */
        @SerializedName("RequestCount")
        public int requestCount;
        /**
         * 广告点播成功次数
         */
        @SerializedName("FillCount")
        public int fillCount;
        /**
         * 广告点播时间记录
         */
        @SerializedName("FillTimes")
        public List<FillTime> fillTimes = new ArrayList<>();
        /**
         * 广告填充状态
         */
        @SerializedName("FillStatus")
        public List<FillStatus> fillStatus = new ArrayList<>();
        /**
         * 点播失败原因
         */
        @SerializedName("ErrorInfo")
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        /**
         * 竞胜统计次数
         */
        @SerializedName("WinCount")
        public int winCount;
        /**
         * 竞败统计次数
         */
        @SerializedName("LossCount")
        public int lossCount;
        /**
         * 广告点播出价记录
         */
        @SerializedName("PriceInfo")
        public List<PriceInfo> priceInfo = new ArrayList<>();
        /**
         * 胜出出价
         */
        @SerializedName("WinPriceInfo")
        public List<PriceInfo> winPriceInfo = new ArrayList<>();
        /**
         * 第二位出价记录
         */
        @SerializedName("SecondPriceInfo")
        public List<PriceInfo> secondPriceInfo = new ArrayList<>();
        /**
         * 竞价失败广告价格统计
         */
        @SerializedName("LossPriceInfo")
        public List<PriceInfo> lossPriceInfo = new ArrayList<>();
        /**
         * 最后统计的时间戳
         */
        @SerializedName("LastTimeStamp")
        public long lastTimeStamp;
        /**
         * 竞败原因记录
         */
        @SerializedName("LossReasonInfo")
        public List<LossReasonInfo> lossReasonInfo = new ArrayList<>();
        /**
         * Same LossReasonInfo buckets as lossReasonInfo, kept in a separate list under its own
         * JSON name.
         */
        @SerializedName("RequestPriceLossReasonInfo")
        public List<LossReasonInfo> requestPriceLossReasonInfo = new ArrayList<>();

        /**
         * 广告主错误次数
         */
        @SerializedName("AdVertiserErrorCount")
        public int adVertiserErrorCount;
        /**
         * 请求失败限制次数
         */
        @SerializedName("RequestFailLimitCount")
        public int requestFailLimitCount;
        /**
         * 点播成功后显示广告失败次数
         */
        @SerializedName("ShowFailCount")
        public int showFailCount;
        /**
         * 显示广告请求次数
         */
        @SerializedName("ShowRequestCount")
        public int showRequestCount;
        /**
         * 广告显示次数
         */
        @SerializedName("ShowCount")
        public int showCount;
        /**
         * 广告显示收益价
         */
        @SerializedName("ShowRevenue")
        public List<PriceInfo> showRevenue = new ArrayList<>();
        /**
         * 广告点击次数
         */
        @SerializedName("ClickCount")
        public int clickCount;
        /**
         * 频次限制-天
         */
        @SerializedName("ShowLimitDayCount")
        public int showLimitDayCount;
        /**
         * 频次限制-时
         */
        @SerializedName("ShowLimitHourCount")
        public int showLimitHourCount;
        /**
         * 频次限制-间隔
         */
        @SerializedName("ShowIntervalCount")
        public int showIntervalCount;
        /**
         * 点播失败次数
         */
        @SerializedName("RequestFailCount")
        public int requestFailCount;
        /**
         * 激励视频成功次数
         */
        @SerializedName("RewardVideoSucceedCount")
        public int rewardVideoSucceedCount;
        /**
         * 激励视频失败次数
         */
        @SerializedName("RewardVideoFailCount")
        public int rewardVideoFailCount;
        /**
         * 激励视频完成次数
         */
        @SerializedName("RewardVideoCompleteCount")
        public int rewardVideoCompleteCount;
        /**
         * 获胜后的显示次数
         */
        @SerializedName("ShowAfterWinCount")
        public int showAfterWinCount;
        /**
         * 次数限制
         */
        @SerializedName("RequestFailureLimitHourCount")
        public int requestFailureLimitHourCount;
        /**
         * 显示失败限制-时
         */
        @SerializedName("ShowFailureLimitHourCount")
        public int showFailureLimitHourCount;
        /**
         * 请求竞价次数
         */
        @SerializedName("RequestPriceCount")
        public int requestPriceCount;
        /**
         * 请求竞价成功次数
         */
        @SerializedName("RequestPriceSuccessCount")
        public int requestPriceSuccessCount;
        /**
         * 请求竞价失败次数
         */
        @SerializedName("RequestPriceFailCount")
        public int requestPriceFailCount;
        /**
         * 手动关闭广告次数
         */
        @SerializedName("ManualCloseCount")
        public int manualCloseCount;
        /**
         * 广告渠道关联标签ID
         */
        @SerializedName("ActiveTagIDs")
        public String activeTagIDs;
        /**
         * Serialized as "TrackID"; the constructor does not set it, so it stays null unless
         * assigned elsewhere.
         */
        @SerializedName("TrackID")
        public String trackID;

        /**
         * Copies the same identity fields as AdPlacementStat, including the seconds-based
         * timestamp and the swallowed parse failure that leaves placeID at 0. It then copies
         * source-level ids from adTrackInfo as well.
         */
        public AdSourceStat(AdTrackInfo adTrackInfo) {
            this.lastTimeStamp = System.currentTimeMillis() / 1000;
            this.abGroupNo = adTrackInfo.abGroupNo;
            this.templateID = adTrackInfo.templateID;
            this.trafficPlatFormID = adTrackInfo.trafficPlatFormID;
            this.trafficGroupID = adTrackInfo.trafficGroupID;
            try {
                if (!TextUtils.isEmpty(adTrackInfo.getPlacementId())) {
                    this.placeID = Integer.parseInt(adTrackInfo.getPlacementId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Everything from here on is a direct copy, with no validation. String fields may end
            // up null if adTrackInfo holds null.
            this.sourceID = adTrackInfo.sourceID;
            this.adVertiserID = adTrackInfo.adVertiserID;
            this.sceneID = adTrackInfo.sceneID;
            this.adAppID = adTrackInfo.adAppID;
            this.adAppKey = adTrackInfo.adAppKey;
            // adPlaceID takes the ad unit id string, not the numeric placement id parsed into
            // placeID above.
            this.adPlaceID = adTrackInfo.getAdUnitId();
            this.adID = adTrackInfo.adID;
            this.materialID = adTrackInfo.materialID;
        }

        /**
         * Joins eleven identity fields with underscores, template first, which is a different
         * order from the placement key. A null string field appears as "null". adID, showLevel and
         * abGroupNo are not included, so two sources that differ only in those fields produce the
         * same key.
         */
        public String getStatSourceKey() {
            return this.templateID + "_" + this.trafficPlatFormID + "_" + this.trafficGroupID + "_" + this.placeID + "_" + this.sourceID
                    + "_" + this.adVertiserID + "_" + this.sceneID + "_" + this.adAppID + "_" + this.adAppKey
                    + "_" + this.adPlaceID + "_" + this.materialID;
        }

        /**
         * Text for logging. trafficPlatFormID is private, so this method and getStatSourceKey are
         * the only places in the file that read it.
         */
        @Override
        public String toString() {
            return "AdSourceStat{" +
                    "templateID=" + templateID +
                    "trafficPlatFormID=" + trafficPlatFormID +
                    ", trafficGroupID=" + trafficGroupID +
                    ", placeID=" + placeID +
                    ", sourceID=" + sourceID +
                    ", adVertiserID=" + adVertiserID +
                    ", sceneID=" + sceneID +
                    ", adAppID='" + adAppID + '\'' +
                    ", adAppKey='" + adAppKey + '\'' +
                    ", adPlaceID='" + adPlaceID + '\'' +
                    ", adID=" + adID +
                    ", materialID=" + materialID +
                    ", showLevel=" + showLevel +
                    ", objectType='" + objectType + '\'' +
                    ", objectID='" + objectID + '\'' +
                    ", objectTwoID='" + objectTwoID + '\'' +
                    ", requestCount=" + requestCount +
                    ", fillCount=" + fillCount +
                    ", showRequestCount=" + showRequestCount +
                    ", showCount=" + showCount +
                    ", showRevenue=" + showRevenue +
                    ", clickCount=" + clickCount +
                    ", fillTimes=" + fillTimes +
                    ", fillStatus=" + fillStatus +
                    ", errorInfo=" + errorInfo +
                    ", showLimitDayCount=" + showLimitDayCount +
                    ", showLimitHourCount=" + showLimitHourCount +
                    ", showIntervalCount=" + showIntervalCount +
                    ", adVertiserErrorCount=" + adVertiserErrorCount +
                    ", requestFailLimitCount=" + requestFailLimitCount +
                    ", requestFailCount=" + requestFailCount +
                    ", rewardVideoComplte=" + rewardVideoCompleteCount +
                    ", rewardVideoSucceedCount=" + rewardVideoSucceedCount +
                    ", rewardVideoFailCount=" + rewardVideoFailCount +
                    ", ActiveTagIDs=" + activeTagIDs +
                    ", TrackID=" + trackID +
                    '}';
        }
    }

    /**
     * 点播时间记录
     */
    public static class FillTime {
        /**
         * Duration bucket label in seconds, set once by the constructor.
         */
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Upper bounds in milliseconds for the duration buckets. Each bound is exclusive for its
         * own bucket and inclusive for the next.
         */
        private final static int MS_200 = 200;
        private final static int MS_500 = 500;
        private final static int MS_1000 = 1000;
        private final static int MS_1500 = 1500;
        private final static int MS_2000 = 2000;
        private final static int MS_3000 = 3000;
        private final static int MS_5000 = 5000;
        private final static int MS_10000 = 10000;
        private final static int MS_15000 = 15000;
        private final static int MS_30000 = 30000;

        /**
         * Picks the first bound the cost falls below. For example 199 ms gives "0-0.2", exactly
         * 200 ms gives "0.2-0.5", 2999 ms gives "2-3", and a negative cost also lands in "0-0.2".
         */
        public FillTime(long fillCostTime) {
            if (fillCostTime < MS_200) {
                this.key = "0-0.2";
            } else if (fillCostTime < MS_500) {
                this.key = "0.2-0.5";
            } else if (fillCostTime < MS_1000) {
                this.key = "0.5-1";
            } else if (fillCostTime < MS_1500) {
                this.key = "1-1.5";
            } else if (fillCostTime < MS_2000) {
                this.key = "1.5-2";
            } else if (fillCostTime < MS_3000) {
                this.key = "2-3";
            } else if (fillCostTime < MS_5000) {
                this.key = "3-5";
            } else if (fillCostTime < MS_10000) {
                this.key = "5-10";
            } else if (fillCostTime < MS_15000) {
                this.key = "10-15";
            } else if (fillCostTime < MS_30000) {
                this.key = "15-30";
            } else {
                // Any cost of 30000 ms or more shares this open-ended bucket.
                this.key = "30-";
            }
        }

        /**
         * Equality ignores count, so new FillTime(450) equals an existing "0.2-0.5" bucket holding
         * any count. hashCode uses the same key, so the pair stays consistent for hash-based
         * collections.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FillTime fillTime = (FillTime) o;
            return Objects.equals(key, fillTime.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "FillTime{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 填充状态
     */
    public static class FillStatus {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Only 0, 1 and 2 get a label. Any other status leaves key null, and since Objects.equals
         * treats two nulls as equal, all such instances compare equal to each other.
         */
        public FillStatus(int status) {
            if (status == 0)
                this.key = "normal";
            else if (status == 1)
                this.key = "sourceOver";
            else if (status == 2)
                this.key = "placeOver";
        }

        /**
         * Compares on key alone, the same as FillTime.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FillStatus that = (FillStatus) o;
            return Objects.equals(key, that.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "FillStatus{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 错误原因
     */
    public static class ErrorInfo {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Uses the given string as the key unchanged, so keys that differ only in case or spacing
         * count as separate buckets. A null key is allowed and equals other null-key instances.
         */
        public ErrorInfo(String key) {
            this.key = key;
        }

        /**
         * Key-only equality, matching hashCode below.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ErrorInfo errorInfo = (ErrorInfo) o;
            return Objects.equals(key, errorInfo.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 出价信息
     */
    public static class PriceInfo {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Rounds the price to one decimal place before using it as the key, so nearby prices share
         * a bucket.
         */
        public PriceInfo(float price) {
            // Math.round on a float returns an int, and dividing by 10.0 yields a double. For
            // example 1.26f gives 12.6, rounds to 13, and becomes "1.3". 2f becomes "2.0", which
            // does not equal a key of "2". Ties round up, so -1.25f gives -12.5, rounds to -12,
            // and becomes "-1.2". NaN rounds to 0 and becomes "0.0".
            this.key = String.valueOf(Math.round(price * 10.0F) / 10.0);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PriceInfo priceInfo = (PriceInfo) o;
            return Objects.equals(key, priceInfo.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "PriceInfo{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 竞败原因
     */
    public static class LossReasonInfo {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * The seven reason codes, 1 through 7. They are the only values the constructor ever puts
         * into key.
         */
        public static final int LOSS_REASON_LOW_PRICE = 1;//低出价
        public static final int LOSS_REASON_TIME_OUT = 2;//超时
        public static final int LOSS_REASON_NO_AD = 3;//无广告
        public static final int LOSS_REASON_FLOORPRICE_LIMIT = 4;//底价限制
        public static final int LOSS_REASON_REQUEST_PRICE_FAIL = 5; // 请求竞价失败
        public static final int LOSS_REASON_REQUEST_PRICE_LOW_PRICE = 6; // 请求竞价低出价
        public static final int LOSS_REASON_REQUEST_PRICE_TIMEOUT = 7; // 请求竞价超时

        /**
         * Known codes map to themselves, so the switch only affects unknown codes. For example 5
         * gives key "5".
         */
        public LossReasonInfo(int lossReason) {
            int lossReason2;
            switch (lossReason) {
                case LOSS_REASON_LOW_PRICE:
                    lossReason2 = LOSS_REASON_LOW_PRICE;
                    break;
                case LOSS_REASON_TIME_OUT:
                    lossReason2 = LOSS_REASON_TIME_OUT;
                    break;
                case LOSS_REASON_NO_AD:
                    lossReason2 = LOSS_REASON_NO_AD;
                    break;
                case LOSS_REASON_FLOORPRICE_LIMIT:
                    lossReason2 = LOSS_REASON_FLOORPRICE_LIMIT;
                    break;
                case LOSS_REASON_REQUEST_PRICE_FAIL:
                    lossReason2 = LOSS_REASON_REQUEST_PRICE_FAIL;
                    break;
                case LOSS_REASON_REQUEST_PRICE_LOW_PRICE:
                    lossReason2 = LOSS_REASON_REQUEST_PRICE_LOW_PRICE;
                    break;
                case LOSS_REASON_REQUEST_PRICE_TIMEOUT:
                    lossReason2 = LOSS_REASON_REQUEST_PRICE_TIMEOUT;
                    break;
                // Any code outside 1 to 7, such as 0, 8 or -1, is counted as
                // LOSS_REASON_LOW_PRICE, giving key "1".
                default:
                    lossReason2 = LOSS_REASON_LOW_PRICE;
                    break;
            }
            // Concatenating with an empty string gives the decimal text of the code, so keys are
            // always "1" through "7".
            this.key = lossReason2 + "";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LossReasonInfo that = (LossReasonInfo) o;
            return Objects.equals(key, that.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "LossReason{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * EntryAdScene
     */
    public static class EntryAdSceneInfo {
        /**
         * The JSON name is "Key" even though the field is named info, so on the wire this bucket
         * has the same Key/Count shape as the other bucket types.
         */
        @SerializedName("Key")
        public String info;

        @SerializedName("Count")
        public int count;

        /**
         * Unlike the other bucket types, count starts at 1 here, so a newly built instance already
         * stands for one occurrence.
         */
        public EntryAdSceneInfo(String info) {
            this.info = info;
            // With count at 1, code that adds this object directly to entryAdSceneInfo records the
            // first occurrence without a separate increment.
            count = 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EntryAdSceneInfo that = (EntryAdSceneInfo) o;
            return Objects.equals(info, that.info);
        }

        @Override
        public int hashCode() {
            return Objects.hash(info);
        }

        @Override
        public String toString() {
            return "EntryAdSceneInfo{" +
                    "key='" + info + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * 显示级别
     */
    public static class ShowLevel {
        @SerializedName("Key")
        public String key;

        @SerializedName("Count")
        public int count;

        /**
         * The key is the decimal text of the level. For example 3 gives "3" and -1 gives "-1".
         */
        public ShowLevel(int showLevel) {
            this.key = showLevel + "";
        }

        /**
         * Key-only equality, like the other bucket classes, so a new ShowLevel can find an
         * existing bucket for the same level.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShowLevel showLevel = (ShowLevel) o;
            return Objects.equals(key, showLevel.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "ShowLevel{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
