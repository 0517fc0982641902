/*
 * Plays sound files through a map of keyed MediaPlayer subclasses and measures sound lengths with
 * a reusable MediaPlayer. play picks a free integer key, registers the player under it, loads the
 * source chosen by resolveSourceType and starts playback. The key is returned so that stop can
 * later find and release that player, while stopAll releases every player. A completion listener
 * tied to the same key removes non-looping players once they finish. getSoundDuration borrows a
 * cached player, loads the same kinds of sources and hands the player back to the cache after
 * success.
 */
package com.jalnoren.plugin.gameroute.gamesound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameSoundsCore {
    public static GameSoundsCore instance;
    public HashMap players;
    public Context context;

    /**
     * Creates the instance under a class lock and fills in context and players before assigning
     * it, so callers get both fields set.
     */
    public static GameSoundsCore getInstance() {
        if (instance == null) {
            synchronized (GameSoundsCore.class) {
                if (instance == null) {
                    GameSoundsCore core = new GameSoundsCore();
                    core.context = BBHelper.getAppContext();
                    core.players = new HashMap();
                    instance = core;
                }
            }
        }
        return instance;
    }

    /**
     * Source kinds returned by resolveSourceType; play and getSoundDuration load PATH and DATA by
     * file path and ASSET through the asset manager.
     */
    private static final int SOURCE_TYPE_PATH = 17;
    private static final int SOURCE_TYPE_DATA = 18;
    private static final int SOURCE_TYPE_ASSET = 19;

    /**
     * Checks in order. If the first two "/"-separated segments are both "data", as in
     * "data/data/x/a.mp3", the result is DATA. Otherwise a path containing any of the three cache
     * directory strings gives PATH. Anything else is treated as an asset path.
     */
    public static int resolveSourceType(String path) {
        String[] pathData = path.split("/");
        if ("data".equals(pathData[0])
                && "data".equals(pathData[1])) {
            return SOURCE_TYPE_DATA;
        } else if (path.contains(KidsFileUtil.getRootCacheDir())
                || path.contains(KidsFileUtil.getDataDirCache())
                || path.contains(KidsFileUtil.getExternalCacheDir())) {
            return SOURCE_TYPE_PATH;
        } else {
            return SOURCE_TYPE_ASSET;
        }
    }

    /**
     * 播放或循环播放
     *
     * @param isLoop 是否循环播放
     * @return 播放器key
     */
    public final int play(String path, boolean isLoop) {
        // Returned only if creating the player itself throws.
        int key = 0;
        HashMap players = this.players;
        GameSoundsPlayer jalnoRenSoundsPlayer = null;

        try {
            int playerSize = players != null ? players.size() : 0;
            // Example: with keys {0, 2} the size is 2, which is taken, so the new key becomes 3.
            while (players != null && players.containsKey(playerSize)) {
                playerSize++;
            }
            GameSoundsPlayer mediaPlayer = new GameSoundsPlayer();
            jalnoRenSoundsPlayer = mediaPlayer;

            // The key starts at the map size and moves up past any key still in use.
            mediaPlayer.key = playerSize;
            // The listener keeps the key so it can remove this exact entry when playback ends.
            mediaPlayer.setOnCompletionListener(new JalnoRenSoundOnCompletionListener(mediaPlayer.key));
            // Stored before the source is set; the catch below removes it again if loading fails.
            players.put(mediaPlayer.key, mediaPlayer);

            switch (resolveSourceType(path)) {
                case SOURCE_TYPE_PATH:
                case SOURCE_TYPE_DATA:
                    mediaPlayer.setDataSource(path);
                    break;
                case SOURCE_TYPE_ASSET:
                    // As in getSoundDuration, "assets/" is stripped first.
                    AssetFileDescriptor descriptor = context.getAssets().openFd(path.replace("assets/", ""));
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // The descriptor is closed as soon as the data source has been set from it.
                    descriptor.close();
                    break;
            }
            // Prepare is synchronous, so looping and start apply only after loading succeeds.
            mediaPlayer.prepare();

            mediaPlayer.setLooping(isLoop);
            mediaPlayer.start();
        } catch (Exception exception) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            exception.printStackTrace();
            // Undoes the earlier registration so that a failed load leaves no entry in the map.
            if (jalnoRenSoundsPlayer != null && players != null) {
                players.remove(jalnoRenSoundsPlayer.key);
                jalnoRenSoundsPlayer.release();
            }
        }
        return jalnoRenSoundsPlayer != null ? jalnoRenSoundsPlayer.key : key;
    }

    /**
     * 停止所有声音播放
     */
    public final void stopAll() {
        MediaPlayer mediaPlayer;
        // Does nothing when the map is absent or empty.
        if (this.players != null && !players.isEmpty()) {
            Iterator its = players.entrySet().iterator();

            while (its.hasNext()) {
                Map.Entry entry = (Map.Entry) its.next();
                int key = ((Integer) entry.getKey()).intValue();
                mediaPlayer = (GameSoundsPlayer) players.get(Integer.valueOf(key));
                if (null != mediaPlayer) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    // Entries are removed through the iterator, which avoids a
                    // ConcurrentModificationException while the map is being walked.
                    its.remove();
                }
            }
            // Also drops any remaining entries, such as those whose value was null.
            players.clear();
        }
    }

    /**
     * 停止指定key的声音播放
     */
    public final void stop(int key) {
        MediaPlayer mediaPlayer;
        if (this.players != null && !players.isEmpty()) {
            Integer intKey = Integer.valueOf(key);
            // An unknown key does nothing; a player that is found is stopped, released and
            // removed.
            mediaPlayer = (GameSoundsPlayer) players.get(intKey);
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
                players.remove(intKey);
                System.out.println("--bb-- stopSound key:" + key + ", hashmap.size:" + players.size());
            }
        }
    }


    public interface MediaPlayerOnCompletionListener {
    }


    /**
     * 播放完成回调
     */
    public class JalnoRenSoundOnCompletionListener implements MediaPlayer.OnCompletionListener {
        public final int playerKey;

        public JalnoRenSoundOnCompletionListener(int playerKey) {
            this.playerKey = playerKey;
        }

        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {

            try {
                // Looping players are left alone. A finished non-looping player is released and
                // dropped from the outer instance's map by its key.
                if (!mediaPlayer.isLooping()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    players.remove(Integer.valueOf(this.playerKey));

                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * {@link MediaPlayer} 实例持有，获取声音时长时复用
     */
    public static class MediaPayerForGetSoundLengthHolder {
        /**
         * Shared slot holding at most one idle MediaPlayer for duration queries; every access goes
         * through the class lock.
         */
        public static MediaPlayer cachedPlayer;
    }

    /**
     * 声音时长获取
     */
    public final float getSoundDuration(String path) throws IOException {
        MediaPlayer mediaPlayer;
        // Taking the player and nulling the slot in one step means two concurrent calls never
        // share a player, because the second call creates its own.
        synchronized (MediaPayerForGetSoundLengthHolder.class) {
            mediaPlayer = MediaPayerForGetSoundLengthHolder.cachedPlayer;
            MediaPayerForGetSoundLengthHolder.cachedPlayer = null;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
        }
        float duration;
        try {
            // Reset clears any earlier source so that the reused player can accept a new one.
            mediaPlayer.reset();
            switch (resolveSourceType(path)) {
                case SOURCE_TYPE_PATH:
                case SOURCE_TYPE_DATA:
                    mediaPlayer.setDataSource(path);
                    break;
                case SOURCE_TYPE_ASSET:
                    String assetsPath = path.replace("assets/", "");
                    AssetFileDescriptor descriptor = context.getAssets().openFd(assetsPath);
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    break;
            }
            mediaPlayer.prepare();
            // MediaPlayer reports milliseconds, so a 2.5 s clip gives 2500.0.
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            // A failed player is released rather than cached, and the exception is passed on to
            // the caller.
            mediaPlayer.release();
            throw e;
        } catch (RuntimeException e) {
            mediaPlayer.release();
            throw e;
        }
        //回收复用
        synchronized (MediaPayerForGetSoundLengthHolder.class) {
            try {
                MediaPlayer player = MediaPayerForGetSoundLengthHolder.cachedPlayer;
                // The player goes back into the slot only if the slot is empty; otherwise this
                // extra player is released, so at most one idle player is kept.
                if (player == null || mediaPlayer == player) {
                    mediaPlayer.reset();
                    MediaPayerForGetSoundLengthHolder.cachedPlayer = mediaPlayer;
                } else {
                    mediaPlayer.release();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return duration;
    }
}
