/*
 * Records in the WorldPrefsFile preferences that the first start-up for an id has passed.
 */
package com.jalnoren.color.gamecore.utils;

import com.jalnoren.color.utils.KidsAppUtil;
import com.ralbetec.android.base.util.SpUtil;

public class WorldSPUtil {
    public static long startUpId;

    // 将 id 对应的首次启动标记记为 false；id <= 0 时使用默认 id
    public static void saveFirstStartUp(int id) {
        if (id <= 0) {
            saveFirstStartUp(KidsAppUtil.getDefaultStartUpId());
        } else {
            // Example: id 3 writes false under "global.app_first_start_up.3".
            SpUtil.getInstance("WorldPrefsFile")
                    .putBoolean("global.app_first_start_up." + id, false);
        }
    }

    public @interface WorldSPKey {
    }
}
