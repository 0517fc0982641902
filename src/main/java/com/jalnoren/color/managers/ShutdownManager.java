/*
 * Implements double-press-to-exit. go2Back finishes the current activity from ActivityManager when
 * it is called twice within 1500 ms; otherwise it records the time and shows a short toast. The
 * last press time is kept in the public startTime field of the instance.
 */
package com.jalnoren.color.managers;

import android.app.Activity;
import android.widget.Toast;

import com.jalnoren.color.utils.ActivityManager;
import com.jalnoren.color.utils.KidsToastUtil;
import com.jalnoren.plugin.color.R;

public class ShutdownManager {

    public static ShutdownManager instance;
    public long startTime;

    /**
     * 连续两次返回时退出：两次间隔小于1.5秒关闭当前页面（回到宿主），否则记下时间并提示
     */
    public void go2Back() {
        long diff = System.currentTimeMillis() - startTime;
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        // startTime starts at 0, so a first press gives a huge diff and takes the toast path. The
        // diff > 0 test also sends a clock that moved backwards there. For example, presses at
        // 10,000 and 11,200 ms give a diff of 1,200 and finish the activity.
        if (diff > 0 && diff < 1500) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // Only reached on a first or slow press; a finishing press leaves startTime unchanged.
        startTime = System.currentTimeMillis();
        if (activity != null) {
            KidsToastUtil.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.double_click_tips));
        }
    }
}
