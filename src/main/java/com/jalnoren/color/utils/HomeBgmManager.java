/*
 * Plays one looping background track for a page, starting and stopping it as the page lifecycle,
 * bus events and the sound settings change. tryPlay checks the sound switches and, if allowed,
 * schedules playMusic on the sub loop; playMusic builds a player with createPlayer and prepares it
 * asynchronously, and the prepared callback keeps the first player, starts it and starts
 * progressChecker. release(false) drops the current player so a later tryPlay can start over,
 * while release(true) also marks the manager finished and detaches it from the bus, the volume
 * receiver and the activity. The flags playScheduled, released, resumed and playBlocked are
 * written by lifecycle callbacks, bus handlers and sub-loop tasks, and together gate each new
 * start.
 */
package com.jalnoren.color.utils;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.color.managers.UserManager;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.sound.VolumeReceiver;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

import java.lang.ref.WeakReference;

/**
 * Main entry point for home bgm.
 */
public class HomeBgmManager implements LifecycleEventObserver {
    /**
     * Weak reference read by getInstance, so holding it here does not keep a manager or its
     * activity alive.
     */
    public static WeakReference<HomeBgmManager> instance;

    /**
     * A path starting with "bgm" is read from the princess package path when this is not the
     * princess app; any other path is opened as an asset.
     */
    public String bgmPath;
    // activity whose lifecycle is observed
    public WeakReference<Activity> activityRef;
    // whether the page is resumed
    public boolean resumed = true;

    /**
     * The single kept player; it is set only in the prepared callback and cleared first thing in
     * release, so null means nothing has been prepared and kept yet.
     */
    public MediaPlayer player;
    // whether playback has been scheduled
    public boolean playScheduled = false;

    /**
     * Set only by release(true); once true, tryPlay never schedules again and a player that
     * finishes preparing is discarded instead of started.
     */
    public boolean released = false;

    /**
     * Set when DEVICE_SILENT reports true and cleared only by the two switch events, so a silenced
     * device keeps playback stopped until one of those events retries.
     */
    public boolean playBlocked = false;

    // tells DEVICE_SILENT while this player lives (registered here, unregistered on release(true))
    public final VolumeReceiver volumeReceiver = new VolumeReceiver();

