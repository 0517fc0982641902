/*
 * Process-wide singleton holding the verification policy and its timers. It tracks a skip window
 * after a successful unlock, a lock after too many errors, and an 800 ms guard against repeated
 * launches. The state lives in plain fields reached through get(). isLock and isOnce change that
 * state as a side effect of being queried. VerifyHandler consults isOnce first, then isLock and
 * avoidVerify, before it opens the verification screen.
 */
package com.ralbetec.jalnoren.verify.config;

/**
 * 验证相关的配置管理
 */
public class VerifyConfig {


    /**
     * Volatile so that the double-checked locking in get publishes a fully constructed instance.
     */
    private static volatile VerifyConfig instance;

    public static VerifyConfig get() {
        if (instance == null) {
            synchronized (VerifyConfig.class) {
                if (instance == null) {
                    instance = new VerifyConfig();
                }
            }
        }
        return instance;
    }

    private VerifyConfig() {
    }


    /**
     * 消除验证的时间
     */
    private long avoidVerifyTime = 15 * 60 * 1000;
    /**
     * 是否开启
     */
    private boolean avoidVerifyEnabled;
    /**
     * 最后一次的解锁时间,是否还在保护时间内
     */
    private long lastUnLockTime;
    /**
     * 上一次请求弹出验证的时间
     */
    private long lastOnceTime;
    /**
     * 开始锁定的时间
     */
    private long lockTime;
    /**
     * 最大错误次数
     */
    private int maxErrorTime = 3;
    /**
     * 锁定最大时间
     */
    private long lockMaxTime = 60 * 1000;
    /**
     * 错误次数过多，锁定
     */
    private boolean locked;

    private boolean google;


    /**
     * True only when skipping is enabled and the last unlock lies within avoidVerifyTime of now,
     * in either direction. While lastUnLockTime is still 0, the difference is the whole clock
     * value, so it stays false under the default 15 minutes.
     */
    public boolean avoidVerify() {
        return avoidVerifyEnabled && Math.abs(System.currentTimeMillis() - lastUnLockTime) <= avoidVerifyTime;
    }

    /**
     * 是否锁定
     */
    public boolean isLock() {
        // The lock expires lazily, because nothing clears it on a timer. With the default 60 000
        // ms, a lock set at t=0 is still reported at t=59 999 and is cleared by the first query at
        // t=60 000 or later.
        if (locked) {
            //判断是否是需要解锁
            if (Math.abs(System.currentTimeMillis() - lockTime) >= lockMaxTime) {
                locked = false;//已经超过最大锁定时间
            }
        }
        return locked;
    }

    /**
     * 防止用户多次点击 导致的验证码多次弹出
     *
     * @return 是否放行
     */
    public boolean isOnce() {
        long time = System.currentTimeMillis();
        // Every call stores the current time, accepted or not. Taps repeated every 500 ms are
        // therefore all rejected after the first, since each one restarts the 800 ms window.
        if (Math.abs(time - lastOnceTime) < 800) {//800毫秒内禁止再次弹出验证码
            lastOnceTime = time;
            return false;
        }
        lastOnceTime = time;
        return true;
    }

    /**
     * 锁定失败的情况
     */
    public void lock() {
        // Sets the flag and stamps the time from which isLock measures lockMaxTime; calling it
        // again while locked restarts the lock period.
        locked = true;
        lockTime = System.currentTimeMillis();
    }

    public long getLockMaxTime() {
        return lockMaxTime;
    }

    public int getMaxErrorTime() {
        return maxErrorTime;
    }

    public boolean isGoogle() {
        return google;
    }

    /***
     *设置是否启用免验
     */
    public void setAvoidVerify(boolean avoid) {
        this.avoidVerifyEnabled = avoid;
    }

    /**
     * 设置免验时间，毫秒数，在该时间内不会再次弹起验证码
     */
    public void setAvoidVerifyTime(long time) {
        this.avoidVerifyTime = time;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }

    /**
     * 最后一次验证通过的时间
     */
    public void setLastUnLockTime(long lastUnLockTime) {
        this.lastUnLockTime = lastUnLockTime;
    }

    /**
     * 设置锁定的最大时间
     *
     * @param time 毫秒
     */
    public void setLockMaxTime(long time) {
        this.lockMaxTime = time;
    }

    /**
     * 设置验证码的最大错误次数
     */
    public void setMaxErrorTime(int count) {
        this.maxErrorTime = count;
    }
}
