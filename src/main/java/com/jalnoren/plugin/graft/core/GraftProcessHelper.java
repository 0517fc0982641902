/*
 * Keeps graft foreground state in the default KidsSpUtil store: a resume time in milliseconds, a
 * foreground process count and a user-click flag.
 */
package com.jalnoren.plugin.graft.core;

import android.text.TextUtils;

import com.jalnoren.plugin.base.plugins.pao.GraftPao;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.ralbetec.jalnoren.world.util.WorldUtil;

import unnamed.PopupKeys;

public class GraftProcessHelper {

    public static void reportForegroundResume(String classifyId){
        long time = KidsSpUtil.getDefaultSpUtil().getLong("GRAFT_RESUME_TIME",0);
        KidsLog.logInfo(KidsLogTag.Analysis, PopupKeys.concat(time, "【子包-访问子包】SDK后台，进入前台时间"));
        // A stored time of 0 means nothing is pending. After reporting, the time is set back to 0,
        // so each stored time is reported once.
        if (time > 0) {
            if (!TextUtils.isEmpty(classifyId)) {
                WorldUtil.onGamePause(classifyId, GraftPao.getClassifyId());
            }
            KidsSpUtil.getDefaultSpUtil().putLong("GRAFT_RESUME_TIME",0);
        }
    }

    public static void resetGraftState(boolean isCheck) {
        // With isCheck, the reset is skipped while the resume time is under 1000 ms old, for
        // example 400 ms. A stored 0 is always old enough.
        if(isCheck && System.currentTimeMillis() - KidsSpUtil.getDefaultSpUtil().getLong("GRAFT_RESUME_TIME",0) < 1000){
            return;
        }
        KidsSpUtil.getDefaultSpUtil().putInt("GRAFT_FOREGROUND_PROCESS_COUNT" ,0);
        KidsSpUtil.getDefaultSpUtil().putLong("GRAFT_RESUME_TIME", 0);
    }

    /**
     * Clears the flag that a tap of the user's brought the graft forward (kept beside the graft state).
     */
    public static void resetUserClick() {
        KidsSpUtil.getDefaultSpUtil().putBoolean("GRAFT_USER_CLICK", false);
    }
}
