/*
 * Fills placeholder macros in ad tracking URLs with runtime values, then sends the resulting
 * report requests. getAdUrl runs two platform passes over one URL, getXMAdUrl and then
 * getXWUAdUrl. getShuChuanAdUrl is a separate, larger pass that also reads battery level, network
 * type, carrier and device identifiers through the given Context. getXMAppAdUrl fills a click id
 * into a list in place. reportAd splits a comma-separated string, runs each piece through getAdUrl
 * with zero size and sends it asynchronously. Each macro is replaced only when present, and no
 * state is kept between calls.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.net.ApiBaseModel;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 下载上报工具类
 */
public class ReportUtil {

    /** 获取包URl，替换宏定义 */
    public static String getAdUrl(String url, int width, int height) {
        //兼容新畅类各种平台
        url = getXMAdUrl(url, width, height);
        //兼容新UM类平台
        url = getXWUAdUrl(url, width, height);
        // getXMAdUrl runs first and already fills __WIDTH__, __HEIGHT__ and the touch macros. In
        // practice the second pass then adds only the {REQWIDTH}/{REQHEIGHT} forms. Null or empty
        // input becomes "" in the first pass and stays "" through the second.
        return url;
    }

    /** 获取包URl，替换宏定义 */
    public static String getShuChuanAdUrl(Context context, String url, int width, int height, String creativeId, int duration, int totalDuration) {
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Each timestamp macro calls System.currentTimeMillis() separately, so __TS__, __UTS__,
        // __DTS__, __STS__, __ETS__ and __DTSEC__ can differ by a few milliseconds within one URL.
        if (url.contains("__TS__")) {
            url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        }
        // Touch and screen coordinate macros have no source here, so each one is written as 0.
        if (url.contains("__AUX__")) {
            url = url.replace("__AUX__", String.valueOf(0));
        }
        if (url.contains("__AUY__")) {
            url = url.replace("__AUY__", String.valueOf(0));
        }
        if (url.contains("__ADX__")) {
            url = url.replace("__ADX__", String.valueOf(0));
        }
        if (url.contains("__ADY__")) {
            url = url.replace("__ADY__", String.valueOf(0));
        }
        if (url.contains("__SDX__")) {
            url = url.replace("__SDX__", String.valueOf(0));
        }
        if (url.contains("__SDY__")) {
            url = url.replace("__SDY__", String.valueOf(0));
        }
        if (url.contains("__SUX__")) {
            url = url.replace("__SUX__", String.valueOf(0));
        }
        if (url.contains("__SUY__")) {
            url = url.replace("__SUY__", String.valueOf(0));
        }
        // Both __VD__ and, later, __END_TIME__ take duration, while __VIDEO_TIME__ takes
        // totalDuration. The units are whatever the caller passes.
        if (url.contains("__VD__")) {
            url = url.replace("__VD__", String.valueOf(duration));
        }
        if (url.contains("__UTS__")) {
            url = url.replace("__UTS__", String.valueOf(System.currentTimeMillis()));
        }
        // __SW__/__SH__ and later __RW__/__RH__ take the same width and height arguments.
        if (url.contains("__SW__")) {
            url = url.replace("__SW__", String.valueOf(width));
        }
        if (url.contains("__SH__")) {
            url = url.replace("__SH__", String.valueOf(height));
        }
        if (url.contains("__DTS__")) {
            url = url.replace("__DTS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__STS__")) {
            url = url.replace("__STS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__ETS__")) {
            url = url.replace("__ETS__", String.valueOf(System.currentTimeMillis()));
        }
        // level stays 0 when the battery intent can't be read. registerReceiver with a null
        // receiver only returns the last sticky ACTION_BATTERY_CHANGED intent. A null result makes
        // getIntExtra throw, and the catch absorbs that. The value is the raw EXTRA_LEVEL, not
        // divided by EXTRA_SCALE. The read happens even when __BL__ is absent.
        int level = 0;
        try {
            Intent batteryStatus = context.getApplicationContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.contains("__BL__")) {
            url = url.replace("__BL__", String.valueOf(level));
        }
        if (url.contains("__NT__")) {
            url = url.replace("__NT__", String.valueOf(NetworkUtil.getNetworkType(context)));
        }
        if (url.contains("__CA__")) {
            url = url.replace("__CA__", String.valueOf(NetworkUtil.getProvider(context)));
        }
        if (url.contains("__DX__")) {
            url = url.replace("__DX__", String.valueOf(0));
        }
        if (url.contains("__DY__")) {
            url = url.replace("__DY__", String.valueOf(0));
        }
        if (url.contains("__UX__")) {
            url = url.replace("__UX__", String.valueOf(0));
        }
        if (url.contains("__UY__")) {
            url = url.replace("__UY__", String.valueOf(0));
        }
        if (url.contains("__RW__")) {
            url = url.replace("__RW__", String.valueOf(width));
        }
        if (url.contains("__RH__")) {
            url = url.replace("__RH__", String.valueOf(height));
        }
        // creativeId must be non-null when __CID__ is present, because String.replace throws
        // NullPointerException for a null replacement.
        if (url.contains("__CID__")) {
            url = url.replace("__CID__", creativeId);
        }
        // These macros become empty strings, so the parameter name stays in the URL with no value.
        if (url.contains("__ABCOORD__")) {
            url = url.replace("__ABCOORD__", "");
        }
        if (url.contains("__RECOORD__")) {
            url = url.replace("__RECOORD__", "");
        }
        // An empty IMEI falls back to the OAID from the configured callback. When no callback is
        // set or it returns empty, the macro becomes "".
        if (url.contains("__UUID__")) {
            String gOAId = "";
            AdConfig.IOaidCallBack iOaidCallBack = BBAdPlatform.getInstance().getAdConfig().getOaidCallBack();
            if (iOaidCallBack != null) {
                gOAId = iOaidCallBack.getOaid();
                if (TextUtils.isEmpty(gOAId)) {
                    gOAId = "";
                }
            }
            //用户IMEI，为空时使用OAID
            url = url.replace("__UUID__", TextUtils.isEmpty(DeviceHelper.getIMEI()) ? gOAId : DeviceHelper.getIMEI());
        }
        if (url.contains("__LONGITUDE__")) {
            url = url.replace("__LONGITUDE__", "");
        }
        if (url.contains("__LATITUDE__")) {
            url = url.replace("__LATITUDE__", "");
        }
        if (url.contains("__DTSEC__")) {
            //设备时间(客户端),设备日期时间的毫秒数
            url = url.replace("__DTSEC__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__VIDEO_TIME__")) {
            url = url.replace("__VIDEO_TIME__", String.valueOf(totalDuration));
        }
        if (url.contains("__BEGIN_TIME__")) {
            url = url.replace("__BEGIN_TIME__", String.valueOf(0));
        }
        if (url.contains("__END_TIME__")) {
            url = url.replace("__END_TIME__", String.valueOf(duration));
        }
        if (url.contains("__PLAY_FIRST_FRAME__")) {
            url = url.replace("__PLAY_FIRST_FRAME__", "1");
        }
        // Example: totalDuration 15 with duration 15 gives "1", and duration 10 gives "0".
        // totalDuration 0 always gives "0", so an unknown length never counts as finished.
        if (url.contains("__PLAY_LAST_FRAME__")) {
            //视频播放停止位置是否是播放结束
            //0未播放至完成时停止;1是播放至完成时停止
            url = url.replace("__PLAY_LAST_FRAME__", (totalDuration == 0 || duration < totalDuration) ? "0" : "1");
        }
        // The play scene, type, behavior and status macros are fixed constants that don't depend
        // on the arguments.
        if (url.contains("__PLAY_SCENE__")) {
            url = url.replace("__PLAY_SCENE__", "1");
        }
        if (url.contains("__PLAY_TYPE__")) {
            url = url.replace("__PLAY_TYPE__", "1");
        }
        if (url.contains("__PLAY_BEAVIOR__")) {
            url = url.replace("__PLAY_BEAVIOR__", "1");
        }
        if (url.contains("__PLAY_STATUS__")) {
            url = url.replace("__PLAY_STATUS__", "0");
        }

        return url;
    }

