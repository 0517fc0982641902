/*
 * Callback that BoxVideoView's internal prepared listener invokes once the video is prepared.
 */
package com.jalnoren.world.business.base.ui.view.splash;

public interface OnLaunchVideoPreparedListener {
    void remove();
}
