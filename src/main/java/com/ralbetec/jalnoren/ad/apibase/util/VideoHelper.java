/*
 * Keeps one video playback session per placement id, each wrapping an Android MediaPlayer that
 * draws into a TextureView, manages audio focus and reports progress, completion and errors
 * through a MediaInterface. Callers use VideoHelper's public methods keyed by placement id. Each
 * method looks the session up in a map and forwards to its SessionController. init replaces any
 * existing session and release tears one down. Playback starts only once both asynchronous
 * preparation and a bound surface exist: onPrepared and setSurface each call
 * onSessionPlaybackReady, so whichever arrives second actually starts the player. A lock guards
 * only the session map and the set of paused placements.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AudioFocusHelper;
import unnamed.AudioFocusRequestBuilder;
import unnamed.MediaPlayerSeeker;

/**
 * Public methods keyed by placement id do nothing, or return 0 or false, when no session is mapped
 * for the id, so calls before init or after release have no effect.
 */
public class VideoHelper {
    /**
     * Passed as both what and extra to MediaInterface.onError when the surface is destroyed before
     * completion and neither SDK code nor a framework detach/destroy step is on the stack.
     */
    public static final int SYSTEM_ERROR_UNKNOWN = 9999;
    private static final String TAG = "Video";
    /**
     * A session forwards this many player errors; the next one (count 4) makes onError release the
     * session instead.
     */
    private static final int MAX_ERROR_COUNT = 3;
    /**
     * Guards sessionMap and pausedPlacementIds only; PlayerSession fields are read and written
     * without it.
     */
    private final Object playbackLock = new Object();
    /**
     * At most one controller per placement id: init replaces the entry and release removes it.
     */
    private final Map<String, SessionController> sessionMap = new HashMap<>();
    /**
     * Placements whose last requested state is paused. pause sets the flag; start, init and
     * release clear it. The ready callback checks it so that a late onPrepared or surface cannot
     * start a video the caller paused.
     */
    private final Set<String> pausedPlacementIds = new HashSet<>();
    private final SessionFactory sessionFactory;

    public VideoHelper() {
        this(null);
    }

    public VideoHelper(SessionFactory sessionFactory) {
        // A null factory falls back to createPlayerSession, so sessions are PlayerSession
        // instances; a non-null factory can supply any other SessionController.
        this.sessionFactory = sessionFactory == null ? this::createPlayerSession : sessionFactory;
    }

    /**
     * Shared instance built with the default factory, created when SingletonHolder is first
     * initialized.
     */
    public static VideoHelper getDefault() {
        return SingletonHolder.getInstance();
    }

    private SessionController createPlayerSession(
            Context context,
            String placementId,
            String scene,
            boolean isAutoClose,
            TextureView textureView,
            String sourceVideoUrl,
            String localVideoPath,
            MediaInterface mediaInterface,
            boolean mute
    ) {
        return new PlayerSession(
                context,
                placementId,
                scene,
                isAutoClose,
                textureView,
                sourceVideoUrl,
                localVideoPath,
                mediaInterface,
                mute
        );
    }

    /**
     * Null or empty ids never reach the map and yield null, which every caller treats as no
     * session.
     */
    private SessionController getSession(String placementId) {
        if (isEmpty(placementId)) {
            return null;
        }
        synchronized (playbackLock) {
            return sessionMap.get(placementId);
        }
    }

    /**
     * The identity check keeps a newer session in place: if init mapped a different controller
     * after the caller looked this one up, that newer entry is not removed.
     */
    private void removeSession(String placementId, SessionController expectedController) {
        synchronized (playbackLock) {
            if (sessionMap.get(placementId) == expectedController) {
                sessionMap.remove(placementId);
            }
        }
    }

    private boolean isPauseRequested(String placementId) {
        synchronized (playbackLock) {
            return pausedPlacementIds.contains(placementId);
        }
    }

    private void markPlacementPause(String placementId) {
        synchronized (playbackLock) {
            pausedPlacementIds.add(placementId);
        }
    }

    private void markPlacementPlay(String placementId) {
        synchronized (playbackLock) {
            pausedPlacementIds.remove(placementId);
        }
    }

