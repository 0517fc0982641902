/*
 * Answers whether an ad unit, a placement or an interstitial shown after a rewarded video is still
 * inside its minimum gap since an earlier event. Each method subtracts a stored timestamp from
 * AdOperatingProcessTimeRecordManager from the current time and compares the result with a
 * configured interval. A negative difference, from a clock set backwards, is treated as "not in
 * interval", and the unit and placement checks also overwrite the stored time. The interstitial
 * check also records a tracking event when it blocks.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;

/**
 * 广告位展示间隔管理器
 */
public class AdShowIntervalManager {

  /**
   * Lazily created with no locking.
   */
  private static AdShowIntervalManager sInstance;

  public static AdShowIntervalManager getInstance() {
    if (sInstance == null) {
      sInstance = new AdShowIntervalManager();
    }
    return sInstance;
  }

  /**
   * 检查广告子单元的展示间隔是否满足
   *
   * @param adPlacement 广告子单元
   */
  public boolean isAdUnitInShowInterval(Context context, String placementId, AdPlacement.AdUnit adPlacement) {
    // True means the unit is still inside its interval, so it should not show; a null unit or a
    // missing interval returns false.
    if (adPlacement == null) {
      return false;
    }

    // 没有配置间隔数据，则可以展示
    if (adPlacement.getShowIntervalMs() <= 0) {
      return false;
    }

    long lastShowTime =
      AdOperatingProcessTimeRecordManager.INSTANCE.getAdUnitIdShowTime(context, placementId, adPlacement.unitId);

    long timeDifference = System.currentTimeMillis() - lastShowTime;

    // 因为系统时间可能会人为更改，导致时间差异小于0，当时差小于0时，
    // 更新当前子广告的展示时间，并返回不处于展示间隔
    if (timeDifference < 0) {
      // Stamping the unit with the current time restarts its interval from now, so later calls see
      // a positive difference again.
      AdOperatingProcessTimeRecordManager.INSTANCE.saveAdUnitIdShowTime(context, placementId, adPlacement.unitId);

      return false;
    }

    // With a 30000 ms interval and a last show 10000 ms ago, 10000 < 30000 gives true.
    if (timeDifference < adPlacement.getShowIntervalMs()) {
      return true;
    }
    return false;
  }


  /**
   * 检查广告位的展示间隔是否满足
   *
   * @param placementId 广告位ID
   * @return 处于展示间隔内时返回距上次展示的时间，否则为 0
   */
  public long getRestShowInterval(Context context, String placementId, long showInterval) {
    // 没有配置间隔数据，则可以展示
    if (showInterval <= 0) {
      return 0;
    }

    long lastShowTime = AdOperatingProcessTimeRecordManager.INSTANCE.getPlacementShowTime(context, placementId);

    long timeDifference = System.currentTimeMillis() - lastShowTime;
    // Unlike isPlacementInShowInterval, the stored time is left as is here.
    if (timeDifference < 0) {
      // 系统时间可能会人为更改，导致时间差异小于0，当时差小于0时，
      return 0;
    }

    if (timeDifference < showInterval) {
      // Returns the elapsed time, not the time left: for an interval of 20000 and a last show 5000
      // ms ago, it returns 5000.
      return timeDifference;
    }

    return 0;
  }

  /**
   * 检查广告位的展示间隔是否满足
   *
   * @param placementId 广告位ID
   * @return 是否处于展示间隔时间
   */
  public boolean isPlacementInShowInterval(Context context, String placementId, long showInterval) {
    // 没有配置间隔数据，则可以展示
    if (showInterval <= 0) {
      return false;
    }

    long lastShowTime = AdOperatingProcessTimeRecordManager.INSTANCE.getPlacementShowTime(context, placementId);

    long timeDifference = System.currentTimeMillis() - lastShowTime;
    if (timeDifference < 0) {
      // 系统时间可能会人为更改，导致时间差异小于0，当时差小于0时，
      AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementShowTime(context, placementId);
      return false;
    }

    if (timeDifference < showInterval) {
      return true;
    }

    return false;
  }


  /**
   * False means the interstitial is blocked; a null placement, or any missing data on the way,
   * yields true.
   */
  public boolean isInterstitialAdAfterRewardVideoShowInterval(Context context, AdPlacement bannerPlacement, String placementId, String adUnitId) {
    if (bannerPlacement != null) {
      AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
      // The rule applies only when there is no AdConfig or the product is marked overseas.
      if (adConfig == null || adConfig.isOverseasProducts()) {
        BPlacementConfig placementConfig = new BPlacementConfig(bannerPlacement);
        // Compared directly with the millisecond difference below.
        long showInterval = placementConfig.interstitialShowLimitTimeAfterRewarded;
        if (showInterval > 0) {
          AdCacheBean cache = AdCacheManager.getInstance().getCache(placementId, adUnitId);
          if (cache != null && cache.getBaseHelper() != null && cache.getBaseHelper().getTrackingInfo() != null) {
            long closeTime = AdOperatingProcessTimeRecordManager.INSTANCE.getPlacementCloseTimeForRewardVideo(context);
            // A close time of 0 or less means no rewarded close is on record, so the show is
            // allowed.
            if (closeTime > 0) {
              long timeDifference = System.currentTimeMillis() - closeTime;
              // 可能人为更改系统时间，出现timeDifference小于0的情况
              if (timeDifference >= 0 && timeDifference < showInterval) {
                AdTrackInfo trackInfo = null;
                if (cache.getBaseHelper() != null && cache.getBaseHelper().getTrackingInfo() != null) {
                  trackInfo = cache.getBaseHelper().getTrackingInfo();
                  trackInfo.setAdError(ErrorCode.getErrorCode("513"));
                }

                // Records tracking event 7 carrying error code "513" before blocking.
                AdTrackManager.getInstance(context).addAdTrackInfo(7, trackInfo);
                LogUtil.eP(placementId, () -> intervalLimitMessage(showInterval));
                return false;
              }
            }
          }
        }
      }
    }
    return true;
  }

  private static String intervalLimitMessage(long showInterval) {
    return "未满足关闭激励后" + showInterval + "秒后展示的要求";
  }

}
