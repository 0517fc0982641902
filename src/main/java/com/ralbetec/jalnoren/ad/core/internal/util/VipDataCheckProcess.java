/*
 * Holds a cached copy of the user's membership state and reports when a member's ad data still
 * contains third-party ads. isVipMember refreshes that state from the platform's user-data
 * listener through updateVipData at most once per five minutes, and its first call always
 * refreshes because the last-check time starts at 0. An OkHttp interceptor added by
 * addErrorDataInterceptor records the URL of the latest successful ad-data CDN response into
 * cdnUrl. checkAdDataForVIPStatusAndReportSharjah scans a placement map against the cached state,
 * sends an analytics event with the membership times and cdnUrl, and tells the listener the
 * outcome.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 排查VIP数据逻辑
 */
public class VipDataCheckProcess {

    /**
     * 实例
     */
    private static VipDataCheckProcess instance;
    /**
     * 用户是否VIP
     */
    private int curIsMember = 0;
    /**
     * Vip开始时间
     */
    private long vipStartTime = 0L;
    /**
     * Vip过期时间
     */
    private long vipEndTime = 0L;
    /**
     * 检测vip数据逻辑的时间间隔
     */
    private static final int CHECK_VIP_DATA_TIME_INTERVAL = 5 * 60 * 1000;
    /**
     * 上次检测vip数据逻辑的时间
     */
    public long lastCheckVipDataTime = 0L;
    /**
     * Holds the URL of the latest matching CDN response; it is null until one is seen and "" after
     * a reset.
     */
    private String cdnUrl;

    public static VipDataCheckProcess getInstance() {
        // Created lazily on the first call, after which every caller shares the same cached state.
        if (instance == null) {
            instance = new VipDataCheckProcess();
        }
        return instance;
    }


