package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/** What ExoPlayControl tells its screen: play state, loading, playing, network and failure. */
public interface IVideoPlayCallback {

    void onPlayFailed(int errorCode, VideoException e);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onLoadingChanged(boolean isLoading);

    void onIsPlayingChanged(boolean isPlaying);

    void onConnectStateChanged();
}
