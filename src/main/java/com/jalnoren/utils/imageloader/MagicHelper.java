/*
 * A process-wide switch for whether animations may play. A device flag gates everything else. It
 * is set once at creation from UIUtil's memory check and can afterwards only be lowered. A
 * separate play flag can be toggled, and each change is broadcast on KidsRxBus as
 * SVGA_PLAY_ENABLE. isUrlEnable applies per-URL device requirements read from the URL's query
 * string.
 */
package com.jalnoren.utils.imageloader;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.utils.KidsUrlUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.jalnoren.base.BBHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Magic开关控制，用于动画播放等行为控制
 */
public class MagicHelper {

    private boolean playEnable = true;
    private boolean hasInitDeviceEnable = false;
    /**
     * True only while the device passes the memory check. Once false, it stays false, because
     * setLowMemPhone can only clear it.
     */
    private boolean deviceEnable;

    /**
     * Holds the pending delayed "enabled" broadcast, if any. A later setPlayEnable call cancels
     * it.
     */
    private Disposable playEnableDisposable;

    private MagicHelper() {
        //需要限制内存使用的机型不播放动画
        deviceEnable = !UIUtil.needLimitMemoryUsage();
        hasInitDeviceEnable = true;
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MagicHelper INSTANCE;

    public static MagicHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (MagicHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MagicHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 动画是否可以播放
     */
    public boolean isPlayEnable() {
        if (!isDeviceEnable()) {
            return false;
        }
        return playEnable;
    }

    public boolean isDeviceEnable() {
        return deviceEnable;
    }

    /**
     * 当前设备是否支持
     */
    public boolean isUrlEnable(String svgaUrl) {
        if (TextUtils.isEmpty(svgaUrl) || UIUtil.isLowDevice()) {//如果是低内存设备，则不支持
            return false;
        }
        // URLs with no query string, or no parsed parameters, are rejected. Only URLs that declare
        // requirements can pass.
        if (!svgaUrl.contains("?")) {
            return false;
        }
        Map<String, String> paramsMap = KidsUrlUtil.getUrlParamsMap(svgaUrl);
        if (paramsMap.isEmpty()) {
            return false;
        }
        try {
            // androidVer is a minimum SDK level. For example, androidVer=26 rejects a device
            // running SDK 24.
            String androidVerStr = paramsMap.get("androidVer");
            if (!TextUtils.isEmpty(androidVerStr)) {
                int androidVer = Integer.parseInt(androidVerStr);
                if (Build.VERSION.SDK_INT < androidVer) {
                    return false;
                }
            }
            String memoryMaxStr = paramsMap.get("memoryMax");
            if (!TextUtils.isEmpty(memoryMaxStr)) {
                // The value is scaled by 1024 * 1024 * 1024. For example, "2" becomes
                // 2,147,483,648, and a device whose UIUtil.getTotalMemory is lower than that is
                // rejected.
                float memoryMax = Float.parseFloat(memoryMaxStr) * 1024 * 1024 * 1024;
                if (UIUtil.getTotalMemory(BBHelper.getAppContext()) < memoryMax) {
                    return false;
                }
            }
            String cpuMaxStr = paramsMap.get("cpuMax");
            if (!TextUtils.isEmpty(cpuMaxStr)) {
                // The value is scaled by 1,000,000. For example, "1.8" becomes 1,800,000, which is
                // compared with UIUtil.getCpuFreqMax.
                float cpuMax = Float.parseFloat(cpuMaxStr) * 1000 * 1000;
                if (UIUtil.getCpuFreqMax() < cpuMax) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
        }
        // A malformed number makes parsing throw, and the URL is then rejected.
        return false;
    }

    /**
     * 设置机型是否为低内存
     * 仅当 deviceEnable = true 时才会被更新
     *
     * @param lowMemPhone
     */
    public void setLowMemPhone(boolean lowMemPhone) {
        // This only goes one way: it can switch device support off but never back on.
        if (deviceEnable) {
            deviceEnable = !lowMemPhone;
        }
    }

    /**
     * 设置动画是否可以被播放，开启时延迟300毫秒再通知。
     */
    public synchronized void setPlayEnable(boolean playEnable) {
        // With the device disabled, the call is ignored and playEnable keeps its old value.
        if (!isDeviceEnable()) {
            return;
        }
        // The field changes at once, so isPlayEnable already returns true during the 300 ms before
        // the enable broadcast goes out.
        this.playEnable = playEnable;
        if (this.playEnableDisposable != null) {
            this.playEnableDisposable.dispose();
        }
        if (playEnable) {
            // The one-slot array lets the timer callback see its own subscription. A timer
            // cancelled after firing, but before it takes the lock, then posts nothing.
            final Disposable[] current = new Disposable[1];
            current[0] = this.playEnableDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribe((timer) -> {
                        synchronized (this) {
                            if (current[0].isDisposed()) {
                                return;
                            }
                            this.playEnableDisposable = null;
                            KidsRxBus.post(KidsEvent.SVGA_PLAY_ENABLE, true);
                        }
                    });
        } else {
            // Disabling is broadcast immediately, after any pending enable has been cancelled
            // above.
            KidsRxBus.post(KidsEvent.SVGA_PLAY_ENABLE, false);
        }
    }
}
