/*
 * Plays one audio stream per placement ID, each in its own AudioSession wrapping a MediaPlayer
 * that is prepared asynchronously. init replaces any session for the placement, releasing the old
 * one, and starts preparation. start, pause and release act on the current session, and playback
 * completion releases it. A per-placement paused flag records the last requested state, so that
 * when preparation finishes the session starts only if it is still current and not paused. Both
 * maps are guarded by playbackLock, while MediaPlayer calls run outside it.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AudioHelper {
    private static final String TAG = "Audio";
    /**
     * Guards sessionMap and pausedPlacementMap together; no MediaPlayer call is made while it is
     * held.
     */
    private final Object playbackLock = new Object();
    /**
     * Map<PlacementId, AudioSession>
     */
    private final Map<String, AudioSession> sessionMap = new HashMap<>();
    /**
     * Last requested state per placement: true after pause, false after start, removed on release;
     * a missing entry counts as not paused.
     */
    private final Map<String, Boolean> pausedPlacementMap = new HashMap<>();

    public static AudioHelper getDefault() {
        return SingletonHolder.getInstance();
    }

    public void init(Context context, String placementId, String mediaUrl, MediaInterface mediaInterface) {
        if (isEmpty(placementId)) {
            return;
        }
        AudioSession oldSession;
        AudioSession newSession;
        // Removal and insertion share one lock hold, so a concurrent getSession sees either the
        // old or the new session, never neither.
        synchronized (playbackLock) {
            oldSession = sessionMap.remove(placementId);
            newSession = new AudioSession(placementId, mediaUrl, mediaInterface);
            sessionMap.put(placementId, newSession);
        }
        // The old player is released outside the lock; its late prepare callback, if any, finds
        // released set and is ignored.
        if (oldSession != null) {
            oldSession.releaseInternal();
        }
        // init leaves the paused flag alone, so a placement paused before re-init stays paused and
        // will not start on prepare until start is called.
        newSession.init();
    }

    public void start(String placementId) {
        if (isEmpty(placementId)) {
            return;
        }
        // The flag is cleared before asking the session to start, so if preparation is still
        // running, onSessionPrepared sees not-paused and begins playback then.
        setPaused(placementId, false);
        AudioSession session = getSession(placementId);
        if (session != null) {
            session.start();
        }
    }

    public void pause(String placementId) {
        if (isEmpty(placementId)) {
            return;
        }
        // Example: init, then pause before preparation ends, sets paused true while session.pause
        // only logs; onPrepared then skips starting, and a later start clears the flag and plays.
        setPaused(placementId, true);
        AudioSession session = getSession(placementId);
        if (session != null) {
            session.pause();
        }
    }

    public void release(String placementId) {
        if (isEmpty(placementId)) {
            return;
        }
        AudioSession session = getSession(placementId);
        if (session == null) {
            clearPaused(placementId);
            return;
        }
        clearPaused(placementId);
        // Removal checks identity, so if init has already mapped a newer session for this
        // placement, that newer one stays.
        removeSession(placementId, session);
        session.releaseInternal();
    }

    private AudioSession getSession(String placementId) {
        synchronized (playbackLock) {
            return sessionMap.get(placementId);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private boolean isPaused(String placementId) {
        synchronized (playbackLock) {
            Boolean paused = pausedPlacementMap.get(placementId);
            return paused != null && paused;
        }
    }

    private void removeSession(String placementId, AudioSession session) {
        synchronized (playbackLock) {
            if (sessionMap.get(placementId) == session) {
                sessionMap.remove(placementId);
            }
        }
    }

    private void setPaused(String placementId, boolean paused) {
        synchronized (playbackLock) {
            pausedPlacementMap.put(placementId, paused);
        }
    }

    private void clearPaused(String placementId) {
        synchronized (playbackLock) {
            pausedPlacementMap.remove(placementId);
        }
    }

    /**
     * Runs from the prepare callback. The paused check honors a pause requested during
     * preparation, and the identity check drops a session that was replaced or removed from the
     * map.
     */
    private void onSessionPrepared(String placementId, AudioSession audioSession) {
        if (isPaused(placementId)) {
            LogUtil.iP(placementId, AudioHelper.TAG, () -> pausedSkipText());
            return;
        }
        if (getSession(placementId) != audioSession) {
            LogUtil.iP(placementId, AudioHelper.TAG, () -> staleSessionText());
            return;
        }
        audioSession.start();
    }

    private static String pausedSkipText() {
        return "AudioHelper_onPrepared skipped, target state is paused";
    }

    private static String staleSessionText() {
        return "AudioHelper_onPrepared ignored for stale session";
    }

    private static void dispatchSessionPrepared(AudioHelper audioHelper,
                                                String placementId, AudioSession audioSession) {
        audioHelper.onSessionPrepared(placementId, audioSession);
    }

    public static class SingletonHolder {
        private static final AudioHelper instance = new AudioHelper();

        private SingletonHolder() {
        }

        public static AudioHelper getInstance() {
            return instance;
        }
    }

    /**
     * To avoid out of order callbacks
     */
    public final class AudioSession {
        private final String placeId;
        private final String audioUrl;
        private final MediaInterface mediaInterface;
        private MediaPlayer mediaPlayer;
        /**
         * True from a successful start until pause or release; start checks it to avoid starting
         * twice.
         */
        private boolean playing; // 播放状态，播放中
        private boolean released;
        /**
         * True from prepareAsync until the prepare callback or release; volatile makes each write
         * visible to other threads reading it.
         */
        private volatile boolean preparing; // 准备好前

        private AudioSession(String placeId, String audioUrl, MediaInterface mediaInterface) {
            this.placeId = placeId;
            this.audioUrl = audioUrl;
            this.mediaInterface = mediaInterface;
        }

        private void init() {
            initMediaPlayer();
        }

        private void initMediaPlayer() {
            LogUtil.iP(placeId, TAG, () -> playText());
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setOnPreparedListener(new PreparedListener());
                mediaPlayer.setOnErrorListener(new ErrorListener());
                mediaPlayer.setOnCompletionListener(new CompletionListener());
                mediaPlayer.prepareAsync();
                // Set only after prepareAsync returns; if any earlier step throws, preparing stays
                // false and the error goes to handleError instead of waiting for a callback.
                preparing = true;
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
                handleError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }

        private void start() {
            try {
                // While preparing, start only logs; playback then begins from onSessionPrepared.
                if (!playing && !preparing && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    LogUtil.iP(placeId, TAG, () -> startText());
                    mediaPlayer.start();
                    playing = true;
                } else {
                    if (preparing) {
                        LogUtil.iP(placeId, TAG, () -> startWaitingText());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void pause() {
            try {
                if (playing && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtil.iP(placeId, TAG, () -> pausePlayingText());
                    mediaPlayer.pause();
                    playing = false;
                } else if (preparing) {
                    LogUtil.iP(placeId, TAG, () -> pausePreparingText());
                    playing = false;
                }
                else {
                    LogUtil.iP(placeId, TAG, () -> pauseNotExecutedText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void releaseInternal() {
            // Set first so that a prepare callback arriving after release is ignored by
            // handlePrepared.
            released = true;
            LogUtil.iP(placeId, TAG, () -> releaseText());
            try {
                if (mediaPlayer != null) {
                    // Wrapped on its own so that release is still called if stop throws for a
                    // player in a state where stopping is not allowed.
                    try {
                        mediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            preparing = false;
            playing = false;
        }

        private String playText() {
            return "AudioHelper_play: " + audioUrl;
        }

        private String pausePlayingText() {
            return "AudioHelper_pause, playing:" + playing + ",mediaPlayer isPlaying:" + mediaPlayer.isPlaying();
        }

        private String pausePreparingText() {
            return "AudioHelper_pause preparing:" + preparing;
        }

        private String pauseNotExecutedText() {
            return "AudioHelper_pause has not excute, playing:" + playing + ",mediaPlayer isPlaying:" + (mediaPlayer != null ? mediaPlayer.isPlaying() : "null");
        }

        private String preparedText() {
            return "AudioHelper_onPrepared";
        }

        private String startText() {
            return "AudioHelper_start";
        }

        private String startWaitingText() {
            return "AudioHelper_start waiting prepare";
        }

        private String releasePreparedText() {
            return "AudioHelper_onPrepared ignored for released session";
        }

        private String releaseText() {
            return "AudioHelper_release";
        }

        private void handlePrepared(MediaPlayer player) {
            LogUtil.iP(placeId, TAG, () -> preparedText());
            preparing = false;
            // The player comparison ignores callbacks from a player this session no longer holds.
            if (released || mediaPlayer != player) {
                LogUtil.iP(placeId, AudioHelper.TAG, () -> releasePreparedText());
                return;
            }
            dispatchSessionPrepared(AudioHelper.this, placeId, this);
        }

        private String errorText(int what, int extra) {
            return "AudioHelper_onError what:" + what + ",extra：" + extra;
        }

        private boolean handleError(MediaPlayer player, int what, int extra) {
            LogUtil.iP(placeId, TAG, () -> errorText(what, extra));
            if (mediaInterface != null) {
                mediaInterface.onError(what, extra);
            }
            // Returning false from a MediaPlayer error callback makes the player also call the
            // completion listener, so a playback error ends in release of the placement; the
            // direct call from initMediaPlayer triggers no completion.
            return false;
        }

        private String completionText() {
            return "AudioHelper_onCompletion";
        }

        private void handleCompletion(MediaPlayer player) {
            LogUtil.iP(placeId, TAG, () -> completionText());
            // Releases the session currently mapped to this placement and clears its paused flag.
            AudioHelper.this.release(placeId);
        }

        /**
         * Inner, non-static listeners, so each callback reaches the session that registered it.
         */
        private class PreparedListener implements MediaPlayer.OnPreparedListener {
            @Override
            public void onPrepared(MediaPlayer player) {
                AudioSession.this.handlePrepared(player);
            }
        }

        private class ErrorListener implements MediaPlayer.OnErrorListener {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                return AudioSession.this.handleError(player, what, extra);
            }
        }

        private class CompletionListener implements MediaPlayer.OnCompletionListener {
            @Override
            public void onCompletion(MediaPlayer player) {
                AudioSession.this.handleCompletion(player);
            }
        }
    }
}
