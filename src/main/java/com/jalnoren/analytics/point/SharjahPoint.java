/*
 * Builds one analytics event from a SharjahEvent code plus string parameters and timing values set
 * through chained setters, then sends it. report picks one of two helper calls according to
 * withReadInfo, and reportAsync hands report to a background executor. Both first pass through
 * isReportEnable, so nothing is logged or sent when reporting is switched off.
 */
package com.jalnoren.analytics.point;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.sharjah.PluginSharjah;
import com.jalnoren.plugins.interfaces.IFirebasePriteDex;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import app.router.ARouterManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Sharjah 统计埋点
 */
public class SharjahPoint {
    public static final String TAG = "com.jalnoren.analytics.point.SharjahPoint";

    private final SharjahEvent event;
    private final Map<String, String> params = new HashMap<>();
    /**
     * Left at 0 unless setCreateTime is called; report passes both the value and the test
     * createTime == 0 to the timed helper.
     */
    private int createTime;
    private long playTime;
    /**
     * Chooses the reporting path: false sends only the code and params, true also sends
     * showSourceInfo, createTime and playTime.
     */
    private boolean withReadInfo = false;
    private boolean showSourceInfo = false;

    public SharjahPoint(@NonNull SharjahEvent point) {
        this.event = point;
    }

    /**
     * The global analysis switch is checked first; when it is on, a developer config provider
     * found through the router, if present, has the final say.
     */
    private boolean isReportEnable() {
        if (!PluginSharjah.isEnableAnalysis()) {
            return false;
        }
        IFirebasePriteDex farHornDevConfig = (IFirebasePriteDex) ARouterManager.getInstance()
                .getProvider("/Plugin_Firebase_Developer_Config/Config");
        if (farHornDevConfig != null) {
            return farHornDevConfig.isSharjahEnable();
        }
        // No developer config provider is registered, so the global switch alone decides.
        return true;
    }

    /**
     * 上报埋点
     */
    public void report() {
        if (!isReportEnable()) {
            return;
        }
        if (withReadInfo) {
            Timber.tag(TAG).d(
                    "customEventsReportWithTime: code=%s, showSourceInfo=%s, createTime=%s, playTime=%s, params=%s",
                    event.getEventCode(),
                    showSourceInfo,
                    createTime,
                    playTime,
                    KidsGsonUtil.toJsonInLog(params));
            BaseSharjahAssistHelper.customEventsReportWithTime(
                    event.getEventCode(),
                    showSourceInfo,
                    createTime == 0,
                    playTime,
                    createTime,
                    params);
        } else {
            Timber.tag(TAG).d("customReport: code=%s, params=%s",
                    event.getEventCode(),
                    KidsGsonUtil.toJsonInLog(params));
            SharjahAssistHelper.customReport(event.getEventCode(), params);
        }
    }

    /**
     * 异步上报埋点
     */
    public void reportAsync() {
        // Checked here so a disabled point never queues a task; report checks again when it runs
        // on the worker.
        if (!isReportEnable()) {
            return;
        }
        KidsThreadUtil.executeSharjah(this::report);
    }

    /**
     * 添加参数
     *
     * @param key   key
     * @param value 值
     */
    public SharjahPoint addParam(String key, Object value) {
        // Values are stored as strings via String.valueOf, so a null value becomes "null"; a
        // repeated key replaces the earlier value.
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * 设置创建时间
     *
     * @param time 创建时间。默认为 0
     */
    public SharjahPoint setCreateTime(int time) {
        this.createTime = time;
        return this;
    }

    /**
     * 设置阅读时间
     *
     * @param time 阅读时间，与 withReadInfo 搭配使用
     */
    public SharjahPoint setPlayTime(long time) {
        this.playTime = time;
        return this;
    }

    /**
     * 设置是否显示来源信息。默认值 false。
     *
     * @param showSourceInfo 是否显示来源信息。默认值 false。
     */
    public SharjahPoint setShowSourceInfo(boolean showSourceInfo) {
        this.showSourceInfo = showSourceInfo;
        return this;
    }

    /**
     * 设置是否上传阅读信息。默认值 false。
     *
     * @param withReadInfo 是否上传阅读信息。
     *                     默认值 false，此时使用 customReport 上报。
     *                     如果为 true，则使用 customEventsReportWithTime 上报，需要设置 playTime
     */
    public SharjahPoint setWithReadInfo(boolean withReadInfo) {
        this.withReadInfo = withReadInfo;
        return this;
    }

}
