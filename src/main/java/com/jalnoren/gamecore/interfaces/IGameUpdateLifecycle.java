package com.jalnoren.gamecore.interfaces;

import com.jalnoren.gamecore.bean.BaseGameInfo;

/**
 * Asks, before a game opens, whether its package needs an update and shows the update popup; a
 * screen holding one tells it about notch insets.
 */
public interface IGameUpdateLifecycle extends ILifecycle {

    void show(BaseGameInfo baseGameInfo, String source, int position);

    void onNotchUpdate(int l, int t, int r, int b);
}