    /****************************新畅始**********************************/
    public static String getXMAdUrl(String url, int width, int height) {
        // The first platform family's pass fills size from the arguments and fixes touch points at
        // 0. Empty or null input yields "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(width));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(height));
        }
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", String.valueOf(0));
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", String.valueOf(0));
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", String.valueOf(0));
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", String.valueOf(0));
        }
        // One timestamp is captured up front, so __EVENT_TIME_START__ and __EVENT_TIME_END__
        // always carry the same value.
        long millisecond = System.currentTimeMillis();
        if (url.contains("__EVENT_TIME_START__")) {
            url = url.replace("__EVENT_TIME_START__", String.valueOf(millisecond));
        }
        if (url.contains("__EVENT_TIME_END__")) {
            url = url.replace("__EVENT_TIME_END__", String.valueOf(millisecond));
        }
        return url;
    }

    /**
     * Writes back into the caller's list and returns that same list. A null or empty list returns
     * null, and a null or empty clickID clears the macro to "". The list must support set(), and
     * its elements must be non-null because contains is called on each.
     */
    public static List<String> getXMAppAdUrl(List<String> oldUrls, String clickID) {
        if (oldUrls == null || oldUrls.isEmpty()) {
            return null;
        }
        for (int i = 0; i < oldUrls.size(); i++) {
            String url = oldUrls.get(i);
            if (url.contains("__CLICK_ID__")) {
                url = url.replace("__CLICK_ID__", TextUtils.isEmpty(clickID) ? "" : clickID);
                oldUrls.set(i, url);
            }
        }
        return oldUrls;
    }

    /****************************新畅结束**********************************/

    /****************************新U盟始**********************************/
    public static String getXWUAdUrl(String url, int width, int height) {
        // Fills both the brace-style {REQWIDTH}/{REQHEIGHT} and the underscore-style size macros,
        // with touch points fixed at 0. Empty or null input yields "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("{REQWIDTH}")) {
            url = url.replace("{REQWIDTH}", String.valueOf(width));
        }
        if (url.contains("{REQHEIGHT}")) {
            url = url.replace("{REQHEIGHT}", String.valueOf(height));
        }
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(width));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(height));
        }
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", String.valueOf(0));
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", String.valueOf(0));
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", String.valueOf(0));
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", String.valueOf(0));
        }
        return url;
    }

    /****************************新U盟结束**********************************/

    /**
     * 下载上报实现
     */
    @SuppressLint("CheckResult")
    public static void reportAd(String urls) {
        // Null or empty input is only logged, and no request is sent.
        if (TextUtils.isEmpty(urls)) {
            LogUtil.i("API", () -> "下载上报Null");
        } else {
            // Comma is the only separator. Empty pieces, such as the middle of "a,,b", are skipped
            // below. Nothing is trimmed, so a space after a comma stays at the start of the next
            // URL.
            String[] urlArray = urls.split(",");
            LogUtil.i("API", () -> "下载上报size: " + urlArray.length);
            for (String url : urlArray) {
                // Each non-empty piece goes through getAdUrl with width and height 0, so any size
                // macro is reported as 0. It is then passed to both NetManagerBridge.getUrl and
                // ApiBaseModel.reportAd.
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                //替换宏定义
                String urlTemp = getAdUrl(url, 0, 0);
                //并没有用返回值
                NetManagerBridge.getInstance().getUrl(urlTemp);
                //开始上报
                new ApiBaseModel().reportAd(urlTemp)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            // The response body is ignored. The request runs on the io scheduler
                            // and these callbacks run on the main thread.
                            @Override
                            public void accept(String s) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            // The error consumer is empty but needed: without one, RxJava 2 routes
                            // a failure to RxJavaPlugins as OnErrorNotImplementedException, which
                            // by default crashes the app. Failures are therefore silent. The
                            // Disposable is dropped, which is why CheckResult is suppressed.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }
}
