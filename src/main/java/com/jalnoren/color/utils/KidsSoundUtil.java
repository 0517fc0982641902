/*
 * Plays short sound effects by resource id through MediaPlayer and files each playing sound under
 * a key taken from the page that asked for it. play applies the registered predicates and a
 * per-sound play cap, files a new Player, and hands creation and start to the sub loop.
 * Completion, errors and page pauses all go through Player.stop, which posts the release to the
 * main thread and then removes the Player from its list. A static slot remembers the latest
 * player, so a new sound stops the previous one unless the new sound's id is pinned.
 */
package com.jalnoren.color.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能：音效工具
 */
public class KidsSoundUtil implements Application.ActivityLifecycleCallbacks {
    public static KidsSoundUtil kidsSoundUtil;
    /**
     * Players filed by the page key (an activity's toString, or "" when no page is known); the
     * copy-on-write lists let a pause iterate a list while players remove themselves from it.
     */
    public final ConcurrentHashMap<Object, CopyOnWriteArrayList<Player>> kidsSoundUtilHashMap;
    /**
     * How many times each capped sound has played so far; only ids with a positive cap are
     * counted.
     */
    public final SparseIntArray soundPlayNumMap;
    /**
     * Per-sound play limits; an id missing from the array reads as 0, which means no limit.
     */
    public final SparseIntArray soundsCanPlayNumMap;
    /**
     * Predicates consulted in order by play; the first that returns false cancels the sound.
     */
    public final ArrayList predicates;
    /**
     * Ids of sounds whose start does not stop the previously playing player.
     */
    public static final HashSet pinnedIds = new HashSet();
    public Player player;