    /**
     * Only an AppCompatActivity is remembered and observed; for any other activity activityRef
     * stays null, so no lifecycle event reaches onStateChanged unless bindLifecycle is used. The
     * bus subscriptions and the volume receiver added here are removed again by release(true).
     */
    public HomeBgmManager(Activity activity, String bgmPath) {
        this.bgmPath = bgmPath;
        if (activity instanceof AppCompatActivity) {
            this.activityRef = new WeakReference<>(activity);
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        // Either switch event lifts a silent-device block and retries; tryPlay still rechecks the
        // switch values themselves, so switching sound off here starts nothing.
        KidsRxBus.subscribeEvent(this, KidsEvent.MUSIC_SWITCH, around -> {
            this.playBlocked = false; // base switch
            tryPlay();
        });

        KidsRxBus.subscribeEvent(this, KidsEvent.BGM_SOUND_SWITCH, around -> {
            this.playBlocked = false; // bgm switch
            tryPlay();
        });

        // Only a true payload blocks; the release is non-permanent, so a later switch event can
        // start playback again.
        KidsRxBus.observeEventOnMain(this, KidsEvent.DEVICE_SILENT, about -> {
            if (!(Boolean) about) return;
            playBlocked = true;
            KidsThreadUtil.runOnSubLoop(() -> release(false));
        });
        BBModuleManager.getContext().registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

    }

    /**
     * Returns null both when no instance was stored and when the referenced manager has already
     * been collected.
     */
    public static HomeBgmManager getInstance() {
        if (instance != null) {
            HomeBgmManager mgr = instance.get();
            if (mgr != null) return mgr;
        }
        return null;
    }

    /**
     * Schedules playMusic at most once until playScheduled is cleared, and only while not
     * permanently released, not blocked, with sound on and, on a paint page, the paint BGM switch
     * on. Example: sound on, current page a paint page and SP_BGM stored as false give
     * conditionMet false, so nothing is scheduled.
     */
    public void tryPlay() {
        if (!playScheduled && !released && UserManager.isSoundOn()) {
            boolean conditionMet = UserManager.isSoundOn();
            if (conditionMet) {
                if (ActivityManager.getInstance().getCurrentActivity() instanceof IPageIdentify.IPaintPage) {
                    // the paint page has its own bgm switch, cached after the first read
                    if (UserManager.bgmSwitch == null) {
                        UserManager.bgmSwitch = SpUtil.getInstance("WorldPrefsFile").getBoolean("SP_BGM", true);
                    }
                    conditionMet = UserManager.bgmSwitch;
                }
            }
            if (conditionMet) {
                if (!playBlocked) {
                    // Set before posting so a second tryPlay arriving before playMusic runs does
                    // not build another player.
                    playScheduled = true;
                    KidsThreadUtil.runOnSubLoop(this::playMusic);
                }
            }
        }
    }

    /**
     * Checks once a second whether the playing track is within its last second and, if so, reports
     * a play-end point for it; because the track loops, this can repeat on every pass. Example:
     * duration 60000 and position 59400 leave 600, which is below 1000, so a point is reported.
     */
    public final Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                int remainLength = player.getDuration() - player.getCurrentPosition();
                if (remainLength < 1000) {
                    if (!TextUtils.isEmpty(bgmPath)) {
                        // replaceAll takes a regular expression, hence the escaped dot;
                        // "bgm/forest.mp3" becomes the page name "forest".
                        String id = bgmPath.replaceAll("bgm/", "");
                        id = id.replaceAll("\\.mp3", "");
                        AiolosPoint point = new AiolosPoint(AiolosEvent.COMMON_DRAW_BGM_PLAY_END);
                        point.pageName = id;
                        point.report();
                    }
                }
            }
            // Reposted on every run whatever the player state, so the check keeps ticking while
            // paused; only the removeCallbacks in release stops it.
            KidsThreadUtil.getSubLoopHandler().postDelayed(this, 1000);
        }
    };

    /**
     * Always returns a new, unprepared player, even when setting the data source fails, because
     * the exception is only logged; a player left without a source then throws at prepareAsync in
     * playMusic, whose catch releases it.
     */
    public MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        String path = bgmPath;
        // A null path skips this branch and goes to the asset lookup, where openFd fails and the
        // failure is logged.
        if (GraftColoringPao.isNotPrincessApp() && null != path && path.startsWith("bgm")) {
            // read the bgm from the princess package path
            try {
                path = GraftColoringPao.getPrincessPath() + path;
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "【BGM】设置数据源 path = %s", path);
                player.setDataSource(path);
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
        } else {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "【BGM】设置数据源 assetPath = %s", path);
            AssetFileDescriptor afd = null;
            try {
                afd = BBModuleManager.getContext().getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            } finally {
                // Closed in finally so the asset descriptor is released whether or not
                // setDataSource succeeded.
                try {
                    if (null != afd) afd.close();
                } catch (Exception e) {
                    L.logException(e);
                }
            }
        }
        return player;
    }

    /**
     * Runs on the sub loop. The completion listener sends the kept player through release(false),
     * but a player that was never kept is just released and playScheduled cleared so a later
     * tryPlay can retry.
     */
    private void playMusic() {
        MediaPlayer mediaPlayer = createPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnCompletionListener(mp -> KidsThreadUtil.runOnSubLoop(() -> {
            if (mp == player) {
                release(false);
            } else {
                mp.release();
                playScheduled = false;
            }
        }));
        // Returning false leaves the error unhandled, which makes MediaPlayer call the completion
        // listener above, so an error ends in the same release path.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        mediaPlayer.setOnPreparedListener(mp -> {

            // A pause or release during preparation clears playScheduled or resumed, and the
            // freshly prepared player is then thrown away instead of being started.
            if (!playScheduled || !resumed) {
                KidsThreadUtil.runOnSubLoop(mediaPlayer::release);
                return;
            }

            // Only the first prepared player is kept. A later one is released instead, and a
            // kept player is started again unless release(true) has run.
            if (!released && (this.player == null)) {
                this.player = mediaPlayer;
                // Starts the once-a-second end check now that a player is kept.
                progressChecker.run();

                // Sound is checked again because it may have been switched off while the player
                // was preparing.
                if (UserManager.isSoundOn()) {
                    mediaPlayer.start();
                } else {
                    release(false);
                }
            } else {
                mediaPlayer.release();
                if (!released && UserManager.isSoundOn()) {
                    // Restart after a pause: the kept player was only paused, so the extra player
                    // built by the resume is dropped and the kept one resumes from where it
                    // stopped.
                    this.player.start();
                } else {
                    KidsThreadUtil.runOnSubLoop(() -> release(false));
                }
            }
        });
        try {
            // A player whose data source was never set throws here; clearing playScheduled lets
            // the next tryPlay try again.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            mediaPlayer.release();
            playScheduled = false;
        }
    }

    /**
     * Clears the player field at once and stops, resets and releases the old player on the sub
     * loop, so later checks see no player even before that task runs. With permanent true it also
     * marks the manager released and removes the bus, receiver and lifecycle registrations made in
     * the constructor.
     */
    public void release(boolean permanent) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            this.player = null;
            KidsThreadUtil.getSubLoopHandler().removeCallbacks(progressChecker);
            KidsThreadUtil.runOnSubLoop(() -> {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                } catch (Exception e) {
                    L.logException(e);
                }
            });
        }
        // Cleared even when no player exists, which cancels a pending start: a player still
        // preparing discards itself in its prepared callback.
        playScheduled = false;
        if (permanent) {
            released = true;
            KidsRxBus.unregister(this);
            BBModuleManager.getContext().unregisterReceiver(volumeReceiver);
            if (activityRef != null) {
                AppCompatActivity activity = (AppCompatActivity) activityRef.get();
                activity.getLifecycle().removeObserver(this);
            }
        }
    }

    /**
     * Adds a second, separate observer with the same resume and pause handling as onStateChanged;
     * on destroy it only removes itself and leaves the player and registrations in place.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        resumed = true;
                        tryPlay();
                        break;
                    // Pausing keeps the player instead of releasing it; the next resume goes
                    // through tryPlay and playMusic, and the prepared callback then restarts the
                    // kept player.
                    case ON_PAUSE:
                        resumed = false;
                        KidsThreadUtil.runOnSubLoop(() -> {
                            if (player != null) {
                                player.pause();
                                playScheduled = false;
                            }
                        });
                        // Cleared here as well as in the posted task, so the flag is already false
                        // when the pause returns, before the sub loop runs.
                        playScheduled = false;
                        break;
                    case ON_DESTROY:
                        source.getLifecycle().removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * Observer registered on the activity by the constructor; a destroy releases permanently,
     * which also removes this observer and the bus and receiver registrations.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                resumed = true;
                tryPlay();
                break;
            case ON_PAUSE:
                resumed = false;
                KidsThreadUtil.runOnSubLoop(() -> {
                    if (player != null) {
                        player.pause();
                        playScheduled = false;
                    }
                });
                playScheduled = false;
                break;
            case ON_DESTROY:
                KidsRxBus.unregister(this);
                release(true);
                break;
        }
    }

    public interface PlayUrlGetter {

    }

    public interface PlayCondition {

    }


}
