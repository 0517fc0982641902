/*
 * Plays and controls game sounds using one GameSoundsPlayer per sound, kept in a map keyed by an
 * integer id. playSound returns that id, and the pause, resume, stop, volume and is-playing calls
 * look it up. Each source is opened either by path or from the app assets, as chosen by
 * PathUtil.checkPath. A per-player peoplePause flag is set by explicit pause calls and cleared by
 * resume calls, so the lifecycle pause and resume leave deliberately paused sounds alone.
 * Non-looping players remove themselves from the map when they finish, and duration lookups use a
 * separate reused MediaPlayer or a MediaMetadataRetriever.
 */
package com.jalnoren.utils.gamesound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jalnoren.utils.MediaPlayerOnCompletionListener;
import com.jalnoren.utils.PathUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 提供播放声音
 */
public class GameSoundsCore {


    /**
     * Single instance, created on first use by getInstance.
     */
    private static GameSoundsCore INSTANCE;

    /**
     * Application context from BBModuleManager, used only to open asset file descriptors.
     */
    private Context mContext;

    private GameSoundsCore() {
        this.mContext = BBModuleManager.getContext();
        playerHashMap = new HashMap<>();
    }

    /**
     * The outer check skips locking once the instance exists; the inner one keeps two threads that
     * both saw null from building two cores.
     */
    public static GameSoundsCore getInstance() {
        if (INSTANCE == null) {
            synchronized (GameSoundsCore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GameSoundsCore();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Holds each player from playSound until it is stopped, destroyed, fails to load or finishes
     * without looping. Ids removed here can be handed out again by playSound.
     */
    private HashMap<Integer, GameSoundsPlayer> playerHashMap;

    public void changeAudioVolume(int key, float volume) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            // GameSoundsPlayer is a MediaPlayer subtype, so the entry is read as a plain
            // MediaPlayer. An unknown key gives null and nothing changes.
            MediaPlayer mediaPlayer = playerHashMap.get(key);
            if (mediaPlayer != null) {
                // The same volume goes to the left and right channels.
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    /**
     * Loads the source into a borrowed player only to read its length. MediaPlayer.getDuration
     * reports milliseconds, widened here to float.
     */
    public float getSoundDuration(String dataSource) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        MediaPlayer mediaPlayer = MediaPayerForGetSoundLengthHolder.getMediaPlayer();
        if (mediaPlayer == null) {
            return 0;
        }
        // reset puts a reused player back into the idle state, so setDataSource is accepted after
        // an earlier load.
        mediaPlayer.reset();
        try {
        switch (PathUtil.checkPath(dataSource)) {
            case 17:
            case 18:
                // 直接按文件路径读取
                mediaPlayer.setDataSource(dataSource);
                break;
            case 19:
                // assets 内的文件
                dataSource = StringUtils.replace(dataSource, "assets/", "");
                // openFd takes paths relative to the assets root, so every "assets/" occurrence
                // was removed above; "assets/a.mp3" opens "a.mp3".
                AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(dataSource);
                // The descriptor is closed even if setDataSource throws. MediaPlayer allows the
                // caller to close it once that call returns.
                try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                } finally {
                fileDescriptor.close();
                }
                break;
        }
        // prepare blocks the calling thread until the source is parsed, and throws for unreadable
        // data.
        mediaPlayer.prepare();
        return mediaPlayer.getDuration();
        } finally {
            MediaPayerForGetSoundLengthHolder.releaseMediaPlayer(mediaPlayer);
        }
    }

    /**
     * 获取声音的时间长度，单位：ms
     *
     * @param dataSource 声音路径
     * @return 声音的时间长度，单位：ms
     */
    public float getSoundDuration2(String dataSource) throws Exception {
        // try-with-resources closes the retriever on every return or exception.
        try (final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
            switch (PathUtil.checkPath(dataSource)) {
                case 17:
                case 18:
                    // 直接按文件路径读取
                    mediaMetadataRetriever.setDataSource(dataSource);
                    break;
                case 19:
                    // assets 内的文件
                    dataSource = StringUtils.replace(dataSource, "assets/", "");
                    final AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(dataSource);
                    mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    break;
            }
            // The metadata is a decimal string in milliseconds, for example "3200" gives 3200f. It
            // is null or empty when the file reports none, which gives 0.
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return 0;
            }
            return Float.parseFloat(duration);
        }
    }

    /**
     * True only for a registered id whose player is playing now. Paused, unknown or finished
     * one-shot sounds give false.
     */
    public boolean longSoundIsPlaying(int key) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            MediaPlayer mediaPlayer = playerHashMap.get(key);
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
        }
        return false;
    }

    /**
     * Same teardown as stopAllSound: each player is stopped, released and removed through the
     * iterator, which keeps the loop valid. clear then drops any entries whose value was null.
     */
    public void onDestroy() {
        if (playerHashMap != null && !playerHashMap.isEmpty()) {
            Iterator<Map.Entry<Integer, GameSoundsPlayer>> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next().getKey();
                MediaPlayer mediaPlayer = playerHashMap.get(key);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    iterator.remove();
                }
            }
            playerHashMap.clear();
        }
    }

    /**
     * Pauses only players not flagged by pauseSound or pauseAllSound, and leaves the flag
     * unchanged so onResume restarts exactly these players.
     */
    public void onPause() {
        //先暂停	
        if (playerHashMap != null && !playerHashMap.isEmpty()) {
            for (Map.Entry<Integer, GameSoundsPlayer> entry : playerHashMap.entrySet()) {
                GameSoundsPlayer gameSoundsPlayer = entry.getValue();
                if (gameSoundsPlayer != null && !gameSoundsPlayer.isPeoplePause()) {
                    gameSoundsPlayer.pause();
                }
            }
        }
    }

    /**
     * Restarts every player without the explicit-pause flag, so a sound the caller paused stays
     * paused across the lifecycle.
     */
    public void onResume() {
        if (playerHashMap != null && !playerHashMap.isEmpty()) {
            Iterator<Map.Entry<Integer, GameSoundsPlayer>> entryIterator = playerHashMap.entrySet().iterator();
            System.out.println("--bb-- onResume playerHashMap.size:" + playerHashMap.size());
            while (entryIterator.hasNext()) {
                GameSoundsPlayer gameSoundsPlayer = entryIterator.next().getValue();
                if (gameSoundsPlayer != null && !gameSoundsPlayer.isPeoplePause()) {
                    //后恢复
                    gameSoundsPlayer.start();
                }
            }
        }
    }

    /**
     * Pauses every registered player and flags it, so onResume will not restart it; only
     * resumeSound and resumeAllSound clear the flag.
     */
    public void pauseAllSound() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            for (Map.Entry<Integer, GameSoundsPlayer> entry : playerHashMap.entrySet()) {
                Integer key = entry.getKey();
                GameSoundsPlayer mediaPlayer = playerHashMap.get(key);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.setPeoplePause(true);
                }
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public void pauseSound(int key) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            GameSoundsPlayer mediaPlayer = playerHashMap.get(key);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.setPeoplePause(true);
            }
        }
    }

    /**
     * Same as the three-argument form, with no completion callback.
     */
    public int playSound(String fileName, boolean isLoop) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        return playSound(fileName, isLoop, null);
    }

    /**
     * Starts every player and clears its explicit-pause flag, including players that were paused
     * only by onPause.
     */
    public void resumeAllSound() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            for (Map.Entry<Integer, GameSoundsPlayer> entry : playerHashMap.entrySet()) {
                Integer key = entry.getKey();
                GameSoundsPlayer mediaPlayer = playerHashMap.get(key);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    mediaPlayer.setPeoplePause(false);
                }
            }
        }
    }

    public void resumeSound(int key) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            GameSoundsPlayer mediaPlayer = playerHashMap.get(key);
            if (mediaPlayer != null) {
                mediaPlayer.start();
                mediaPlayer.setPeoplePause(false);
            }
        }
    }

    /**
     * Stops and releases all players and empties the map, so every id becomes free again.
     */
    public void stopAllSound() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<Map.Entry<Integer, GameSoundsPlayer>> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next().getKey();
                GameSoundsPlayer mediaPlayer = playerHashMap.get(key);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    iterator.remove();
                }
            }
            playerHashMap.clear();
        }
    }

    /**
     * After removal, a later playSound may hand out this same id.
     */
    public void stopSound(int key) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            GameSoundsPlayer mediaPlayer = playerHashMap.get(key);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                playerHashMap.remove(key);
                System.out.println("--bb-- stopSound key:" + key + ", hashmap.size:" + playerHashMap.size());
            }
        }
    }


    /**
     * The id starts at the map size at call time and skips ids still in use. For example, with ids 0 and 1 registered, the new
     * player gets 2. Loading errors are printed rather than thrown, and the id is still returned.
     */
    public int playSound(String dataSource, boolean isLoop, MediaPlayerOnCompletionListener listener) throws IllegalArgumentException, SecurityException, IllegalStateException {
        // Stays null only if building the player throws, in which case the method returns 0.
        GameSoundsPlayer mediaPlayer = null;
        try {
            // For example, with ids 0 and 2 registered the size is 2, 2 is taken, and the new
            // player gets 3.
            int i = 0;	
            if (playerHashMap != null) {
                i = playerHashMap.size();
                while (playerHashMap.containsKey(i)) {
                    i++;
                }
            }
            mediaPlayer = new GameSoundsPlayer();	
            mediaPlayer.setPLayerId(i);
            mediaPlayer.setSoundName(dataSource);	
            // The listener captures this id so a finished player can remove its own map entry.
            mediaPlayer.setOnCompletionListener(new JalnoRenSoundOnCompletionListener(i, listener));	
            // Registered before loading, and removed again if setDataSource or prepare
            // fails.
            playerHashMap.put(i, mediaPlayer);
            switch (PathUtil.checkPath(dataSource)) {
                case 17:
                case 18:
                    // 直接按文件路径读取
                    mediaPlayer.setDataSource(dataSource);
                    break;
                case 19:
                    // assets 内的文件
                    dataSource = StringUtils.replace(dataSource, "assets/", "");
                    final AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(dataSource);
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    break;
            }
            // prepare is synchronous, so the sound is ready before start. Looping is set before
            // playback begins.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
            // Besides leaving the map, the failed player is released, which frees its native
            // resources.
            if (mediaPlayer != null) {
                playerHashMap.remove(mediaPlayer.getPlayerId());
                mediaPlayer.release();
            }
        }
        return mediaPlayer == null ? 0 : mediaPlayer.getPlayerId();

    }

    /**
     * 使用 MediaPayerForGetSoundLengthHolder 类 持有一个静态的 MediaPayer 静态对象
     * 避免每次进行获取时长的时候，都重新new 一个 MediaPayer
     *
     */
    private static class MediaPayerForGetSoundLengthHolder {
        /**
         * The one idle player kept between duration lookups; it is null while a lookup has
         * borrowed it.
         */
        private static MediaPlayer mediaPlayerCache;

        /**
         * Hands out the cached player and empties the slot, so a concurrent second caller gets a
         * new MediaPlayer instead of sharing one.
         */
        public synchronized static MediaPlayer getMediaPlayer() {
            final MediaPlayer mediaPlayer = mediaPlayerCache;
            mediaPlayerCache = null;
            return mediaPlayer == null ? new MediaPlayer() : mediaPlayer;
        }

        public synchronized static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
            try {
                // Keeps the returned player if the slot is empty. If another borrower has already
                // refilled the slot, this extra player is released instead, so at most one idle
                // player is held.
                if (mediaPlayerCache == null || mediaPlayer == mediaPlayerCache) {
                    mediaPlayer.reset();
                    mediaPlayerCache = mediaPlayer;
                } else {
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Completion and error handler bound to one id. As an inner class it can reach playerHashMap
     * to remove that entry.
     */
    class JalnoRenSoundOnCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private final int soundId;//声音id
        private final MediaPlayerOnCompletionListener mMediaPlayerOnCompletionListener;

        public JalnoRenSoundOnCompletionListener(int soundId, MediaPlayerOnCompletionListener onCompletionListener) {
            this.soundId = soundId;
            this.mMediaPlayerOnCompletionListener = onCompletionListener;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                // Looping players stay registered; only a one-shot sound is stopped, released and
                // removed. The caller's callback runs in either case, after any removal.
                if (!mp.isLooping()) {
                    mp.stop();
                    mp.release();
                    playerHashMap.remove(soundId);
                }
                if (mMediaPlayerOnCompletionListener != null) {
                    mMediaPlayerOnCompletionListener.onCompletion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp != null) {
                try {
                    mp.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}