    public KidsSoundUtil() {
        kidsSoundUtilHashMap = new ConcurrentHashMap<>();
        soundPlayNumMap = new SparseIntArray();
        soundsCanPlayNumMap = new SparseIntArray();
        predicates = new ArrayList();
        Context context = BBHelper.getAppContext();
        // Lifecycle callbacks can only be registered on an Application; with any other kind of app
        // context, pauses never stop sounds.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Lazily creates the single instance; the first call also registers the lifecycle callbacks.
     */
    public static KidsSoundUtil getInstance() {
        if (kidsSoundUtil == null) {
            synchronized (KidsSoundUtil.class) {
                if (kidsSoundUtil == null) {
                    kidsSoundUtil = new KidsSoundUtil();
                }
            }
        }
        return kidsSoundUtil;
    }

    public final void play(final int soundId, Object context) {
        try {
            // TextUtils.isEmpty(null) is true, so this guard comes down to soundId != 0: a zero id
            // plays nothing.
            if (soundId != 0 || !TextUtils.isEmpty(null)) {
                Iterator iterator = predicates.iterator();
                while (iterator.hasNext()) {
                    Predicate predicate = (Predicate) iterator.next();
                    if (!predicate.matches(soundId)) {
                        return;
                    }
                }

                // Cap check example: with a cap of 3 and 2 plays so far, playNum becomes 3 and is
                // stored below; the next call sees 3 >= 3 and returns.
                int playNum = 0;
                if (soundId != 0) {
                    int canPlayNum = soundsCanPlayNumMap.get(soundId);
                    if (canPlayNum > 0) {
                        playNum = soundPlayNumMap.get(soundId);
                        if (playNum >= canPlayNum) {
                            return;
                        }
                        ++playNum;
                    }
                }
                // Without an explicit context, the current activity from ActivityManager is used.
                if (context == null) {
                    context = ActivityManager.getInstance().getCurrentActivity();
                }

                // A Context is reduced to its toString so the key matches what onActivityPaused
                // looks up; other non-null objects are used as keys unchanged.
                if (context instanceof Context) {
                    context = context.toString();
                } else if (context == null) {
                    context = "";
                }

                CopyOnWriteArrayList<Player> list = kidsSoundUtilHashMap.get(context);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    kidsSoundUtilHashMap.put(context, list);
                }

                // The play count is stored only after the predicates and the cap have both let the
                // sound through.
                if (playNum > 0) {
                    soundPlayNumMap.put(soundId, playNum);
                }

                Player player;
                if (TextUtils.isEmpty(null)) {
                    player = new Player();
                    player.released = false;
                    player.soundId = soundId;
                } else {
                    player = new Player();
                    player.released = false;
                }

                // The removal callback keeps the same key, so stopping the player removes it from
                // exactly this list.
                player.playCallback = new PlayerRemoveRunnable(this, context, player);
                list.add(player);
                // Creation and start happen on the sub loop; play returns without waiting for
                // them.
                KidsThreadUtil.runOnSubLoop(new PlayerStartRunnable(this, soundId, player));
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
    }

    /**
     * One playback. released turns true the first time stop is scheduled; later stop calls then do
     * nothing, and a start that has not yet run is skipped.
     */
    public static class Player {
        public int soundId;
        public boolean released;
        public MediaPlayer mediaPlayer;
        public static MediaPlayer sharedMediaPlayer;
        private static Player sharedOwner;
        public PlayerRemoveRunnable playCallback;

        /**
         * Schedules the release on the main thread at most once; with cb true, the removal
         * callback runs after the release.
         */
        public final void stop(final boolean cb) {
            if (!released && playCallback != null) {
                KidsThreadUtil.postToMain(new PlayerStopRunnable(this, cb));
                released = true;
            }

        }

        /**
         * Creates the MediaPlayer from the sound's raw resource id with the module context. It
         * stops the previous owner of the shared slot unless this sound is pinned, then takes the
         * slot and installs the completion and error listeners. If create returns null, the
         * listener call throws, the catch returns null, and the caller stops the player.
         */
        public final MediaPlayer createMediaPlayer() {
            MediaPlayer mediaPlayer = null;
            int soundId = this.soundId;

            try {
                if (!TextUtils.isEmpty(null)) {
                    mediaPlayer = MediaPlayer.create(BBModuleManager.getContext(), Uri.parse(null));
                } else {
                    mediaPlayer = MediaPlayer.create(BBModuleManager.getContext(), soundId);
                }

                // 切换音效时停止并释放上一个播放器，固定的音效除外
                if (sharedMediaPlayer != null && !pinnedIds.contains(soundId)) {
                    Player oldOwner = sharedOwner;
                    // A player never stops itself through the shared slot.
                    if (oldOwner != null && oldOwner != this) {
                        oldOwner.stop(true);
                    }
                }

                sharedMediaPlayer = mediaPlayer;
                sharedOwner = this;
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
                return mediaPlayer;
            }

            return mediaPlayer;
        }
    }

    public interface CallBack {
    }

    /**
     * Gate checked by play for every sound; returning false vetoes the sound.
     */
    public interface Predicate {
        boolean matches(int soundId);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Stopping is queued on the sub loop; each player then posts its own release back to the
        // main thread.
        KidsThreadUtil.runOnSubLoop(new PageSoundsStopRunnable(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    /** Removes a finished player from the list it was filed under. */
    public static class PlayerRemoveRunnable implements Runnable {
        public final KidsSoundUtil util;
        public final Object key;
        public final Player player;

        public PlayerRemoveRunnable(KidsSoundUtil util, Object key, Player player) {
            this.util = util;
            this.key = key;
            this.player = player;
        }

        @Override
        public void run() {
            CopyOnWriteArrayList<Player> list = util.kidsSoundUtilHashMap.get(key);
            if (list != null) {
                list.remove(player);
            }
        }
    }

    /** On the sub loop: creates the player's MediaPlayer and starts it, unless already stopped. */
    public static class PlayerStartRunnable implements Runnable {
        public final KidsSoundUtil util;
        public final int soundId;
        public final Player player;

        public PlayerStartRunnable(KidsSoundUtil util, int soundId, Player player) {
            this.util = util;
            this.soundId = soundId;
            this.player = player;
        }

        @Override
        public void run() {
            // A stop issued between play and this run has already set released, so no MediaPlayer
            // is ever created for this player.
            if (player.released) {
                return;
            }
            MediaPlayer mediaPlayer = player.createMediaPlayer();
            if (mediaPlayer == null) {
                player.stop(true);
                return;
            }
            player.mediaPlayer = mediaPlayer;
            mediaPlayer.start();
        }
    }

    /** On the main thread: stops and releases the player's MediaPlayer, then runs its callback when asked. */
    public static class PlayerStopRunnable implements Runnable {
        public final Player player;
        public final boolean cb;

        public PlayerStopRunnable(Player player, boolean cb) {
            this.player = player;
            this.cb = cb;
        }

        @Override
        public void run() {
            // The field is cleared before the stop, so this player's MediaPlayer is released
            // through it only once.
            MediaPlayer mediaPlayer = player.mediaPlayer;
            player.mediaPlayer = null;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                    KidsLogUtil.printException(e);
                }
            }
            if (cb && player.playCallback != null) {
                player.playCallback.run();
            }
        }
    }

    /** A playback error ends the player like a completion. */
    public static class PlayerErrorListener implements MediaPlayer.OnErrorListener {
        public final Player player;

        public PlayerErrorListener(Player player) {
            this.player = player;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            player.stop(true);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    }

    public static class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
        public final Player player;

        public PlayerCompletionListener(Player player) {
            this.player = player;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            player.stop(true);
        }
    }

    /** When a page pauses, the sounds it started are stopped. */
    public static class PageSoundsStopRunnable implements Runnable {
        public final KidsSoundUtil util;
        public final Activity activity;

        public PageSoundsStopRunnable(KidsSoundUtil util, Activity activity) {
            this.util = util;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Looks up the same key that play derives from a Context, so only sounds started for
            // this page are stopped.
            CopyOnWriteArrayList<Player> list = util.kidsSoundUtilHashMap.get(activity.toString());
            if (list != null) {
                for (Player player : list) {
                    player.stop(true);
                }
            }
        }
    }
}