    /**
     * 排查cdn广告数据逻辑
     *
     * @param newAdMap 新广告数据Map集合，key为广告位的id，value为此广告位下的广告集合
     */
    public boolean checkAdDataForVIPStatusAndReportSharjah(Map<String, AdPlacement> newAdMap) {
        // Starts false, and an exception in the check leaves it false.
        boolean isReport = false;
        try {
            if (isVipAndGetThirdAdData(newAdMap)) {
                // Built as member_start_end, so member 1, start 100 and end 200 give "1_100_200".
                String adInfo = curIsMember + "_" + vipStartTime + "_" + vipEndTime;
                LogUtil.e(() -> "是vip且存在第三方广告，需要上报排查数据：" + adInfo);
                reportAdDataToSharjah(adInfo);
                isReport = true;
            } else {
                LogUtil.e(() -> "不需要上报排查数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdConfig.IUserVipDataListener userVipDataListener = BBAdPlatform.getInstance().getUserVipDataListener();
        // Runs outside the try, so the listener hears the result even when the check threw.
        if (userVipDataListener != null) {
            userVipDataListener.existThirdAdDataForVip(isReport);
        }
        return isReport;
    }

    /**
     * 检测CDN广告数据逻辑
     * <p>
     * 1. VIP和非VIP都会调用到此方法
     * 2. 非VIP会跳过检测，不会上报
     * 3. VIP状态下，如果cdn广告数据中存在三方广告，则上报
     * 4. VIP状态下，如果cdn广告数据中不存在三方广告，则不上报
     */
    private boolean isVipAndGetThirdAdData(Map<String, AdPlacement> newAdMap) {
        // Reads only the cached flag and does not refresh it, so updateVipData or isVipMember must
        // have run first or nothing is ever reported.
        if (curIsMember == 0) {
            LogUtil.e(() -> "非会员，不检查");
            return false;
        }
        if (newAdMap == null || newAdMap.isEmpty()) {
            LogUtil.e(() -> "adMap isNullOrEmpty");
            return false;
        }
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        for (AdPlacement adPlacement : newAdMap.values()) {
            List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
            for (AdPlacement.AdUnit adUnit : adUnitList) {
                // ID 0 is never counted. Overseas builds accept only 999 and other builds accept
                // 999 and 888, so ID 888 counts as third-party overseas but not otherwise, and any
                // other nonzero ID counts in both.
                if (adUnit.getAdVertiserID() != 0) {
                    if ((adConfig.isOverseasProducts())) {
                        //海外版 只允许999
                        if (adUnit.getAdVertiserID() != 999) {
                            LogUtil.e(() -> "vip下存在第三方广告,当前广告数据：" + JsonUtil.toJson(adUnit));
                            return true;
                        }
                    } else {
                        //国内版 只允许999和888
                        if ((adUnit.getAdVertiserID() != 999 && adUnit.getAdVertiserID() != 888)) {
                            LogUtil.e(() -> "vip下存在第三方广告,当前广告数据：" + JsonUtil.toJson(adUnit));
                            return true;
                        }
                    }

                }
            }
        }
        LogUtil.e(() -> "全部遍历完成，newAdMap不存在第三方广告");
        return false;
    }

    /**
     * 上报排查数据到sharjah
     */
    private void reportAdDataToSharjah(String adInfo) {
        IAnalyticsEventRecorder analyticsEventRecorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
        // Without a recorder nothing is sent, yet the caller still returns true.
        if (analyticsEventRecorder != null) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("vipInfo", adInfo);
            // Sends "" when no CDN response has been recorded.
            paramMap.put("cdnInfo", TextUtils.isEmpty(cdnUrl) ? "" : cdnUrl);
            analyticsEventRecorder.reportEventDataToSharjah("广告-VIP用户广告数据异常", paramMap);
        }
    }

    /**
     * 重置数据
     */
    private void restData() {
        // Also clears cdnUrl, so a report after a reset carries no CDN info until the interceptor
        // sees another matching response.
        curIsMember = 0;
        vipStartTime = 0L;
        vipEndTime = 0L;
        cdnUrl = "";
    }


    /**
     * 是否是VIP会员
     */
    public boolean isVipMember() {
        long curTime = System.currentTimeMillis();
        // The check is strictly greater than 300000 ms. lastCheckVipDataTime is public, so setting
        // it to 0 forces a refresh on the next call.
        if ((curTime - lastCheckVipDataTime) > CHECK_VIP_DATA_TIME_INTERVAL) {
            //大于五分钟更新一次vip数据
            updateVipData();
            lastCheckVipDataTime = curTime;
        }
        if (curIsMember == 1) {
            return true;
        }
        return false;
    }

    /**
     * 更新VIP状态和数据
     */
    public void updateVipData() {

        AdConfig.IUserVipDataListener userVipDataListener = BBAdPlatform.getInstance().getUserVipDataListener();
        UserVipData userVipData = null;
        if (userVipDataListener != null) {
            userVipData = userVipDataListener.getUserVipData();
        }
        // A missing listener or missing data both fall back to non-member with zero times.
        if (userVipData == null) {
            restData();
            return;
        }
        // The flag is rewritten from scratch, so a user who lost membership reads 0.
        curIsMember = 0;
        if (userVipData.isVip()) {
            curIsMember = 1;
        }
        vipStartTime = userVipData.getVipStartTime();
        vipEndTime = userVipData.getVipEndTime();
    }

    public void addErrorDataInterceptor() {
        // Each call registers one more interceptor instance.
        BBNetwork.getInstance().addInterceptor(new AdCdnDataINterceptor());
    }

    /**
     * An inner class, so it can write the enclosing instance's cdnUrl; the private constructor
     * limits creation to addErrorDataInterceptor.
     */
    public class AdCdnDataINterceptor implements Interceptor {
        private AdCdnDataINterceptor() {}

        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The response is passed on unchanged; only its request URL is inspected.
            Response response = chain.proceed(request);
            setCndUrl(response);
            return response;
        }
    }

    private void setCndUrl(Response response) {
        // Only 2xx responses are recorded, and failed fetches keep the previous cdnUrl.
        if (response == null || response.request() == null || !response.isSuccessful() || response.request().url() == null) {
            return;
        }
        HttpUrl url = response.request().url();
        String tempUrl = url.url().toString();
        // Both the CDN host marker and the CdnPath=ad_getplacesdata query part must be present,
        // and a match overwrites any earlier URL.
        if (tempUrl.contains("ad-data-cdn.example") && tempUrl.contains("CdnPath=ad_getplacesdata")) {
            cdnUrl = tempUrl;
            LogUtil.e(() -> "cdnUrl:" + cdnUrl);
        }
    }
}
