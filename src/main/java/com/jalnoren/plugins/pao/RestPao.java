package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.plugins.interfaces.IRest;
import com.jalnoren.utils.ActivityManager;

/** Facade over the rest-break module; without it no rest screen shows. */
public class RestPao extends BasePao {

    private static IRest getRest() {
        Object plugin = getPlugin("/Plugin_Rest/Rest");
        return plugin instanceof IRest ? (IRest) plugin : null;
    }

    /** Whether the rest screen is the activity on top. */
    public static boolean restIsActive() {
        Activity activity = ActivityManager.getDefault().getCurAct();
        return activity != null && activity.getClass().getName().endsWith(".RestActivity");
    }

    public static boolean showRest() {
        IRest rest = getRest();
        return rest != null && rest.showRest();
    }

    public static void firstToRest() {
        IRest rest = getRest();
        if (rest != null) {
            rest.firstToRest();
        }
    }
}
