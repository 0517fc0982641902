/*
 * Plays one video, from a URI or an asset path, on this SurfaceView through a MediaPlayer that is
 * rebuilt on each load. Setting a source and creating the surface both call startLoading. It
 * proceeds only when both are present and submits prepareVideo to a single-thread pool, where the
 * player is built, configured and prepared asynchronously; the prepared callback then hands
 * startPlayback to the sub loop. playState is written by the listeners and the playback methods
 * and decides which calls may act on the player. Losing the surface releases the player, and
 * detaching also cancels the pending load.
 */
package com.jalnoren.videoview.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadTask;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.io.FileDescriptor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import lifecycle.Removable;

/**
 * 简单的View，用于播放视频
 */
public class BoxVideoView extends SurfaceView {

    // 视频加载的Uri地址
    private Uri videoUri;

    // Surface的播放器控件
    private SurfaceHolder surfaceHolder = null;

    // 媒体播放器
    private MediaPlayer mediaPlayer = null;

    private Context context;

    /**
     * Wraps the Future of the latest prepareVideo submission so that a newer load or a detach can
     * cancel it.
     */
    private KidsThreadTask loadTask;

    // Set while the view is detached, so a load already running drops the player it built.
    private volatile boolean detached;

    // assets视频路径
    private String assetsPath;

    // 播放状态
    // 0: 空闲，1: 加载中，2：加载完成，3：播放，4: 暂停，5: 完成，-1: 异常
    private int playState = 0;
    /**
     * playState starts at STATE_IDLE and returns to it whenever stopPlayback drops the player.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = -1;

    /**
     * Runs when prepareAsync finishes. It marks the player ready and calls the splash Removable if
     * one is set, then starts playback through the sub loop rather than inside the callback.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            playState = STATE_PREPARED;
            if (removeSplashListener != null) {
                removeSplashListener.remove();
            }
            KidsThreadUtil.runOnSubLoop(BoxVideoView.this::startPlayback);
        }
    };

    /**
     * Records the error state before forwarding, so isPlayable rejects this player afterwards.
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private final MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            playState = STATE_ERROR;
            if (BoxVideoView.this.errorListener != null) {
                BoxVideoView.this.errorListener.onError(mediaPlayer, what, extra);
            }
            return true;
        }
    };

    /**
     * Caller-supplied listeners; the internal listeners update playState first and then forward to
     * these when they are set.
     */
    private MediaPlayer.OnErrorListener errorListener;

    private MediaPlayer.OnCompletionListener completionListener;
    private Removable removeSplashListener;

