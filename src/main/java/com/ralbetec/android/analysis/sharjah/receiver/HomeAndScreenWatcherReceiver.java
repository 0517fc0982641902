/*
 * Listens for system dialog-close, screen on and off, and user-present broadcasts, and reports
 * home-key, recent-apps and lock presses to a registered HomeKeyCallback. Dialog-close broadcasts
 * are sorted by their reason extra, and repeats of the same reason within 100 ms are dropped.
 * Screen and user-present actions are only logged. The callback is optional and is set through
 * setHomeKeyCallback.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil;


/**
 * 监听Home键
 */
public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {
    //recent
    public static final String RECENT_APPS_REASON = "recentapps";
    //home
    public static final String HOME_KEY_REASON = "homekey";
    //assist长按实体home键
    private static final String ASSIST_REASON = "assist";
    //锁屏点电源按钮
    private static final String LOCK_REASON = "lock";

    private static final String LOG_TAG = "HomeReceiver";

    private HomeKeyCallback homeKeyCallback;
    private static final String EXTRA_REASON = "reason";
    /**
     * Time and reason of the last event that passed the repeat filter; the initial 0 and empty
     * string let the first event through, even one with a null reason.
     */
    private long lastEventTime;
    private String lastReason = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LogUtil.log("bb_sharjah", LOG_TAG + " Context: " + context.getClass().getSimpleName() + " onReceive: action: " + action);

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(EXTRA_REASON);
            LogUtil.log("bb_sharjah", LOG_TAG + "reason: " + reason);
            long now = System.currentTimeMillis();
            // Only accepted events update lastEventTime. For homekey at 1000, 1060 and 1120 ms:
            // 1000 passes, 1060 is dropped (60 < 100), and 1120 passes (120 since 1000). A
            // different reason within 100 ms still passes.
            if (now - lastEventTime < 100 && TextUtils.equals(lastReason, reason)) {
                //这里由于涉及到时间差处理，判断为重复Home事件
                return;
            }
            lastEventTime = now;
            lastReason = reason;
            if (HOME_KEY_REASON.equals(reason)) {
                //短按Home键
                LogUtil.log("bb_sharjah", LOG_TAG + "短按Home键");
                if (homeKeyCallback != null) {
                    homeKeyCallback.clickHomeKeyCallBack(true, HOME_KEY_REASON);
                }
            } else if (RECENT_APPS_REASON.equalsIgnoreCase(reason)) {
                // 长按Home键 或者 activity切换键
                LogUtil.log("bb_sharjah", LOG_TAG + "长按Home键 或者 activity切换键");
                // Recent-apps matching is case-insensitive, unlike the home, lock and assist
                // reasons.
                if (homeKeyCallback != null) {
                    homeKeyCallback.clickHomeKeyCallBack(true, RECENT_APPS_REASON);
                }
            } else if (LOCK_REASON.equals(reason)) {
                //锁屏
                LogUtil.log("bb_sharjah", LOG_TAG + "锁屏");
                if (homeKeyCallback != null) {
                    homeKeyCallback.clickHomeKeyCallBack(true, LOCK_REASON);
                }
            } else if (ASSIST_REASON.equals(reason)) {
                // 长按Home键
                LogUtil.log("bb_sharjah", LOG_TAG + "长按Home键");
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            LogUtil.log("bb_sharjah", LOG_TAG + " ACTION_SCREEN_ON");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            LogUtil.log("bb_sharjah", LOG_TAG + " ACTION_SCREEN_OFF");
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            LogUtil.log("bb_sharjah", LOG_TAG + " ACTION_USER_PRESENT");
        }
    }


    /**
     * Passing null turns callbacks off; each branch checks for null before calling.
     */
    public void setHomeKeyCallback(HomeKeyCallback callback) {
        this.homeKeyCallback = callback;
    }
}