    /**
     * Same removal as markPlacementPlay, used when a session is being replaced or torn down rather
     * than resumed.
     */
    private void clearPlacementPauseState(String placementId) {
        synchronized (playbackLock) {
            pausedPlacementIds.remove(placementId);
        }
    }

    /**
     * Called by a session when it becomes prepared or gets its surface. The start is dropped if
     * the placement was paused meanwhile, or if init has since mapped another controller for the
     * id, so an old player's late callback cannot start playback. The controller itself still
     * refuses until both preparation and surface are in place.
     */
    public void onSessionPlaybackReady(String placementId, SessionController controller, String source) {
        if (isEmpty(placementId) || controller == null) {
            return;
        }
        if (isPauseRequested(placementId)) {
            LogUtil.iP(placementId, TAG, () -> "VideoHelper_" + source + " skipped, target state is paused");
            return;
        }
        if (getSession(placementId) != controller) {
            LogUtil.iP(placementId, TAG, () -> "VideoHelper_" + source + " ignored for stale session");
            return;
        }
        controller.start(source);
    }

    public void init(Context context, String placementId, boolean isAutoClose, TextureView textureView, String sourceVideoUrl, String localVideoPath, MediaInterface mediaInterface, boolean mute) {
        init(context, placementId, isAutoClose, textureView, sourceVideoUrl, localVideoPath, mediaInterface, mute, "");
    }

    /**
     * Removing the old controller, clearing the pause flag and mapping the new one all happen
     * under the lock, so a lookup sees either the old or the new session. Releasing the old player
     * and initializing the new one happen outside the lock. scene is stored for release's scene
     * match.
     */
    public void init(Context context, String placementId, boolean isAutoClose, TextureView textureView, String sourceVideoUrl, String localVideoPath, MediaInterface mediaInterface, boolean mute, String scene) {
        if (isEmpty(placementId)) {
            return;
        }
        LogUtil.iP(placementId, TAG, () -> "VideoHelper_init");
        SessionController oldController;
        SessionController newController;
        synchronized (playbackLock) {
            oldController = sessionMap.remove(placementId);
            clearPlacementPauseState(placementId);
            newController = sessionFactory.create(
                    context,
                    placementId,
                    scene,
                    isAutoClose,
                    textureView,
                    sourceVideoUrl,
                    localVideoPath,
                    mediaInterface,
                    mute
            );
            sessionMap.put(placementId, newController);
        }
        if (oldController != null) {
            oldController.releaseInternal();
        }
        // Starts asynchronous preparation and registers for surface callbacks; actual playback
        // starts later from those callbacks.
        newController.init();
    }

    /**
     * The paused flag is cleared before the controller is asked. A start refused now, because
     * preparation or the surface is still missing, can then still happen on the later ready
     * callback.
     */
    public void start(String placementId) {
        if (isEmpty(placementId)) {
            return;
        }
        markPlacementPlay(placementId);
        SessionController controller = getSession(placementId);
        if (controller != null) {
            controller.start("start");
        }
    }

    public void reStart(String placementId) {
        reStart(placementId, 0);
    }

    /**
     * position is in milliseconds. The session re-prepares its player and stores position as the
     * seek target, but playback begins only on a later start.
     */
    public void reStart(String placementId, int position) {
        SessionController controller = getSession(placementId);
        if (controller != null) {
            controller.reStart(position);
        }
    }

    /**
     * Marks the placement paused before pausing the player, so a ready callback arriving
     * afterwards cannot restart it.
     */
    public void pause(String placementId) {
        if (isEmpty(placementId)) {
            return;
        }
        markPlacementPause(placementId);
        SessionController controller = getSession(placementId);
        if (controller != null) {
            controller.pause();
        }
    }

    /**
     * Milliseconds from the player; 0 without a session or player.
     */
    public int getCurrentPosition(String placementId) {
        SessionController controller = getSession(placementId);
        return controller != null ? controller.getCurrentPositionMs() : 0;
    }

    /**
     * Only stores the seek target used by the next successful start; no seek happens here.
     */
    public void updateCurrentPosition(String placementId, int position) {
        SessionController controller = getSession(placementId);
        if (controller != null) {
            controller.updateCurrentPosition(position);
        }
    }

    public boolean isCurrentlyPlaying(String placementId) {
        SessionController controller = getSession(placementId);
        return controller != null && controller.isPlaying();
    }

