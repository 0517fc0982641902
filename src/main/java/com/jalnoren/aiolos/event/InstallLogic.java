package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.device.LogUtils;

/**
 * Holds a background flag that only onResume touches.
 */
public class InstallLogic {

    private boolean inBackground;

    private static final InstallLogic INSTANCE = new InstallLogic();

    private InstallLogic() {
    }

    /**
     * Only logs; nothing is switched off here.
     */
    public void disable(Context context) {
        LogUtils.d("【INSTALL】:该功能已经关闭");
    }

    /**
     * Clears the background flag when the app returns to the foreground.
     */
    public void onResume() {
        LogUtils.d("【INSTALL】:后台返回前台");
        if (inBackground) {
            inBackground = false;
        }
    }

    public static synchronized InstallLogic getInstance() {
        return INSTANCE;
    }

    public void onBackground() {
        LogUtils.d("【INSTALL】:进入后台");
    }
}
