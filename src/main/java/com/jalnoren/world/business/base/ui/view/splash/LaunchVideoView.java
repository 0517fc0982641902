/*
 * Specialises BoxVideoView for the launch video. It shows a splash background and registers itself
 * as the error, completion and prepared listener. Both completion and error are reported to one
 * VideoListener as onComplete.
 */
package com.jalnoren.world.business.base.ui.view.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.jalnoren.business.base.R;

import unnamed.DelayedRemoveTask;

public class LaunchVideoView extends BoxVideoView implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, OnLaunchVideoPreparedListener {
    public static final int STATE_NONE = 0;

    public VideoListener videoListener;

    public LaunchVideoView(Context context) {
        this(context, null);
    }

    public LaunchVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.app_theme_splash);
        setOnErrorListener(this);
        setOnCompletionListener(this);
        setOnPreparedListener(this);
    }

    private String getVideoPath() {
        return "res/mov/" + "jalnoren_start_en.mp4";
    }

    public final void startVideo() {
        String path = getVideoPath();
        // The fixed path begins with "res", so startVideo goes through setAssetsPath.
        if (path.startsWith("res")) {
            setAssetsPath(path);
        } else {
            setVideoPath(path);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (videoListener != null) {
            videoListener.onComplete();
        }
    }

    /**
     * Errors are reported as completion, so the VideoListener cannot tell them apart. Returning
     * true marks the error as handled.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (videoListener != null) {
            videoListener.onComplete();
        }
        return true;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Called from BoxVideoView once the player is prepared; posts a DelayedRemoveTask to run 300
     * ms later on this view's UI thread.
     */
    @Override
    public final void remove() {
        postDelayed(new DelayedRemoveTask(this, 19), 300);
    }

    public interface VideoListener {
        void onComplete();
    }
}
