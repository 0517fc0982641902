/*
 * Answers graft questions from two sources. One is the app package name compared with the princess
 * app package; the other is the graft type and princess path stored by GraftSpManager. The
 * princess path is cached in a static field after the first non-empty read.
 */
package com.jalnoren.service.coloring.api.graft.coloring;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;

import java.io.File;

public class GraftColoringPao {
    public static String princessPath;

    public static boolean isPrincessGraft() {
        return TextUtils.equals(GraftSpManager.getGraftType(), "GRAFT_PRINCESS");
    }

    public static boolean isNotPrincessApp() {
        return !"com.ralbetec.jalnoren.princess_coloring_fantasy_magic_girls_games".equals(BBHelper.getPackageName());
    }

    /** Graft mode: the colour part runs inside another app (the host), not as the princess app itself. */
    public static boolean isGraftMode() {
        return isNotPrincessApp();
    }

    public static String getGraftRootDirectory() {
        // The trailing separator lets callers append file names directly.
        return BBHelper.getGraftRootFilePath(GraftSpManager.getGraftType()) + File.separator;
    }

    public static String getPrincessPath() {
        if (TextUtils.isEmpty(princessPath)) {
            princessPath = GraftSpManager.getInstance().getString("PrincessPath", "");
        }
        if (TextUtils.isEmpty(princessPath)) {
            Log.i("Graft", "错误：princess资源包路径为空");
        }
        // Adds the slash only to the returned value, so a stored /data/p comes back as /data/p/ on
        // every call; an empty path is returned unchanged after the log line.
        if (!TextUtils.isEmpty(princessPath) && !princessPath.endsWith("/")) {
            return princessPath + "/";
        }
        return princessPath;
    }


}
