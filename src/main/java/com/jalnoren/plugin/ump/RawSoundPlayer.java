/*
 * Plays one raw audio resource through a lazily created MediaPlayer. Each public method only
 * schedules its private counterpart through KidsThreadUtil.runOnSubLoop, so all MediaPlayer access
 * happens in those private steps. play creates the player on first use and restarts it from the
 * beginning; pause and resume act only on a player that already exists; stop releases it and
 * clears the field, so the next play builds a new one. Any exception inside a step is caught and
 * ignored.
 */
package com.jalnoren.plugin.ump;

import android.media.MediaPlayer;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;

/**
 * 播放 raw 文件夹里的媒体资源
 */
public class RawSoundPlayer {

    /**
     * 资源ID
     */
    @RawRes
    int rawResId;

    /**
     * MediaPlayer
     */
    @Nullable
    private MediaPlayer mediaPlayer;

    public RawSoundPlayer(int rawResId) {
        this.rawResId = rawResId;
    }

    /**
     * 执行播放
     */
    private void startPlayback() {
        try {
            if (mediaPlayer == null) {
                // If MediaPlayer.create returns null, the next call throws and is caught, so
                // nothing plays and the next play tries to create the player again.
                mediaPlayer = MediaPlayer.create(BBModuleManager.getContext(), rawResId);
            }
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * 终止播放
     */
    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        KidsThreadUtil.runOnSubLoop(this::startPlayback);
    }

    /**
     * 停止播放
     */
    public void stop() {
        KidsThreadUtil.runOnSubLoop(this::releasePlayer);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        KidsThreadUtil.runOnSubLoop(this::resumePlayback);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        KidsThreadUtil.runOnSubLoop(this::pausePlayback);
    }
}