    public boolean isMute(String placementId) {
        SessionController controller = getSession(placementId);
        return controller != null && controller.isMute();
    }

    public void syncMuted(String placementId, boolean isMute) {
        SessionController controller = getSession(placementId);
        if (controller != null) {
            controller.syncMuted(isMute);
        }
    }

    public void toggleMute(String placementId) {
        SessionController controller = getSession(placementId);
        if (controller != null) {
            controller.toggleMute();
        }
    }

    public boolean isVideoPlayComplete(String placementId) {
        SessionController controller = getSession(placementId);
        return controller != null && controller.isVideoPlayComplete();
    }

    public void release(String placementId) {
        // The session's own scene always satisfies matchScene, so this overload releases
        // regardless of scene. With no session it passes an empty scene, and the other overload
        // only clears the pause flag.
        SessionController controller = getSession(placementId);
        release(placementId, controller != null ? controller.getScene() : "");
    }

    /**
     * Releases only on a scene match: a session created with an empty scene matches any value,
     * otherwise the strings must be equal. For example, a session created with scene "splash"
     * survives release(id, "feed") and only logs. A playing player is paused first, then the entry
     * is removed by identity and the controller released.
     */
    public void release(String placementId, String scene) {
        if (isEmpty(placementId)) {
            return;
        }
        SessionController controller = getSession(placementId);
        if (controller == null) {
            clearPlacementPauseState(placementId);
            return;
        }
        if (!controller.matchScene(scene)) {
            LogUtil.iP(
                    placementId,
                    TAG,
                    () -> "VideoHelper_release Scene:" + scene + ",mScene in use:" + controller.getScene()
            );
            return;
        }
        if (controller.isPlaying()) {
            LogUtil.iP(placementId, TAG, () -> "VideoHelper_release mediaPlayer.isPlaying");
            controller.pause();
        }
        clearPlacementPauseState(placementId);
        removeSession(placementId, controller);
        controller.releaseInternal();
    }

