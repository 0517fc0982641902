/*
 * Rate-limits clicks per integer id by keeping the time of each id's last accepted click in a map.
 * The first check of an id always passes and starts its timer, and later checks pass only once
 * more than the delay has passed. destroy clears all timers.
 */
package com.ralbetec.android.util;

import java.util.HashMap;
import java.util.Map;

public class DisableQuickClick {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int CHECK_WITHOUT_ID = 999999999;

    private Map<Integer, ClickWrapper> clickedMapper = new HashMap<>();

    public boolean check(int id) {
        return check(id, MIN_CLICK_DELAY_TIME);
    }

    /**
     * 是否可以被点击,true:允许点击,false:禁止点击
     *
     * @param delayTime：点击间隔
     * @return: 如果两次点击间的时间间隔<delayTime禁用
     */
    public boolean check(int id, long delayTime) {
        ClickWrapper clickWrapper = clickedMapper.get(id);
        if (clickWrapper != null) {
            return clickWrapper.check(delayTime);
        } else {
            // An unseen id passes at once, and its timer starts now.
            clickWrapper = new ClickWrapper();
            clickedMapper.put(id, clickWrapper);
            return true;
        }
    }
    
    /**
     * 是否可以被点击,true:允许点击,false:禁止点击
     * 使用默认点击间隔
     *
     * @return: 如果两次点击间的时间间隔<delayTime禁用，限制id无效
     */
    public boolean check() {
        // All id-less calls share this one entry, so they throttle one another.
        return check(CHECK_WITHOUT_ID, MIN_CLICK_DELAY_TIME);
    }
    

    public void destroy() {
        clickedMapper.clear();
    }

    public static class ClickWrapper {
        private long lastTime;

        public ClickWrapper() {
            lastTime = System.currentTimeMillis();
        }

        public boolean check(long delayTime) {
            long curTime = System.currentTimeMillis();
            long absTime = Math.abs(curTime - lastTime);
            // With a delay of 500, last 1000 and now 1400, the check fails and keeps last at 1000.
            // At 1600 it passes and sets last to 1600.
            if (absTime > delayTime) {
                lastTime = curTime;
                return true;
            }
            return false;
        }

    }
}
