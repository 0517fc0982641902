/*
 * Decides whether an ad placement's show should be held back because the device's free memory is
 * below a per-placement threshold. The threshold comes from each placement's cached config, parsed
 * once and kept in a map by placement id. A single memory sample and its timestamp are shared by
 * all placements. The sample is reused until a re-read interval runs out; that interval is taken
 * once from placement "21"'s config. beforeShowLimitForMemory is the only entry point, and reset
 * only empties the parsed-config cache.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceInfoUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBaseBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad Show 内存因素粒度控制
 */
public class AdMemoryLimitManager {

  private AdMemoryLimitManager() {
  }

  /**
   * Created lazily on first getInstance call without locking.
   */
  private static AdMemoryLimitManager instance;

  public static AdMemoryLimitManager getInstance() {
    if (instance == null) {
      instance = new AdMemoryLimitManager();
    }
    return instance;
  }

  /**
   * 最大读取内存时间，3 分钟
   */
  private static final int MAX_READ_AVAILABLE_MEMORY_TIME = 3 * 60 * 1000;
  /**
   * Last sampled free memory in bytes, shared by all placements; 0 means no usable sample yet.
   */
  private long availableMemoryRecord = 0;

  /**
   * Re-read interval in milliseconds; it stays 0 until placement "21" is found in the cache.
   */
  private int readAvailableMemoryTimeForInterstitial = 0;
  /**
   * Time of the last memory sample; starting at 0 makes the first check fall outside the interval,
   * so memory is read.
   */
  private long availableMemoryTimeRecord = 0;

  /**
   * Map- key: placementId,value:最新结构
   */
  private final Map<String, AdFillBaseBean> adFillBaseBeanCache = new HashMap<>();

  /**
   * 获取或缓存并继续 parse AdFillBaseBean
   */
  private AdFillBaseBean getOrParseAdFillBaseBean(AdPlacement adPlacement) {
    final String placementId = adPlacement.getPlacementId();
    // A null parse result is stored too, but get returns null for it, so that placement is parsed
    // again on the next call.
    final AdFillBaseBean adFillBaseBean = adFillBaseBeanCache.get(placementId);
    if (adFillBaseBean != null) return adFillBaseBean;
    final AdFillBannerBean bean =
      ConfigConverter.getAdFillBannerBean(adPlacement.getConfigValue());
    adFillBaseBeanCache.put(placementId, bean);
    return bean;
  }

  /**
   * 控制重新读取内存指标时间
   */
  private void initReadAvailableMemoryTime(Context context) {
    // Double-checked so the interval is computed once, and only while it is still 0 or negative.
    if (readAvailableMemoryTimeForInterstitial <= 0) {
      synchronized (this) {
        if (readAvailableMemoryTimeForInterstitial <= 0) {
          // 从广告位 "21" 的配置读取内存限流数据
          final AdPlacement placement = AdPlacementRequestManager
            .getInstance(context).getAdPlacementInCache("21");

          // If placement "21" is not cached, the interval stays 0, the lookup is retried on the
          // next call, and every check falls outside the interval, so memory is re-read each time.
          if (placement != null) {
            final AdFillBaseBean baseBean = getOrParseAdFillBaseBean(placement);
            // The config value is in seconds: 60 gives 60000 ms, and a null bean gives 180000 ms.
            readAvailableMemoryTimeForInterstitial = baseBean != null ?
              baseBean.readAvailableMemoryTime * 1000 : MAX_READ_AVAILABLE_MEMORY_TIME;
            if (readAvailableMemoryTimeForInterstitial <= 0)
              readAvailableMemoryTimeForInterstitial = MAX_READ_AVAILABLE_MEMORY_TIME;
          }
        }
      }
    }
  }

  /**
   * 是否在读取内存时间间隔内
   */
  private boolean isWithinReadTimeLimit(String placementId) {
    // Uses the one shared timestamp, so placementId plays no part in the result.
    return System.currentTimeMillis() - availableMemoryTimeRecord < readAvailableMemoryTimeForInterstitial;
  }

