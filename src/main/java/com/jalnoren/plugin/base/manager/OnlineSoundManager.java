/*
 * Plays audio files named by a resource key, downloading them first when they are not on disk, and
 * releases the player whenever any activity pauses. playOnline resolves a local path through
 * urlCache or the download record, then posts a CleanTask to the sub loop. A missing file goes to
 * downloadOnlineAudio, whose success callback caches the path and runs an AudioDownloadedRunnable.
 * The posted tasks come back through onHostCall, which builds, starts and releases the single
 * shared MediaPlayer. The paused flag is set on activity pause and cleared by each playOnline
 * call; it keeps a late download from starting sound.
 */
package com.jalnoren.plugin.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.plugin.base.download.PackageDownloadCallback;
import com.jalnoren.plugin.base.download.PackageDownloadInfo;
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum;
import com.jalnoren.plugin.base.download.PackageDownloadManager;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import unnamed.ActivityPopupRunnable;
import unnamed.AudioDownloadedRunnable;
import unnamed.CleanTask;
import unnamed.HostCall;
import unnamed.HostLambda;

/**
 * 在线音频播放
 */
public class OnlineSoundManager implements Application.ActivityLifecycleCallbacks, HostCall {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile OnlineSoundManager instance;

    /**
     * Checked when a download finishes, so audio requested before a pause does not start after it.
     */
    public boolean paused;

    /**
     * Maps resource key to local file path; filled after a successful lookup or download and used
     * to skip the download-record query.
     */
    public final HashMap<String, String> urlCache = new HashMap<>();

    public static OnlineSoundManager getInstance() {
        if (instance == null) {
            synchronized (OnlineSoundManager.class) {
                if (instance == null) {
                    instance = new OnlineSoundManager();
                }
            }
        }
        return instance;
    }

    /**
     * Lifecycle callbacks are registered only when the app context is an Application; otherwise
     * activity pauses are never observed.
     */
    public OnlineSoundManager() {
        Context applicationContext = BBHelper.getAppContext();
        if (applicationContext instanceof Application) {
            Application application = (Application) applicationContext;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * At most one player is kept here: each CleanTask releases the previous one before creating
     * another, and the replay timer compares against this field.
     */
    public MediaPlayer mediaPlayer;

    /**
     * An empty resource is ignored. Otherwise the cached path is tried first, then the path from
     * the download info. An existing file is played (again delay ms after each end); a missing one is downloaded.
     */
    public void playOnline(long delay, String resource) {
        if (TextUtils.isEmpty(resource)) {
            return;
        }
        paused = false;
        String onlinePath = urlCache.get(resource);
        boolean empty = TextUtils.isEmpty(onlinePath);
        if (empty) {
            DownloadInfo downloadInfo = DownloadManager.DownloadHolder.INSTANCE.queryDownloadInfo(resource, null, null);
            // Example: path /data/a with fileType .mp3 gives /data/a.mp3; a null fileType leaves
            // /data/a.
            onlinePath = downloadInfo.fileType != null ? downloadInfo.path + downloadInfo.fileType : downloadInfo.path;
        }
        if (FileUtils.isFileExists(onlinePath)) {
            // Only a path found through the download record is cached, and only once the file is
            // known to exist.
            if (empty) {
                urlCache.put(resource, onlinePath);
            }
            String finalOnlinePath = onlinePath;
            // Playback runs on the sub loop, off the calling thread.
            KidsThreadUtil.postToSubLoop(new CleanTask(this, finalOnlinePath, delay, 1));
            return;
        }
        downloadOnlineAudio(delay,resource);
    }

    private void downloadOnlineAudio(long delay, String resource) {
        //下载在线音频
        long start = System.currentTimeMillis();
        // The start time is taken now so that playback after the download can be dropped if the
        // download took 4 s or more.
        AudioDownloadedRunnable runnable = new AudioDownloadedRunnable(this, start, resource, delay);

        if (!TextUtils.isEmpty(resource)) {
            String realUrl = urlCache.get(resource);
            // A cached path to an existing file returns early, so nothing is downloaded and
            // nothing is played from here.
            if (!TextUtils.isEmpty(realUrl) && FileUtils.isFileExists(realUrl)) {
                L.d("downloadOnlineAudio", "已经下载过了不需要重新下载");
                return;
            }
            DownloadInfo downloadInfo = DownloadManager.DownloadHolder.INSTANCE.queryDownloadInfo(resource, null, null);
            String targetPath = downloadInfo.fileType != null ? downloadInfo.path + downloadInfo.fileType : downloadInfo.path;
            PackageDownloadManager downloadManager = PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.FILE_DOWN);
            PackageDownloadCallback callback = new PackageDownloadCallback() {
                @Override
                public void onSuccess(PackageDownloadInfo downloadInfo, File downloadFolder) {
                    KidsLog.logInfo(KidsLogTag.DownloadFile, "【在线音频】下载成功 ：" + downloadInfo.getUrl() + " " + downloadInfo.getTargetUrl());
                    // The cache key is the download URL, which is the resource passed to
                    // PackageDownloadInfo below, so a later playOnline finds the file directly.
                    urlCache.put(downloadInfo.getUrl(), downloadInfo.getTargetUrl());
                    runnable.run();
                }

                @Override
                public void onStart(PackageDownloadInfo downloadInfo) {

                }

                @Override
                public void onProgress(long currentBytes, long totalBytes) {

                }

                @Override
                public void onError(String httpUrl, int errorCode) {

                }

                @Override
                public void onCancel(PackageDownloadInfo downloadInfo) {
                }
            };
            PackageDownloadInfo packageDownloadInfo = new PackageDownloadInfo(resource);
            packageDownloadInfo.setTargetUrl(targetPath);
            // The target path is the same one playOnline computes, so the finished file is found
            // there on the next lookup.
            downloadManager.startDownload(callback, packageDownloadInfo);
        }
    }

    /**
     * Stops only while playing, then releases and clears the field; any exception is printed and
     * never reaches the caller.
     */
    public void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //to do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //to do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //to do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The flag is set at once, before the release runs on the sub loop, so a download
        // finishing in between does not start audio.
        paused = true;
        pausePlayback();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //to do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //to do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //to do nothing
    }

