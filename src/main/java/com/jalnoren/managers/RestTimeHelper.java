package com.jalnoren.managers;

import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyParent;

/**
 * The parent's play-time settings as RestTimerManager reads them (minutes; off until the parent
 * switches the limit on).
 */
public class RestTimeHelper {

    public static int getDailyUseTime() {
        return (int) KidsSpUtil.get(SpKeyParent.UseTimeSetting);
    }

    public static int getDailyRestTime() {
        return (int) KidsSpUtil.get(SpKeyParent.RestTimeSetting);
    }

    public static boolean getUserTimerEnable() {
        return (boolean) KidsSpUtil.get(SpKeyParent.UseTimeEnable);
    }
}
