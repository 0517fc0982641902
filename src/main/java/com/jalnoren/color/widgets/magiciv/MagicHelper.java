/*
 * A process-wide switch that decides whether animations may play, both globally and per key, and
 * reports changes over KidsRxBus. getInstance builds one instance lazily and marks it unsupported
 * on devices below the level and memory thresholds. When unsupported, isEnabled always answers
 * false and setPlayEnabled does nothing. setPlayEnabled records the per-key choice and the global
 * active flag. Disabling posts a MagicPlayEnableEvent at once; enabling instead schedules a 300 ms
 * timer, and any newer call disposes a pending one.
 */
package com.jalnoren.color.widgets.magiciv;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.jalnoren.color.utils.UIUtil;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.MagicPlayEnableEvent;
import com.ralbetec.jalnoren.base.BBHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.ThemeLastTimeConsumer;

/**
 * 动画播放控制工具类
 */
public class MagicHelper implements HostCall {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully set up helper.
     * All fields are assigned on a local before the write to instance.
     */
    public static volatile MagicHelper instance;

    public boolean supported; // 低端设备不支持播放动画
    public Boolean enableState;
    public boolean active;    // 当前是否播放

    public ConcurrentHashMap stateMap;

    public Disposable timerSubscription; //定时器回调监听

    public static MagicHelper getInstance() {
        if (instance == null) {
            synchronized (MagicHelper.class) {
                if (instance == null) {
                    MagicHelper helper = new MagicHelper();
                    helper.active = true;
                    helper.stateMap = new ConcurrentHashMap();
                    // The device counts as supported when the phone level is at least 11 or total
                    // memory exceeds 5 GiB. The size 5 * 1024^3 bytes is computed as a long so the
                    // product does not overflow int.
                    helper.supported = UIUtil.getPhoneLevel() >= 11 || UIUtil.getTotalMemory(BBHelper.getAppContext()) > 5 * 1024 * 1024 * 1024L;
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @MainThread
    public final boolean isEnabled(String key) {
        if (!supported) return false;
        Boolean result = null;
        // A null or empty key skips the map, so it counts as enabled while active is true. For
        // example, active true with the key mapped to false gives false, and an unknown key gives
        // true. With active false the answer is false whatever the map holds.
        if (!TextUtils.isEmpty(key)) result = (Boolean) stateMap.get(key);
        if (active) {
            return result == null || result;
        } else {
            return false;
        }
    }

    /**
     * 将playEnable通知发给Event
     */
    @MainThread
    public final void setPlayEnabled(String key, boolean playEnable) {
        if (!supported) return;
        if (!TextUtils.isEmpty(key)) stateMap.put(key, playEnable);
        // Every call overwrites the global flag, whatever its key, so disabling one key makes
        // isEnabled false for all keys until a later enable.
        active = playEnable;
        if (timerSubscription != null) {
            // Cancels a timer still pending from an earlier enable, so only the latest call's
            // outcome goes ahead.
            timerSubscription.dispose();
        }
        if (playEnable) {
            timerSubscription = Observable
                    .timer(300, TimeUnit.MILLISECONDS)
                    .subscribe(new ThemeLastTimeConsumer(20, key, this));
        } else {
            KidsRxBus.register(new MagicPlayEnableEvent(key, false));
        }
    }

    /** ThemeLastTimeConsumer 20 (the enable's 300 ms timer, kept: the key): the enable event is sent. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        KidsRxBus.register(new MagicPlayEnableEvent((String) HostLambda.current().arg(1), true));
        return null;
    }
}