    // True only when neither SDK code nor a framework detach/destroy call is on the current stack.
    private boolean isSystemTriggered() {
        boolean hasSystemCallback = false;
        boolean hasSystemDestroy = false;
        // Walks the current thread's stack, so the result depends on which code invoked the
        // surface-destroyed callback.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element == null) {
                continue;
            }
            String className = element.getClassName();
            String methodName = element.getMethodName();
            if (isEmpty(className) || isEmpty(methodName)) {
                continue;
            }
            // Any frame from the SDK package outside this helper sets this flag, so a teardown
            // started by SDK code is never reported as system-triggered.
            if (className.startsWith("com.ralbetec.jalnoren")
                    && !className.startsWith(VideoHelper.class.getName())) {
                hasSystemCallback = true;
            }
            // Framework frames count only if the method name looks like a detach or destroy step.
            // contains("detach") is case-sensitive, so "onDetachedFromWindow" and
            // "dispatchDetachedFromWindow" with their capital D are matched only by the explicit
            // equals checks.
            if (className.startsWith("android.app.")
                    || className.startsWith("android.support.")
                    || className.startsWith("androidx.")
                    || className.equals("android.view.ViewGroup")) {
                if (methodName.contains("detach")
                        || methodName.contains("Destroy")
                        || methodName.equals("dispatchDetachedFromWindow")
                        || methodName.equals("onDetachedFromWindow")) {
                    hasSystemDestroy = true;
                }
            }
        }
        return !hasSystemCallback && !hasSystemDestroy;
    }

    /**
     * Builds a log message for the listed MediaPlayer error constants, each followed by extra; any
     * other code falls through to a message that includes the raw what value. Used only for
     * logging in onError.
     */
    private String parseMediaPlayerError(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "媒体服务器死亡 (MEDIA_ERROR_SERVER_DIED)，" + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return "不支持渐进式播放 (MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK)，" + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return "未知错误 (MEDIA_ERROR_UNKNOWN), extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "不支持的媒体格式或编解码器，" + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return "媒体操作超时，" + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_IO:
                return "IO 错误，可能是网络问题或文件读取失败，" + " extra=" + extra;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return "媒体格式错误或损坏，" + " extra=" + extra;
        }
        return "未识别的错误码：" + what + " extra=" + extra;
    }

    public static class SingletonHolder {
        /**
         * Created on first access to the holder class rather than when VideoHelper loads.
         */
        private static final VideoHelper instance = new VideoHelper();

        private SingletonHolder() {
        }

        public static VideoHelper getInstance() {
            return instance;
        }
    }

    /**
     * Null and zero-length text both count as empty.
     */
    private static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * One player, one TextureView and one audio-focus registration for a placement. isPrepared
     * comes from onPrepared or reStart, isAvailable from binding a surface, and tryStartPlayback
     * needs both. Once releaseInternal sets released, callbacks and start requests return early.
     * Because released is never cleared, VideoHelper builds a new session on each init instead of
     * reusing this one.
     */
    public final class PlayerSession implements TextureView.SurfaceTextureListener, SessionController {

        private final String placeId;
        private final String scene;
        private final boolean isAutoClose;
        private final TextureView textureView;
        private final String sourceVideoUrl;
        private final String videoPath;
        private final MediaInterface mediaInterface;
        private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
        private final AudioManager audioManager;
        private MediaPlayer mediaPlayer;
        private AudioFocusRequest audioFocusRequest;
        /**
         * Local path when one was given, else the source URL; set by initMediaPlayer and reused by
         * reStart.
         */
        private String resolvedVideoUrl;
        /**
         * Wraps the TextureView's SurfaceTexture. setSurface replaces it when the binding was
         * lost, and releaseInternal releases it.
         */
        private Surface surface;
        private boolean isMute;
        /**
         * Seek target in milliseconds for the next start. pause and surface destruction save the
         * player position here, setSurface zeroes it after its start attempt, and releaseInternal
         * resets it.
         */
        private volatile int position;
        private boolean videoPlayComplete = false;
        /**
         * Limits the per-frame log in onSurfaceTextureUpdated to the first frame.
         */
        private boolean printUpdated = false;
        /**
         * Errors seen since the last initMediaPlayer; reStart does not reset it.
         */
        private int errorCount = 0;
        private boolean released = false;
        /**
         * Whether focus is believed held, so a request is made only when it is not and an abandon
         * only when it is; the focus listener also updates it.
         */
        private boolean hasAudioFocus = false;

        /**
         * isAvailable means a valid surface is bound to the player; isPrepared means the current
         * player finished preparing.
         */
        private volatile boolean isAvailable;
        private volatile boolean isPrepared;
        private final Context appContext;

        public PlayerSession(Context context,
                             String placeId,
                             String scene,
                             boolean isAutoClose,
                             TextureView textureView,
                             String sourceVideoUrl,
                             String localVideoPath,
                             MediaInterface mediaInterface,
                             boolean isMute) {
            // Prefers the application context. Without any context the audio manager stays null,
            // and focus handling then does nothing.
            appContext = context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext()
                    : context;
            audioManager = appContext != null ? (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE) : null;
            // Losing focus only clears the flag and does not pause the player. Regaining focus
            // re-applies the current mute volume.
            audioFocusChangeListener = focusChange -> {
                if (released) {
                    return;
                }
                LogUtil.iP(placeId, TAG, () -> "VideoHelper_onAudioFocusChange:" + focusChange);
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    hasAudioFocus = false;
                    return;
                }
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    hasAudioFocus = true;
                    applyMuteState();
                }
            };
            isAvailable = false;
            isPrepared = false;
            this.placeId = placeId;
            this.scene = scene;
            this.isAutoClose = isAutoClose;
            this.textureView = textureView;
            this.sourceVideoUrl = sourceVideoUrl;
            this.videoPath = localVideoPath;
            this.mediaInterface = mediaInterface;
            this.isMute = isMute;
            // Initial value only; initMediaPlayer re-resolves it against the local path.
            this.resolvedVideoUrl = sourceVideoUrl;
        }

        /**
         * Returns true without asking when muted, without an audio manager, or when focus is
         * already held. On API 26 and up, one AudioFocusRequest is built on first use and kept, so
         * abandon later passes the same object. Older versions use the listener-based call with a
         * transient, duckable gain on the music stream. The grant result is stored in
         * hasAudioFocus.
         */
        private boolean requestAudioFocusIfNeeded() {
            if (isMute || audioManager == null || hasAudioFocus) {
                return true;
            }
            int result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest == null) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build();
                    audioFocusRequest = AudioFocusRequestBuilder.configure(
                                    AudioFocusRequestBuilder.newBuilder()
                            .setAudioAttributes(audioAttributes))
                            .setOnAudioFocusChangeListener(audioFocusChangeListener)
                            .build();
                }
                result = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                result = audioManager.requestAudioFocus(
                        audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                );
            }
            hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            int finalResult = result;
            LogUtil.iP(
                    placeId,
                    TAG,
                    () -> "VideoHelper_requestAudioFocus result:" + finalResult + ", granted:" + hasAudioFocus
            );
            return hasAudioFocus;
        }

        private void abandonAudioFocusIfNeeded() {
            // Returns at once unless focus is believed held. The finally block clears the flag
            // even when abandoning throws, so the next request asks again.
            if (audioManager == null || !hasAudioFocus) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (audioFocusRequest != null) {
                        AudioFocusHelper.abandonAudioFocusRequest(
                                audioManager,
                                audioFocusRequest
                        );
                    }
                } else {
                    audioManager.abandonAudioFocus(audioFocusChangeListener);
                }
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_abandonAudioFocus:", exception);
            } finally {
                hasAudioFocus = false;
            }
        }

        /**
         * Volume is all or nothing on both channels: 0 when muted, 1 otherwise; with no player it
         * does nothing.
         */
        private void applyMuteState() {
            if (mediaPlayer == null) {
                return;
            }
            if (isMute) {
                setMediaPlayerVolume(0.0f, 0.0f);
            } else {
                setMediaPlayerVolume(1.0f, 1.0f);
            }
        }

        /**
         * Reattaches the existing surface to a newly built player after restart recovery; skipped
         * when released or when no valid surface exists.
         */
        private void bindCurrentSurface() {
            if (released || mediaPlayer == null || surface == null || !surface.isValid()) {
                return;
            }
            try {
                isAvailable = true;
                mediaPlayer.setSurface(surface);
                applyMuteState();
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_bindCurrentSurface:", exception);
                exception.printStackTrace();
            }
        }

        /**
         * Replaces the player after a failed synchronous restart. It keeps the target as the seek
         * position, drops the readiness flags, builds a new asynchronously preparing player and
         * rebinds the current surface. Playback then resumes through onPrepared and
         * onSessionPlaybackReady unless the placement is paused. Errors during recovery are only
         * logged.
         */
        private void recoverMediaPlayerAfterRestartFailure(int targetPosition, Exception originalException) {
            try {
                position = targetPosition;
                videoPlayComplete = false;
                isAvailable = false;
                isPrepared = false;
                releaseMediaPlayer();
                initMediaPlayer();
                bindCurrentSurface();
            } catch (Exception recoverException) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_reStart_recover:", recoverException);
                recoverException.printStackTrace();
            }
            originalException.printStackTrace();
        }

        private void releaseMediaPlayer() {
            // A failing stop is logged and the player is still released. isPrepared is cleared
            // even when there was no player.
            try {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException exception) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_stop skipped for illegal state");
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isPrepared = false;
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_releaseMediaPlayer:", exception);
                exception.printStackTrace();
            }
        }

        /**
         * The single start path for start, onPrepared and setSurface. It declines when released,
         * when sound is on and focus is denied, or when there is no player, the player already
         * plays, or the surface or preparation is missing. Otherwise it seeks to a positive stored
         * position, applies the volume, starts the player and reports remaining seconds to
         * onUpdated.
         */
        private void tryStartPlayback(String source) {
            if (released) {
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_" + source + " skipped, session released"
                );
                return;
            }
            try {
                if (!isMute && !requestAudioFocusIfNeeded()) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_" + source + " requestAudioFocus denied"
                    );
                    return;
                }
                if (mediaPlayer == null || mediaPlayer.isPlaying() || !isAvailable || !isPrepared) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_" + source + " has not excute, isAvailable=" + isAvailable
                                    + ", isPrepared=" + isPrepared
                    );
                    return;
                }
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_" + source + ": " + mediaPlayer.getDuration() / 1000 + "_"
                                + mediaPlayer.getCurrentPosition() / 1000
                );
                if (position > 0) {
                    // On API 26 and up the seek goes through MediaPlayerSeeker; older versions use
                    // the plain seekTo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        MediaPlayerSeeker.seekTo(
                                mediaPlayer,
                                position
                        );
                    } else {
                        mediaPlayer.seekTo(position);
                    }
                }
                applyMuteState();
                videoPlayComplete = false;
                mediaPlayer.start();
                // Remaining whole seconds plus one. For example, duration 15 000 ms at position
                // 500 ms gives 14 500 / 1000 + 1 = 15.
                int totalSeconds = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000 + 1;
                if (mediaInterface != null) {
                    mediaInterface.onUpdated(totalSeconds);
                }
            } catch (Exception exception) {
                LogUtil.eP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_" + source + ":",
                        exception
                );
                exception.printStackTrace();
            }
        }

        @Override
        public void init() {
            initMediaPlayer();
            if (textureView != null) {
                textureView.setSurfaceTextureListener(this);
            }
        }

        @Override
        public void start(String reason) {
            tryStartPlayback(reason);
        }

        @Override
        public void reStart(int position) {
            if (mediaPlayer == null || released) {
                return;
            }
            try {
                if (!isMute && !requestAudioFocusIfNeeded()) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_reStart requestAudioFocus denied"
                    );
                    return;
                }
                this.position = position;
                videoPlayComplete = false;
                isPrepared = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(resolvedVideoUrl);
                mediaPlayer.setLooping(!isAutoClose);
                mediaPlayer.prepare();
                isAvailable = true;
                isPrepared = true;
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_reStart:", exception);
                recoverMediaPlayerAfterRestartFailure(position, exception);
            }
        }

        @Override
        public void pause() {
            try {
                abandonAudioFocusIfNeeded();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_pause, mediaPlayer isPlaying:" + mediaPlayer.isPlaying()
                    );
                    applyMuteState();
                    mediaPlayer.pause();
                    position = mediaPlayer.getCurrentPosition();
                } else {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> {
                                MediaPlayer player = mediaPlayer;
                                return "VideoHelper_pause has not excute, mediaPlayer isPlaying:"
                                        + (player != null ? (Object) player.isPlaying() : "null");
                            }
                    );
                }
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_pause:", exception);
                exception.printStackTrace();
            }
        }

        @Override
        public void syncMuted(boolean isMute) {
            try {
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_syncMuted"
                );
                this.isMute = isMute;
                if (!isMute && !requestAudioFocusIfNeeded()) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_syncMuted requestAudioFocus denied, keep mute"
                    );
                    isMute = true;
                }
                this.isMute = isMute;
                if (this.isMute) {
                    abandonAudioFocusIfNeeded();
                }
                applyMuteState();
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_syncMuted:", exception);
                exception.printStackTrace();
            }
        }

        @Override
        public void toggleMute() {
            try {
                if (mediaPlayer != null) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_toggleMute"
                    );
                    syncMuted(!isMute);
                }
            } catch (Exception exception) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_toggleMute:", exception);
                exception.printStackTrace();
            }
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        @Override
        public boolean isMute() {
            return isMute;
        }

        @Override
        public boolean isVideoPlayComplete() {
            return videoPlayComplete;
        }

        @Override
        public String getScene() {
            return scene;
        }

        @Override
        public boolean matchScene(String scene) {
            return isEmpty(this.scene) || stringEquals(this.scene, scene);
        }

        @Override
        public int getCurrentPositionSeconds() {
            try {
                if (mediaPlayer != null) {
                    int positionOfSec = mediaPlayer.getCurrentPosition() / 1000;
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_getCurrentPosition: " + positionOfSec
                    );
                    return positionOfSec;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public int getCurrentPositionMs() {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }

        @Override
        public void updateCurrentPosition(int position) {
            this.position = position;
        }

        @Override
        public void releaseInternal() {
            released = true;
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_release");
            LogUtil.iP(placeId, TAG, () -> Log.getStackTraceString(new Throwable("------")));
            isAvailable = false;
            isPrepared = false;
            position = 0;
            videoPlayComplete = false;
            if (surface != null) {
                surface.release();
                surface = null;
            }
            abandonAudioFocusIfNeeded();
            releaseMediaPlayer();
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }
        }

        /**
         * Prefers the local file over the remote URL. It resets the error count and completion
         * flag, sets the source, volume and listeners, then prepares asynchronously so onPrepared
         * continues the flow. The muted volume is set through a Handler after 100 ms, which needs
         * a Looper on the calling thread. Any setup exception reaches MediaInterface as
         * MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO as extra.
         */
        private void initMediaPlayer() {
            LogUtil.iP(
                    placeId,
                    TAG,
                    () -> "VideoHelper_play: " + sourceVideoUrl
            );
            resolvedVideoUrl = isEmpty(videoPath) ? sourceVideoUrl : videoPath;
            LogUtil.iP(
                    placeId,
                    TAG,
                    () -> "VideoHelper_play_local: " + resolvedVideoUrl
            );
            mediaPlayer = new MediaPlayer();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);
            try {
                errorCount = 0;
                videoPlayComplete = false;
                isPrepared = false;
                mediaPlayer.setDataSource(resolvedVideoUrl);
                if (isMute) {
                    new Handler().postDelayed(() -> setMediaPlayerVolume(0.0f, 0.0f), 100);
                } else {
                    setMediaPlayerVolume(1.0f, 1.0f);
                }
                mediaPlayer.setOnPreparedListener(this::onPrepared);
                mediaPlayer.setOnErrorListener(this::onError);
                mediaPlayer.setOnCompletionListener(this::onCompletion);
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(!isAutoClose);
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_initMediaPlayer:", e);
                e.printStackTrace();
                if (mediaInterface != null) {
                    mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }

        /**
         * Does nothing without a player; failures are logged and not rethrown.
         */
        private void setMediaPlayerVolume(float left, float right) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setVolume(left, right);
                } catch (Exception e) {
                    LogUtil.eP(placeId, TAG, () -> "Error setting media player volume: ", e);
                }
            }
        }

        /**
         * Ignored once released or when the callback is for a player other than the current one,
         * such as one replaced during restart recovery. It reports whole seconds and that value
         * plus one: a 15 400 ms video gives 15 and 16. Then it asks VideoHelper to start, which
         * succeeds only if a surface is already bound.
         */
        private void onPrepared(MediaPlayer player) {
            if (released || mediaPlayer != player) {
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_onPrepared ignored for released session"
                );
                return;
            }
            isPrepared = true;
            int totalSeconds = mediaPlayer.getDuration() / 1000;
            int completeSeconds = totalSeconds + 1;
            LogUtil.iP(
                    placeId,
                    TAG,
                    () -> "VideoHelper_onPrepared: " + completeSeconds
            );
            if (mediaInterface != null) {
                mediaInterface.onPrepared(totalSeconds, completeSeconds);
            }
            applyMuteState();
            VideoHelper.this.onSessionPlaybackReady(placeId, this, "onPrepared");
        }

        /**
         * Counts errors for the current player and gives up focus. The fourth error (4 > 3)
         * releases the session and returns true. Below that, it clears isPrepared, forwards the
         * codes and returns false, which lets MediaPlayer go on to call the completion listener,
         * so onCompletion then marks the video complete.
         */
        private boolean onError(MediaPlayer player, int what, int extra) {
            if (released || mediaPlayer != player) {
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_onError ignored for stale session, what=" + what + ", extra=" + extra
                );
                return true;
            }
            errorCount++;
            String parseError = VideoHelper.this.parseMediaPlayerError(what, extra);
            LogUtil.eP(
                    placeId,
                    TAG,
                    () -> "VideoHelper_onError #" + errorCount + ": " + parseError + ", placeId=" + placeId
            );
            abandonAudioFocusIfNeeded();
            if (errorCount > MAX_ERROR_COUNT) {
                LogUtil.eP(
                        placeId,
                        TAG,
                        () -> "Error count exceeded(" + errorCount + "), releasing player and handled internally"
                );
                releaseInternal();
                return true;
            }
            isPrepared = false;
            if (mediaInterface != null) {
                mediaInterface.onError(what, extra);
            }
            return false;
        }

        /**
         * Marks completion, reports the duration in whole seconds and abandons focus. It clears
         * isAvailable, so tryStartPlayback refuses until a surface is bound again. Since a player
         * set to loop does not report completion, this runs only for auto-close sessions or after
         * an error.
         */
        private void onCompletion(MediaPlayer player) {
            if (released || mediaPlayer != player) {
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_onCompletion ignored for stale session"
                );
                return;
            }
            videoPlayComplete = true;
            if (mediaPlayer != null) {
                int duration = mediaPlayer.getDuration() / 1000;
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_onCompletion: " + duration
                );
                if (mediaInterface != null) {
                    mediaInterface.onComplete(duration);
                }
                isAvailable = false;
                abandonAudioFocusIfNeeded();
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureAvailable");
            setSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            try {
                isAvailable = false;
                isPrepared = false;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception ignored) {
                    }
                    position = mediaPlayer.getCurrentPosition();
                }
                if (!videoPlayComplete && textureView != null && isSystemTriggered()) {
                    LogUtil.iP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_onDestroyed, System callback "
                    );
                    if (mediaInterface != null) {
                        mediaInterface.onError(VideoHelper.SYSTEM_ERROR_UNKNOWN, VideoHelper.SYSTEM_ERROR_UNKNOWN);
                    }
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureDestroyed:", e);
                e.printStackTrace();
            }
            LogUtil.iP(
                    placeId,
                    TAG,
                    () -> "VideoHelper_onDestroyed: " + position
            );
            // Returning true lets TextureView release the SurfaceTexture itself. The
            // Surface wrapping it is released later by setSurface or releaseInternal.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (!printUpdated) {
                printUpdated = true;
                LogUtil.iP(
                        placeId,
                        TAG,
                        () -> "VideoHelper_onSurfaceTextureUpdated"
                );
            }
            if (!videoPlayComplete) {
                setSurface(surface);
            }
        }

        /**
         * A Surface left from a lost binding (isAvailable false) is released and replaced by one
         * wrapping the given texture; while bound, nothing happens. After binding, it asks
         * VideoHelper to start.
         */
        private void setSurface(SurfaceTexture surfaceTexture) {
            if (released) {
                return;
            }
            if (!isAvailable && surface != null) {
                try {
                    surface.release();
                    surface = null;
                } catch (Exception exception) {
                    LogUtil.eP(
                            placeId,
                            TAG,
                            () -> "Error releasing old surface: ",
                            exception
                    );
                }
            }
            if (surface == null) {
                surface = new Surface(surfaceTexture);
                try {
                    if (mediaPlayer != null && surface.isValid()) {
                        isAvailable = true;
                        mediaPlayer.setSurface(surface);
                        applyMuteState();
                        LogUtil.iP(
                                placeId,
                                TAG,
                                () -> "VideoHelper_setSurface start, position: " + position
                        );
                        VideoHelper.this.onSessionPlaybackReady(placeId, this, "setSurface");
                        // Cleared after the start attempt, so a later start begins at 0 unless
                        // pause or updateCurrentPosition sets a new offset.
                        position = 0;
                    }
                } catch (Exception e) {
                    LogUtil.eP(
                            placeId,
                            TAG,
                            () -> "VideoHelper_setSurface:",
                            e
                    );
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Operations VideoHelper forwards to a session; PlayerSession treats the positions passed to
     * reStart and updateCurrentPosition as milliseconds.
     */
    public interface SessionController {
        void init();

        void start(String reason);

        void reStart(int position);

        void pause();

        int getCurrentPositionSeconds();

        int getCurrentPositionMs();

        void updateCurrentPosition(int position);

        boolean isPlaying();

        boolean isMute();

        boolean isVideoPlayComplete();

        String getScene();

        boolean matchScene(String scene);

        /**
         * Final teardown; PlayerSession ignores later start requests and player callbacks.
         */
        void releaseInternal();

        void syncMuted(boolean isMute);

        void toggleMute();
    }

    /**
     * create runs while VideoHelper holds playbackLock, before the old session is released; setup
     * follows through SessionController.init outside the lock.
     */
    public interface SessionFactory {
        SessionController create(
                Context context,
                String placementId,
                String scene,
                boolean isAutoClose,
                TextureView textureView,
                String sourceVideoUrl,
                String localVideoPath,
                MediaInterface mediaInterface,
                boolean mute
        );
    }

    /**
     * Compares characters whatever the CharSequence type; two nulls are equal through the identity
     * check, a single null is not.
     */
    private static boolean stringEquals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        // 直接委托给 String 实现
        return a.toString().contentEquals(b);
    }

}
