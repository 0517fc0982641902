/*
 * Builds or reuses the view's MediaPlayer, wires the view's internal prepared, error and
 * completion listeners to it, points it at the uri or the asset file, attaches the surface and
 * starts an asynchronous prepare, marking the view as preparing. Any failure on the way marks the
 * view as errored, reports the throwable and passes MEDIA_ERROR_UNKNOWN to the view's own error
 * listener.
 */
package com.jalnoren.world.business.base.ui.view.splash;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.world.component.util.base.log.KidsLog;

/**
 * Opens the view's video (its uri, else its assets path) on a pool thread and prepares it on the
 * view's surface; the view's listeners take over from there.
 */
public class SplashVideoTask implements Runnable {
    private final BoxVideoView view;

    public SplashVideoTask(BoxVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // A first run creates the player; a later run resets the existing one to idle so that
            // setDataSource can be called again.
            if (view.mediaPlayer == null) {
                view.mediaPlayer = new MediaPlayer();
            } else {
                view.mediaPlayer.reset();
            }
            MediaPlayer mp = view.mediaPlayer;
            mp.setOnPreparedListener(view.internalPreparedListener);
            mp.setOnErrorListener(view.internalErrorListener);
            mp.setOnCompletionListener(view.internalCompletionListener);
            if (view.mUri != null) {
                mp.setDataSource(view.context, view.mUri);
            } else {
                // The descriptor closes when this block ends; the player is given its start offset
                // and length within the packed asset file.
                try (AssetFileDescriptor fd = view.context.getAssets().openFd(view.mAssetsPath)) {
                    mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            }
            mp.setDisplay(view.mSurfaceHolder);
            mp.setScreenOnWhilePlaying(true);
            view.mCurrentState = BoxVideoView.STATE_PREPARING;
            mp.prepareAsync();
        } catch (Exception e) {
            view.mCurrentState = BoxVideoView.STATE_ERROR;
            KidsLog.reportThrowable(e, false);
            if (view.mOnErrorListener != null) {
                // The view's player is passed as it stands, which is null when creating it threw.
                view.mOnErrorListener.onError(view.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }
}
