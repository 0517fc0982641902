/*
 * Implements press-back-twice-to-exit. The first call shows a hint toast and stores the time, and
 * a second call within 1.5 seconds exits the app. The check runs on the main thread through
 * KidsThreadUtil.executeMain.
 */
package com.jalnoren.managers;

import com.jalnoren.baseservice.R;
import com.jalnoren.plugins.interfaces.IShutdown;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;

/**
 * 描述：应用退出相关内容，连续两次返回时退出
 */
public class ShutdownManager implements IShutdown {

    private static IShutdown instance;

    public static IShutdown get() {
        if (instance == null) {
            instance = new ShutdownManager();
        }
        return instance;
    }

    private long lastBackPressedTime;

    @Override
    public void exit() {
        KidsThreadUtil.executeMain(() -> {
            // 如果两次按下的时间差小于1.5秒，则退出程序
            if (lastBackPressedTime > 0) {
                long diff = System.currentTimeMillis() - lastBackPressedTime;
                // The gap must be strictly between 0 and 1500 ms. A press at t followed by one at
                // t+1200 exits; one at t+2000 only shows the toast again and restarts the window.
                if (diff > 0 && diff < 1500) {
                    AppUtil.getDefault().exit();
                    return;
                }
            }
            // 否则，更新lastBackPressedTime，并给出提示
            lastBackPressedTime = System.currentTimeMillis();
            ToastUtil.showToastShort(UIUtil.getString(R.string.double_click_tips));
        });
    }
}
