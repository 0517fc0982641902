/*
 * Plays the launch video and reports its end to one VideoListener. The view registers itself with
 * BoxVideoView as the error, completion and splash-removal listener. A finished video and a player
 * error each become one onComplete call, flagged true for errors and posted through
 * KidsThreadUtil.mainAsync. Nothing plays until loadVideo sets the source; the fixed path starts
 * with "res", so it goes through setAssetsPath.
 */
package com.jalnoren.videoview.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.jalnoren.utils.thread.KidsThreadUtil;

import lifecycle.Removable;

/**
 * 启动的View，用于播放启动视频
 */
public class LaunchVideoView extends BoxVideoView
    implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, Removable {

    private VideoListener videoListener;

    public LaunchVideoView(Context context) {
        this(context, null);
    }

    private void setupView() {
        // Draws the video surface above its window's content.
        setZOrderOnTop(true);
        setOnErrorListener(this);
        setOnCompletionListener(this);
        setRemoveSplashViewListener(this);
    }

    public void loadVideo() {
        String videoPath = getVideoPath();
        // Paths starting with "res" are read as asset paths; anything else is parsed as a URI.
        if (videoPath.startsWith("res")) {
            setAssetsPath(videoPath);
        } else {
            setVideoPath(videoPath);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (videoListener != null) {
            // The listener is checked here but read again when the posted call runs.
            KidsThreadUtil.mainAsync(this::notifyOnCompletion);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (videoListener != null) {
            KidsThreadUtil.mainAsync(this::notifyOnError);
        }
        return true;
    }

    @Override
    public void remove() {
    }

    public LaunchVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void notifyOnError() {
        videoListener.onComplete(true);
    }

    private String getVideoPath() {
        return "res/mov/jalnoren_start_en.mp4";
    }

    private void notifyOnCompletion() {
        videoListener.onComplete(false);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public interface VideoListener {
        void onComplete(boolean isError);

    }
}
