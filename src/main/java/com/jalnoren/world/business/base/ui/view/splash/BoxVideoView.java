/*
 * Drives a video from a URI or an assets path on a SurfaceView once both a source and a surface
 * exist. setVideoPath, setAssetsPath and surfaceCreated all call loadVideo, which proceeds only
 * when both are present, so whichever call completes the pair submits a SplashVideoTask. The
 * internal MediaPlayer listeners record progress in mCurrentState and forward to the listeners
 * callers set. Surface loss and window detach schedule a CenterTaskRunnable on the SOUNDS single
 * thread when a player exists.
 */
package com.jalnoren.world.business.base.ui.view.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnoren.world.component.util.base.thread.KidsThreadTask;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;

import unnamed.CenterTaskRunnable;

public class BoxVideoView extends SurfaceView {
    public static final int STATE_IDLE = 0;

    public final Context context;
    /**
     * mUri and mAssetsPath are kept exclusive: each setter clears the other before loading.
     */
    public Uri mUri;
    public String mAssetsPath;
    public OnLaunchVideoPreparedListener mOnPreparedListener;
    public MediaPlayer.OnErrorListener mOnErrorListener;
    public MediaPlayer.OnCompletionListener mOnCompletionListener;
    public SurfaceHolder.Callback surfaceHolderCallback;
    // 0 空闲, 2 已准备, 3 播放中, 5 播放完成, -1 出错
    public int mCurrentState = STATE_IDLE;
    public SurfaceHolder mSurfaceHolder = null;
    public MediaPlayer mediaPlayer = null;
    /**
     * Latest submitted load task. Its future is cancelled before a replacement is submitted, and
     * again on detach.
     */
    public KidsThreadTask task;

    public BoxVideoView(Context context) {
        this(context, null, 0);
    }

    public BoxVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Video surface callback
        SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
            public void surfaceChanged(SurfaceHolder holder,
                                       int format, int w, int h) {
            }

            @SuppressWarnings("WeakerAccess")
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                loadVideo();
            }

            @SuppressWarnings("WeakerAccess")
            public void surfaceDestroyed(SurfaceHolder holder) {
                // after we return from this we can't use the surface any more
                mSurfaceHolder = null;
                // The runnable goes to the SOUNDS single thread and is queued only when a player
                // exists.
                if (mediaPlayer != null) {
                    KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.SOUNDS, new CenterTaskRunnable(BoxVideoView.this, 26));
                }
            }
        };
        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(surfaceCallback);
    }

    public void setOnPreparedListener(OnLaunchVideoPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        mAssetsPath = null;
        loadVideo();
    }

    public void setAssetsPath(String path) {
        mAssetsPath = path;
        mUri = null;
        loadVideo();
    }

    public final void loadVideo() {
        // Does nothing until both a source and a surface exist. An empty assets path counts as no
        // source, so setAssetsPath("") with no URI loads nothing.
        if ((mUri != null || !TextUtils.isEmpty(mAssetsPath)) && mSurfaceHolder != null) {
            if (null != task) {
                try {
                    // cancel(false) does not interrupt a load that is already running; only the
                    // new task is tracked afterwards.
                    task.future.cancel(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            task = KidsThreadUtil.submitTask(new SplashVideoTask(this));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != task) {
            try {
                // Unlike loadVideo, this cancel allows interruption of a running load.
                task.future.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mediaPlayer != null) {
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.SOUNDS, new CenterTaskRunnable(this, 26));
        }
    }

    /**
     * Marks the player prepared, notifies the prepared listener through remove(), then starts
     * playback. Because the state was just set to 2, the state checks pass, and start depends only
     * on mediaPlayer being non-null and not already playing. A failure in start is reported
     * through internalErrorListener as MEDIA_ERROR_UNKNOWN with extra 0.
     */
    public final MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.remove();
            }
            try {
                if (mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    mCurrentState = STATE_PLAYING;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (internalErrorListener != null) {
                    internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }
    };


    static final int STATE_ERROR = -1;
    static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_STOP = 5;

    /**
     * Sets the state to -1 and forwards the error. Returning true tells MediaPlayer the error was
     * handled, so it does not go on to call a completion listener.
     */
    public final MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            mCurrentState = STATE_ERROR;

            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, framework_err, impl_err);
            }
            return true;
        }
    };

    /**
     * Sets the state to 5 and forwards to the caller's listener, passing the mediaPlayer field
     * rather than the mp argument.
     */
    public final MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mCurrentState = STATE_STOP;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };


}