  /**
   * 可用内存是否低于阈值
   *
   * @param availableMemoryThreshold 阈值，单位 M
   * @return true：可用内存低于阈值
   */
  private boolean checkMemoryLimit(final String placementId, int availableMemoryThreshold) {
    if (availableMemoryRecord > 0) {
      // Megabytes to bytes, done in long: 200 M gives 200 × 1048576 = 209715200 bytes.
      final long availableMemoryThresholdForByte = availableMemoryThreshold * 1024L * 1024L;
      LogUtil.i(placementId, () -> memoryLimitMessage(availableMemoryThresholdForByte));
      return availableMemoryRecord < availableMemoryThresholdForByte;// 如果广告可用内存小于配置限制
    }
    // With no positive sample on record, the show is not limited.
    return false;
  }

  private static String beanNullMessage() {
    return "AdFillBaseBean is null or deviceAvailableMemoryThreshold <= 0";
  }

  private static String withinIntervalMessage() {
    return " 在时间间隔内 ";
  }

  private static String noMemoryInfoMessage() {
    return " 在时间间隔内,当前没有获取到可用内存有效信息，"
      + "重新获取了内存信息";
  }

  private static String outsideIntervalMessage() {
    return " 在时间间隔外，重新获取了内存信息";
  }

  private String memoryLimitMessage(long availableMemoryThresholdForByte) {
    return "内存信息 ：可用内存（byte） = " + availableMemoryRecord + " 后台配置内存阀值（byte） =  " + availableMemoryThresholdForByte;
  }

  /**
   * 展示限制，true：限制广告展示
   * 目前规则：
   * 1.后台下发 readAvailableMemoryTime = 广告读取设备内存防止滑动，单位秒
   * 2.后台下发 deviceAvailableMemoryThreshold > 0 表示广告限制内存阙值，单位M
   */
  public boolean beforeShowLimitForMemory(Context context, final String placementId) {
    // A null context, an empty id or an uncached placement never limits the show.
    if (context == null) {
      return false;
    }
    if (TextUtils.isEmpty(placementId)) {
      return false;
    }
    // :: 读取最近的这个 placement 缓存数据
    final AdPlacement adPlacement = AdPlacementRequestManager.getInstance(context)
            .getAdPlacementInCache(placementId);
    if (adPlacement == null) {
      return false;
    }
    // 获取 / 缓存
    final AdFillBaseBean baseBean = getOrParseAdFillBaseBean(adPlacement);
    // Only a threshold above 0 turns the memory check on for this placement.
    if (baseBean == null || baseBean.deviceAvailableMemoryThreshold <= 0) {
      LogUtil.i(placementId, () -> beanNullMessage());
      return false;
    } else {
      // Must run before isWithinReadTimeLimit, because that comparison depends on the interval set
      // here.
      initReadAvailableMemoryTime(context);
      //:: check its read limit flag
      if (isWithinReadTimeLimit(placementId)) {
        LogUtil.i(placementId, () -> withinIntervalMessage());
        // 内存没值，重读
        if (availableMemoryRecord <= 0) {
          availableMemoryRecord = DeviceInfoUtil.getAvailableMemory(context);
          LogUtil.i(placementId, () -> noMemoryInfoMessage());
          availableMemoryTimeRecord = System.currentTimeMillis();
        }
        // check memory threshold limit
        return checkMemoryLimit(placementId, baseBean.deviceAvailableMemoryThreshold);
      } else {
        // Outside the interval, memory is sampled again and the timestamp is reset, which opens a
        // new interval.
        availableMemoryRecord = DeviceInfoUtil.getAvailableMemory(context);//可用内存（byte）
        availableMemoryTimeRecord = System.currentTimeMillis();
        LogUtil.i(placementId, () -> outsideIntervalMessage());
        return checkMemoryLimit(placementId, baseBean.deviceAvailableMemoryThreshold);
      }
    }
  }

  /**
   * Only parsed configs are dropped; the interval, the memory sample and its timestamp are kept.
   */
  public void reset() {
    if (!adFillBaseBeanCache.isEmpty())
      adFillBaseBeanCache.clear();
  }

}
