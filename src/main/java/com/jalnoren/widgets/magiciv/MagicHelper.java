/*
 * Keeps one shared on/off flag for playback, created lazily with double-checked locking; each
 * setPlayEnable call stores the value, then posts it on the bus as an SVGA play-enable event.
 */
package com.jalnoren.widgets.magiciv;

import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

public class MagicHelper {
    private static volatile MagicHelper INSTANCE;

    private boolean playEnable = true;

    private MagicHelper() {

    }

    public static MagicHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (MagicHelper.class) {
                // Rechecked under the lock so racing threads create only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new MagicHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void setPlayEnable(boolean enable) {
        playEnable = enable;
        KidsRxBus.post(KidsEvent.SVGA_PLAY_ENABLE, enable);
    }

    public boolean isPlayEnable() {
        return playEnable;
    }

}
