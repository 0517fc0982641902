/*
 * Listener that a player implements to hear of completion, state changes, playing-flag changes,
 * and errors carried in VideoException.
 */
package com.jalnoren.plugin.videoplayer.interfaces;

import com.jalnoren.plugin.videoplayer.exception.VideoException;

public interface IVideoPlayCallback {

    void onCompletion();

    /**
     * 播放状态改变
     */
    void onStateChanged(int state, boolean justChangeUi);

    /**
     * 是否播放中的状态改变
     */
    void onIsPlayingChanged(boolean isPlaying);

    /**
     * 视频播放异常回调
     *
     * @param e 异常
     */
    void onError(VideoException e);
}
