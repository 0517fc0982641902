/*
 * Holds the image URL sets that other code fills, and schedules the delayed load reports that read
 * those sets.
 */
package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.utils.thread.KidsThreadUtil;

import java.util.HashSet;

import unnamed.PopupKeys;

/**
 * Describe：图片加载情况埋点
 */
public class ThemeImageSharjahPoint {

    /**
     * 记录的图片 URL
     */
    public static final HashSet<String> allImages = new HashSet<>();
    /**
     * 已经展示的图片 URL
     */
    public static final HashSet<String> shownImages = new HashSet<>();

    /**
     * Guards scheduleLoadTimers so the four timers are posted only once while this stays true;
     * nothing here resets it.
     */
    public static boolean scheduled = false;

    /**
     * 延时上报图片加载情况
     * 在 5、10、20、60 秒各上报一次
     */
    public static void scheduleLoadTimers() {
        if (!scheduled) {
            scheduled = true;
            for (final int delaySeconds : new int[]{5, 10, 20, 60}) {
                ThemeImageSharjahPoint$1 task = new ThemeImageSharjahPoint$1(PopupKeys.prefixed(delaySeconds, "timeMainImageLoad"), delaySeconds);
                // Seconds times 1000 gives the postDelayed delay, so 20 becomes 20000 ms; each
                // task keeps its own seconds value for the report label.
                KidsThreadUtil.getSubLoopHandler().postDelayed(task, delaySeconds * 1000);
            }
        }
    }

}
