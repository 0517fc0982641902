/*
 * Decides whether to show an interstitial ad, shows it through the ad plugin, then records an
 * analytics event. showInterstitial runs its checks in order: VIP ad-free account, low-memory
 * setting, a configured minimum interval, and whether an ad is loaded. Any failed check returns
 * false without showing. On success it returns true and reports an event only when a source id is
 * known.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import app.annotation.RouteMethod;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdManager {


    /**
     * 插屏广告的来源
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            From.SelfPack,
            From.Video,
            From.Youtube})
    public @interface From {
        String SelfPack = "子包";
        String Video = "视频";
        String Youtube = "youtube";
    }

    /**
     * 插屏广告展示
     *
     * @param from       from
     * @param packageGid 当前来源的包名或者id
     * @return true ：广告展示成功 false 广告展示失败
     */
    @RouteMethod
    public static boolean showInterstitial(@From String from, String packageGid) {

        if (AccountPao.isVipFromAD()) {
            AdBasePao.Companion.appStatEntryAdInterstitialVip();
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> vip订阅去广告，不展示广告");
            return false;
        }

        if (ConfigInitHelper.getInstance().isLowMemHideAd()) {
            KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[插屏] >> 满足低内存不展示插屏广告");
            return false;
        }

        long showInterval = KidsSpUtil.get(SpKey.InterstitialIntervalSecondsShow);
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> 插屏广告展示间隔 >> interval = %d", showInterval);
        // Any positive value is a minimum gap in seconds, and 0 skips the gap check entirely.
        if (showInterval == -1) {//-1 表示不展示插屏广告
            return false;
        }
        if (showInterval > 0) {
            // The last show time is read from AppGlobal as epoch milliseconds, so it is compared
            // with the current time in the same unit.
            long currentAdShowTime = AppGlobal.getLong("KEY_AD_SHOW_TIME");
            KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[插屏] >> 插屏广告展示间隔 >> currentAdShowTime = %d", currentAdShowTime);
            long currentInterval = System.currentTimeMillis() - currentAdShowTime;
            KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[插屏] >> 插屏广告展示间隔 >> currentInterval = %d", currentInterval);
            // The setting is in seconds and the elapsed time is in milliseconds. For example, 30
            // becomes 30000 ms, so a request 12000 ms after the last show is refused and the limit
            // statistic is recorded.
            if (currentInterval < (showInterval * 1000)) {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> 插屏广告展示间隔 >> 未到广告展示间隔时间, 不展示广告");
                AdBasePao.Companion.appStatEntryAdInterstitialLimit();
                return false;
            }
        }
        try {
            // For the self-pack source with no id given, the current game key is used so the event
            // below still gets an id.
            if (from.equals(From.SelfPack) && TextUtils.isEmpty(packageGid)){
                packageGid = AppGlobal.getGameKey();
            }
        }catch (Exception e){
        }
        KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[插屏] >> 开始执行展示广告逻辑");
        // The loaded check comes after all the policy checks, so a refusal for VIP, memory or
        // interval returns before the plugin is asked about a loaded ad.
        if (!AdBasePao.Companion.isInterstitialLoaded()) {
            KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[插屏] >> 未加载或不满足展示条件");
            return false;
        }
        AdBasePao.Companion.showInterstitial();

        if (TextUtils.isEmpty(packageGid)) {
            //为空直接跳过上报
            return true;
        }

        // Video and YouTube sources share the video tag and have a prefixed id. Every other
        // source, including self pack, is reported as game with the raw id.
        if (TextUtils.equals(from, From.Video) ||
                TextUtils.equals(from, From.Youtube)) {
            AiolosSingleThread.recordEvent("E9859CD42_A6A1_4EF8_88C0_9359550CFEA3"
                    , "video"
                    , "视频_" + packageGid);
        } else {
            AiolosSingleThread.recordEvent("E9859CD42_A6A1_4EF8_88C0_9359550CFEA3"
                    , "game"
                    , packageGid);
        }
        return true;
    }
}
