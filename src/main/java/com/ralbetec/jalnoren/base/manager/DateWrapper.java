/*
 * Supplies a current time that, once a network time has been set, advances from it by the
 * monotonic elapsed clock rather than the device wall clock, and flags a device clock that drifts
 * more than 30 seconds from it.
 */
package com.ralbetec.jalnoren.base.manager;

import android.os.SystemClock;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import unnamed.PopupKeys;

public final class DateWrapper {

    public static final DateWrapper INSTANCE = new DateWrapper();
    public final long launchTimeMillis;
    public final long launchElapsedRealtime;
    public long netRealTimeMillis;
    public long netTimeBaseElapsed;

    public DateWrapper() {
        launchTimeMillis = System.currentTimeMillis();
        launchElapsedRealtime = SystemClock.elapsedRealtime();
    }

    public static DateWrapper getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeMillis() {
        if (netRealTimeMillis == 0) {
            return System.currentTimeMillis();
        }
        // E.g. a network time T set when elapsed time was 1000 ms and read at elapsed time 6000 ms
        // gives T + 5000.
        return netRealTimeMillis + (SystemClock.elapsedRealtime() - netTimeBaseElapsed);
    }

    public void init() {
    }

    /**
     * 判断日期是否出错
     *
     * @return 日期出错时 返回true
     */
    public boolean isDateError() {
        long bbTimeMillis = getCurrentTimeMillis();
        long currTimeMillis = System.currentTimeMillis();
        // Before a network time is set, both readings come from the wall clock, so the difference
        // stays near zero and no error is reported.
        return Math.abs(currTimeMillis - bbTimeMillis) > 30 * 1000;
    }

    public void setNetRealTime(long netRealTimeMillis) {
        // Only the first non-zero network time is kept, and later calls are ignored.
        if (this.netRealTimeMillis != 0 || netRealTimeMillis == 0) {
            return;
        }
        this.netRealTimeMillis = netRealTimeMillis;
        netTimeBaseElapsed = SystemClock.elapsedRealtime();
        long delta = Math.abs(this.netRealTimeMillis - launchTimeMillis);
        if (delta >= 30 * 1000) {
            LogUtil.printBorder()
                    .e("BBHelper", "时间状态检测", "设备时间异常", "应用启动时的时间和服务端时间相差：" + delta);
        }
    }
}