    public void pausePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        // The release is posted to the sub loop, where players are also created, rather than done
        // on the calling thread.
        KidsThreadUtil.postToSubLoop(new ActivityPopupRunnable(this, 8));
    }

    /**
     * The posted tasks, as the host's twin (com.jalnoren.managers.OnlineSoundManager) runs them: CleanTask 1 plays the
     * found file on the sub loop (again delay ms after each completion); AudioDownloadedRunnable plays the download
     * when no page paused since and it took under 4 s; ActivityPopupRunnable 8 releases the player.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // Arguments are read by position in the order passed to each task's constructor, with the
        // manager at 0. For CleanTask, 1 is the path and 2 the delay. For AudioDownloadedRunnable,
        // 1 is the start time, 2 the resource and 3 the delay.
        Object[] kept = HostLambda.current().args;
        if (from == CleanTask.class) {
            long delay = (Long) kept[2];
            try {
                // Any earlier player is released first, so only one plays at a time.
                releasePlayer();
                MediaPlayer player = new MediaPlayer();
                mediaPlayer = player;
                player.setDataSource((String) kept[1]);
                player.setLooping(false);
                // A negative delay plays once; zero or more replays after each completion.
                // Example: delay 500 restarts the track half a second after it ends.
                if (delay >= 0) {
                    player.setOnCompletionListener(mp -> Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(t -> {
                        // A newer CleanTask or a release changes mediaPlayer, so a stale timer
                        // sees a different player and does nothing.
                        if (mediaPlayer == player) {
                            try {
                                player.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
                }
                // prepare blocks until the file is ready; a bad path throws here and is only
                // printed.
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (from == AudioDownloadedRunnable.class) {
            // Example: a download started at 10000 ms and finished at 12500 gives 2500 < 4000 and
            // plays; finishing at 14500 gives 4500 and is dropped.
            if (!paused && System.currentTimeMillis() - (Long) kept[1] < 4000) {
                playOnline((Long) kept[3], (String) kept[2]);
            }
        } else if (from == ActivityPopupRunnable.class) {
            releasePlayer();
        }
        return null;
    }

}