    /**
     * Forwards the view's current player field rather than the callback argument; that field is
     * null if stopPlayback has already run.
     */
    private final MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playState = STATE_COMPLETED;
            if (BoxVideoView.this.completionListener != null) {
                BoxVideoView.this.completionListener.onCompletion(BoxVideoView.this.mediaPlayer);
            }
        }
    };

    public BoxVideoView(Context context) {
        this(context, null);
    }

    /**
     * Called from the three-argument constructor, which the other constructors chain to, so every
     * instance follows the surface lifecycle.
     */
    private void attachSurfaceCallback(Context context) {
        this.context = context;
        getHolder().addCallback(surfaceCallback);
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Storing the holder first lets startLoading pass its surface check, so a source set
            // before this point is loaded here.
            surfaceHolder = holder;
            startLoading();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared before stopping, so a later startLoading waits for the next surfaceCreated.
            surfaceHolder = null;
            stopPlayback();
        }
    };

    /**
     * 准备或者初次播放
     */
    private void startLoading() {
        // With both guards, the setters and surfaceCreated can come in either order; whichever
        // comes last starts the load.
        if (videoUri == null && TextUtils.isEmpty(assetsPath)) return;
        if (surfaceHolder == null) return;

        // cancel(false) only drops a queued load and does not interrupt a running one. Because the
        // pool runs loads one at a time, the next prepareVideo's opening stopPlayback releases any
        // player the earlier load leaves.
        if (loadTask != null) {
            loadTask.cancel(false);
        }

        Future<?> future = KidsThreadUtil.getSingleThreadPool(KidsThreadUtil.SingleTag.SOUNDS).submit(this::prepareVideo);
        loadTask = new KidsThreadTask(future);

        // On API 33 and above, the load is cancelled with interruption 3500 ms later. A load still
        // waiting in get() at that point goes to the error path; a load that has already finished
        // is unaffected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            KidsThreadUtil.executeMainDelay(() -> cancelTask(future), 3500L);
        }
    }

    /**
     * 在后台线程初始化播放器
     */
    private void prepareVideo() {
        // Releases the player from an earlier load first, since mediaPlayer holds only one.
        stopPlayback();

        try {
            // The MediaPlayer is constructed on the sub handler's thread; get() blocks this worker
            // until it exists or the wait is interrupted.
            FutureTask<MediaPlayer> futureTask = new FutureTask<>(MediaPlayer::new);
            KidsThreadUtil.getSubHandler().post(futureTask);
            mediaPlayer = futureTask.get();
            // If the view was detached while the player was being built, the new player is
            // released at once instead of being configured.
            if (detached) {
                stopPlayback();
                return;
            }
            mediaPlayer.setDisplay(this.surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnPreparedListener(this.preparedListener);

            if (videoUri != null) {
                mediaPlayer.setDataSource(context, videoUri);
            } else {
                // Asset sources are opened through the BBModuleManager context and URIs through
                // the view's context. The descriptor is closed in finally once setDataSource
                // returns or throws.
                AssetFileDescriptor fd = null;
                try {
                    fd = BBModuleManager.getContext().getAssets().openFd(assetsPath);
                    FileDescriptor fileDescriptor = fd.getFileDescriptor();
                    mediaPlayer.setDataSource(fileDescriptor, fd.getStartOffset(), fd.getLength());
                } finally {
                    IOUtil.close(fd);
                }
            }
            // Set before prepareAsync so isPlayable refuses to start until preparedListener moves
            // the state to PREPARED.
            playState = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Throwable throwable) {
            // Any failure, including an interrupted get(), reports MEDIA_ERROR_UNKNOWN with a
            // player that may be null, and sets the error state.
            KidsLogUtil.printStackTrace(throwable);
            if (internalErrorListener != null) {
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        try {
            // Does nothing while the video is already playing; in the COMPLETED state the call
            // plays the video again.
            if (isPlayable() && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playState = STATE_PLAYING;
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before cancelling, so a prepareVideo already running sees it once its player is
        // constructed.
        detached = true;
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        stopPlayback();
    }

    /**
     * Clears the URI so prepareVideo takes the asset branch; loading starts now only if a surface
     * already exists.
     */
    public void setAssetsPath(String assetsPath) {
        this.assetsPath = assetsPath;
        this.videoUri = null;
        startLoading();
    }

    public void setVideoPath(String videoPath) {
        // Uri.parse accepts malformed strings, so a bad path fails later in setDataSource and
        // reaches the error listener.
        this.videoUri = Uri.parse(videoPath);
        this.assetsPath = null;
        startLoading();
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // The field is nulled and the state reset on the calling thread, so a later call finds
        // nothing to release; stop and release run afterwards on the sub loop.
        final MediaPlayer player = mediaPlayer;
        if (player != null) {
            this.mediaPlayer = null;
            playState = STATE_IDLE;
            KidsThreadUtil.runOnSubLoop(() -> releasePlayer(player));
        }
    }

    /**
     * Stop and release share one try block; any exception is logged and swallowed.
     */
    private static void releasePlayer(MediaPlayer player) {
        try {
            player.stop();
            player.release();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    public BoxVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachSurfaceCallback(context);
    }

    /**
     * True only for a non-null player in the PREPARED, PLAYING, PAUSED or COMPLETED state.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && playState != STATE_ERROR && playState != STATE_IDLE && playState != STATE_PREPARING;
    }

    /**
     * cancel(true) interrupts the worker if prepareVideo is running.
     */
    private static void cancelTask(Future future) {
        future.cancel(true);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setRemoveSplashViewListener(Removable removeSplashViewListener) {
        this.removeSplashListener = removeSplashViewListener;
    }

    /**
     * 异步暂停MediaPlayer
     */
    public void pauseAsync() {
        // Pausing runs later on the sub loop, so isPlaying may still report true right after this
        // returns.
        KidsThreadUtil.runOnSubLoop(this::pauseIfPlaying);
    }

    /**
     * 异步恢复MediaPlayer
     */
    public void resumeAsync() {
        KidsThreadUtil.runOnSubLoop(this::resumeIfPaused);
    }

    /**
     * 视频是否播放
     */
    public boolean isPlaying() {
        try {
            // Any exception from the player, such as one thrown in an invalid state, is reported
            // as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    private void pauseIfPlaying() {
        try {
            if (isPlaying()) {
                mediaPlayer.pause();
                playState = STATE_PAUSED;
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void resumeIfPaused() {
        // Resumes only after a pause made through pauseIfPlaying; completed, idle or errored
        // players are left alone.
        if (playState == STATE_PAUSED) {
            startPlayback();
        }
    }
}
