/*
 * Plays short sounds from a raw resource id or a URL, grouping players by scope: an Activity's
 * string form, another object, or the empty string. play filters on the calling thread (empty
 * input, predicates, per-id limits, a duplicate already in the scope), adds a Player to its
 * scope's list, then posts playback to KidsThreadUtil's sub loop, where the last started player is
 * released first. A player leaves its list through its completion callback, and pausing an
 * Activity or calling release drops a whole scope. A rejected request reports true to its
 * CallBack, if given.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 *     desc   : 声音工具类,同一类型的音乐同时只能播放一个
 * </pre>
 */
public class KidsSoundUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * 单例实例，使用 volatile 关键字确保多线程环境下的可见性和有序性
     */
    private volatile static KidsSoundUtil INSTANCE;

    /**
     * Scope key to the players queued or playing in it; as a CopyOnWriteArrayList, removals from
     * callbacks on the main thread do not disturb play's iteration.
     */
    private final Map<Object, CopyOnWriteArrayList<Player>> playerMap
            = new ConcurrentHashMap<>();
    /**
     * Per-resource-id play counts; missing ids read as 0. Only play writes them, and nothing here
     * resets them.
     */
    private final SparseIntArray                                    playCountArray = new SparseIntArray();
    private final SparseIntArray                                    playMaxCountArray = new SparseIntArray();
    /**
     * Checked in insertion order on each play; the first false vetoes the sound.
     */
    private final List<Predicate>                                   predicateList  = new ArrayList<>();
    /**
     * Player most recently posted to play; the sub loop releases it before starting the next, and
     * its callback or release(scope) clears it.
     */
    private Player lastPlayer;

    /**
     * 获取 KidsSoundUtil 的单例实例
     *
     * @return KidsSoundUtil 的单例实例
     */
    public static KidsSoundUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (KidsSoundUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidsSoundUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 私有构造函数，防止外部直接实例化
     */
    private KidsSoundUtil() {
        // 获取应用上下文
        Context context = BBHelper.getAppContext();
        // 如果上下文是 Application 类型，则注册 Activity 生命周期回调
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * A null scope falls back to the current Activity from ActivityManager; a Context becomes its
     * toString so an Activity's key matches what onActivityPaused passes to release, and a
     * still-null scope becomes the empty string.
     */
    @NonNull
    private Object getScope(Object scope) {
        if (scope == null) {
            scope = ActivityManager.getDefault().getCurAct();
        }

        if (scope instanceof Context) {
            scope = scope.toString();
        } else if (scope == null) {
            scope = "";
        }
        return scope;
    }

    public void play(int audioID) {
        play(null, audioID, null, null);
    }

    public void releaseAll() {
        for (Object key : playerMap.keySet()) {
            release(key);
        }
    }

    public void play(String audioUrl) {
        play(null, 0, audioUrl, null);
    }

    /**
     * 播放音频
     */
    public void play(@Nullable Object scope, int audioID) {
        play(scope, audioID, null, null);
    }

    public void play(@Nullable Object scope, String audioUrl) {
        play(scope, 0, audioUrl, null);
    }


    /**
     * 播放音频
     */
    public void play(@Nullable Object scope, int audioID, String audioUrl, @Nullable CallBack callBack) {
        try {
            Runnable action = () -> {
                if (callBack != null) {
                    callBack.onComplete(true);
                }
            };
            // Nothing to play: the callback gets true at once on the calling thread.
            if (audioID == 0 && TextUtils.isEmpty(audioUrl)) {
                action.run();
                return;
            }
            for (Predicate predicate : predicateList) {
                if (!predicate.isEnable(audioID, audioUrl)) {
                    action.run();
                    return;
                }
            }
            // Limits apply to resource ids only. With setMaxPlayCount(id, 2) the first play moves
            // the count 0 to 1, the second 1 to 2, and the third is rejected since 2 >= 2.
            int maxCount = 0;
            int playCount = 0;
            if (audioID != 0) {
                maxCount = playMaxCountArray.get(audioID);
                if (maxCount > 0) {
                    playCount = playCountArray.get(audioID);
                    if (playCount >= maxCount) {
                        action.run();
                        return;
                    }

                    playCount = playCount + 1;
                }
            }

            final Object realScope = getScope(scope);

            CopyOnWriteArrayList<Player> playerList = playerMap.get(realScope);
            if (playerList == null) {
                playerList = new CopyOnWriteArrayList<>();
                playerMap.put(realScope, playerList);
            } else {
                for (Player player : playerList) {
                    // && binds tighter than ||, so either a matching nonzero id or a matching
                    // nonempty URL already in this scope rejects the request.
                    if (player.audioID != 0 && player.audioID == audioID || (!TextUtils.isEmpty(player.audioUrl) && TextUtils.equals(player.audioUrl, audioUrl))) {
                        action.run();
                        return;
                    }
                }
            }
            // The new count is saved only after the duplicate check, so a rejected duplicate does
            // not use up a play.
            if (playCount > 0) {
                playCountArray.put(audioID, playCount);
            }

            final Player newPlayer;
            // A nonempty URL wins when both an id and a URL are given.
            if (TextUtils.isEmpty(audioUrl)) {
                newPlayer = new Player(audioID);
            } else {
                newPlayer = new Player(audioUrl);
            }

            // Runs through Player.callListener, so at most once and on the main thread; it
            // receives true on error and false on completion or release.
            newPlayer.callBack = success -> {

                CopyOnWriteArrayList<Player> playerList12 = playerMap.get(realScope);
                if (playerList12 != null) {
                    playerList12.remove(newPlayer);
                }

                if (callBack != null) {
                    callBack.onComplete(success);
                }

                if (lastPlayer == newPlayer) {
                    lastPlayer = null;
                }


            };

            // Added before playback is posted, so a repeat request arriving before the sub loop
            // runs is already rejected as a duplicate.
            playerList.add(newPlayer);

            KidsThreadUtil.runOnSubLoop(() -> {
                // Releasing the old player fires its callback with false, so starting a new sound
                // stops whichever one started last, in any scope.
                Player oldPlayer = lastPlayer;
                if (oldPlayer != null) {
                    oldPlayer.release();
                }

                lastPlayer = newPlayer;
                newPlayer.play();
            });
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }


    }

    public void addPredicate(Predicate predicate) {
        predicateList.add(predicate);
    }

    /**
     * 当 Activity 被创建时调用
     *
     * @param activity           被创建的 Activity 对象
     * @param savedInstanceState 包含之前保存的 Activity 状态的 Bundle 对象（可能为空）
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // 空方法，不进行任何操作
    }

    /**
     * 当 Activity 被销毁时调用
     *
     * @param activity 被销毁的 Activity 对象
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // 空方法，不进行任何操作
    }

    /**
     * 当 Activity 进入暂停状态时调用
     *
     * @param activity 进入暂停状态的 Activity 对象
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // 释放与该 Activity 相关的资源
        release(activity);
    }

    /**
     * 当 Activity 进入恢复状态时调用
     *
     * @param activity 进入恢复状态的 Activity 对象
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 空方法，不进行任何操作
    }

    /**
     * 当 Activity 的状态需要保存时调用
     *
     * @param activity 需要保存状态的 Activity 对象
     * @param outState 用于保存 Activity 状态的 Bundle 对象
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // 空方法，不进行任何操作
    }

    /**
     * 当 Activity 启动时调用
     *
     * @param activity 启动的 Activity 对象
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 空方法，不进行任何操作
    }

    /**
     * 当 Activity 停止时调用
     *
     * @param activity 停止的 Activity 对象
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // 空方法，不进行任何操作
    }

    /**
     * Runs on the sub loop, so it is ordered after earlier posted playbacks; it removes the
     * scope's whole list and releases each player, firing their callbacks with false.
     */
    public void release(@NonNull Object scope) {
        KidsThreadUtil.runOnSubLoop(() -> {
            Object realScope = getScope(scope);

            List<Player> list = playerMap.remove(realScope);
            if (list == null || list.isEmpty()) {
                return;
            }
            for (Player p : list) {
                p.release();
                if (lastPlayer == p) {
                    lastPlayer = null;
                }
            }
        });

    }


    /**
     * A count of 0 or below leaves the id unlimited, because play only checks counts when the
     * limit is above 0.
     */
    public void setMaxPlayCount(int audioId, int count) {
        playMaxCountArray.put(audioId, count);
    }

    /**
     * Wraps one MediaPlayer, created on first play, with the callback that reports how it ended.
     */
    private static class Player {
        /**
         * The MediaPlayer most recently created by any Player; creating a new one stops and
         * releases this one first.
         */
        static  MediaPlayer singleMediaPlayer;
        int          audioID;
        String       audioUrl;
        CallBack     callBack;
        /**
         * Set as soon as a callback is posted, so later errors, completions or releases report
         * nothing more.
         */
        boolean      consumeCallBack = false;
        long         playTime;
        private MediaPlayer mediaPlayer;

        public Player(int audioID) {
            this.audioID = audioID;
        }

        Player(String audioUrl) {
            this.audioUrl = audioUrl;
        }


        void callListener(boolean isError) {
            if (!consumeCallBack && callBack != null) {
                KidsThreadUtil.executeMain(() -> {
                    callBack.onComplete(isError);
                });
                consumeCallBack = true;
            }
        }

        /**
         * If MediaPlayer.create fails it returns null: the previous shared player is still
         * released, the slot becomes null, the listener call on null throws and is caught, and
         * null is returned.
         */
        MediaPlayer createMediaPlayer() {
            MediaPlayer mp = null;
            try {
                if (!TextUtils.isEmpty(audioUrl)) {
                    mp = MediaPlayer.create(BBModuleManager.getContext(), Uri.parse(audioUrl));
                } else {
                    mp = MediaPlayer.create(BBModuleManager.getContext(), audioID);
                }
                if (singleMediaPlayer != null) {
                    release(singleMediaPlayer);
                }
                singleMediaPlayer = mp;
                mp.setOnErrorListener((erroredPlayer, what, extra) -> {
                    callListener(true);
                    // Returning false makes MediaPlayer also call the completion listener;
                    // consumeCallBack keeps the error report as the only one.
                    return false;
                });
                mp.setOnCompletionListener(completedPlayer -> callListener(false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mp;

        }

        void play() {
            // No callback fires on this early return, so the player stays in its scope list until
            // released.
            if(!KidsAppUtil.isMainOnForeground()){
                //如果不在前台则不会播放声音
                return;
            }
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = createMediaPlayer();
                }
                if (mediaPlayer == null) {
                    callListener(true);
                    return;
                }
                mediaPlayer.start();
                playTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stops this player's own MediaPlayer, then reports false unless a result was already
         * reported.
         */
        void release() {
            release(mediaPlayer);
            callListener(false);
        }

        void release(MediaPlayer mp) {
            try {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * isError is true for rejected requests and playback errors, false after completion or
     * release.
     */
    public interface CallBack {
        void onComplete(boolean isError);
    }

    /**
     * Returning false skips the sound and reports true to the play request's callback.
     */
    public interface Predicate {
        boolean isEnable(int audioId, String audioUrl);
    }

}
