/*
 * Reports avatar and nickname setting outcomes. The outcome goes in pageName, "成功" on success and
 * "返回" otherwise, and the avatar report also sends its id.
 */
package com.jalnoren.color.analytics.point.color;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：设置数据上报
 */
public class AioSettingPoint {

    /**
     * 设置头像
     * @param avatarId 头像id avatarId
     * @param success 是否成功，true-成功，false-返回 pageName
     */
    public static void reportAvatar(int avatarId, boolean success) {
        AiolosPoint point = new AiolosPoint(AiolosEvent.COMMON_SET_AVATAR);
        point.pageName = success ? "成功" : "返回";
        // The id is always non-empty text, e.g. 12 gives "12", so the three-argument recordEvent
        // path is taken.
        point.extra = String.valueOf(avatarId);
        point.report();
    }

    /**
     * 设置昵称
     * @param success 是否成功，true-成功，false-返回 pageName
     */
    public static void reportNickname(boolean success){
        AiolosPoint point = new AiolosPoint(AiolosEvent.COMMON_SET_NICKNAME);
        point.pageName = success ? "成功" : "返回";
        // No extra is set, so report uses the two-argument recordEvent with only the outcome.
        point.report();
    }

}
