/*
 * Plays one looping background track from the app assets on a MediaPlayer held by a singleton.
 * play, pause and release each hand the player work to KidsThreadUtil's sub loop. The hasCallPlay
 * flag is set on the calling thread and keeps repeated play calls from queueing extra tasks before
 * the first one runs. playEnable gates starting, and the player is created lazily and rebuilt
 * after release.
 */
package com.jalnoren.managers;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;

/**
 * 描述：播放本地音效
 */
public class HomeBgmManager {

    private MediaPlayer mediaPlayer;
    private boolean playEnable = true;
    /**
     * 决定线程是否执行 ，防止线程堆积
     */
    private boolean hasCallPlay = false;

    private volatile static HomeBgmManager INSTANCE;

    public static HomeBgmManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeBgmManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeBgmManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * If the asset cannot be opened, the player is returned without a data source, and the later
     * prepare in play throws and is logged. The descriptor is closed in finally once setDataSource
     * has used it.
     */
    protected MediaPlayer initPlayer() {
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = BBModuleManager.getContext().getAssets().openFd("world_main/world_main_bg_music.mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        } finally {
            IOUtil.close(afd);
        }
        return player;
    }

    public void pause() {
        KidsThreadUtil.runOnSubLoop(() -> {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception e) {
                        KidsLogUtil.printStackTrace(e);
                    }

                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        });
        // Cleared on the calling thread right away, so a play call made just after pause can queue
        // a new task even before the pause task has run.
        hasCallPlay = false;
    }

    public void play() {
        if (hasCallPlay) return;
        // The user's BGM setting is checked before the flag is set, so a disabled setting leaves
        // no play marked as pending.
        if (!UserManager.isBgmOn()) return;
        hasCallPlay = true;
        KidsThreadUtil.runOnSubLoop(() -> {
            if (mediaPlayer == null) {
                try {
                    mediaPlayer = initPlayer();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            // A task queued before setPlayEnable(false) still creates and prepares the player but
            // does not start it.
            if (playEnable) {
                try {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            hasCallPlay = false;
        });
    }

    public void release() {
        if (mediaPlayer != null) {
            final MediaPlayer tempPlayer = mediaPlayer;
            // The field is cleared before the task runs, so a following play builds a fresh player
            // while the old one is stopped and released on the sub loop.
            mediaPlayer = null;
            KidsThreadUtil.runOnSubLoop(() -> {
                try {
                    if (tempPlayer.isPlaying()) {
                        tempPlayer.stop();
                    }
                    tempPlayer.release();
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            });
        }
        hasCallPlay = false;
    }

    public void setPlayEnable(boolean enable) {
        playEnable = enable;
        // Enabling again does not resume playback; a later play call is needed.
        if (!enable) {
            pause();
        }
    }
}
