/*
 * Plays short audio files fetched from urls, downloading each one first when it is not on disk.
 * play resolves a local path from onlineAudioMap or from DownloadManager and plays it on a single
 * MediaPlayer on KidsThreadUtil's sub loop. When the file is missing, play starts a download and
 * calls itself again once the download succeeds. download stores url-to-path entries as files
 * finish, and release disposes of the player. The singleton registers for activity lifecycle
 * callbacks, so pausing any activity sets callRelease, stops playback and blocks replays still
 * waiting on downloads.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.download.PackageDownloadInfo;
import com.jalnoren.download.DownloadCallback;
import com.jalnoren.download.FileDownloadHolder;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线上音频管理类
 */
public class OnlineSoundManager implements Application.ActivityLifecycleCallbacks {

    private static volatile OnlineSoundManager INSTANCE;

    public static OnlineSoundManager get() {
        if (INSTANCE == null) {
            synchronized (OnlineSoundManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OnlineSoundManager();
                }
            }
        }
        return INSTANCE;
    }

    private MediaPlayer onlinePlayer;
    /**
     * Maps a url to its local file path; it is filled when play finds the file on disk or a
     * download finishes, and no entry is ever removed.
     */
    private final Map<String, String> onlineAudioMap = new HashMap<>();
    /**
     * Set when an activity pauses and cleared by play; a download callback replays the sound only
     * while this flag is false.
     */
    private boolean callRelease;

    private OnlineSoundManager() {
        Context context = BBHelper.getAppContext();
        // Registration happens only when the app context is an Application; otherwise
        // onActivityPaused is not called, and the player is not released when an activity pauses.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 播放线上音频，
     */
    public void play(String url, final long delay) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reset here so that a new request can replay after its download even if an activity
        // paused earlier.
        callRelease = false;
        String cachePath;
        String playPath = onlineAudioMap.get(url);
        boolean hasPlayPath = !TextUtils.isEmpty(playPath);
        if (hasPlayPath) {
            cachePath = playPath;
        } else {
            // Without a map entry, the path is derived from the download manager as path followed
            // by file type when it is set.
            DownloadInfo appInfo = DownloadManager.get().getDownloadInfo(url, null, null, null);
            // The path is built as path plus fileType, so "/x/abc" with ".mp3" gives "/x/abc.mp3".
            // download uses the same rule, so both methods look at one file.
            cachePath = appInfo.fileType != null ? appInfo.path + appInfo.fileType : appInfo.path;
        }
        if (FileUtils.isFileExists(cachePath)) {
            // 文件存在判断map中是否有存在，进行播放相关内容
            if (!hasPlayPath) {
                onlineAudioMap.put(url, cachePath);
            }
            String path = cachePath;
            KidsThreadUtil.runOnSubLoop(() -> {
                try {
                    release();
                    onlinePlayer = new MediaPlayer();
                    onlinePlayer.setDataSource(path);
                    onlinePlayer.setLooping(false);
                    // With delay >= 0 the sound repeats: each completion waits delay milliseconds
                    // and then restarts the same player. The single-argument play passes -1, so it
                    // plays only once.
                    if (delay >= 0) {
                        final MediaPlayer curPlayer = onlinePlayer;
                        onlinePlayer.setOnCompletionListener(mp -> Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                            MediaPlayer player = onlinePlayer;
                            // curPlayer guards against a timer that fires after its player was
                            // released or replaced, so the timer cannot restart a discarded or
                            // newer player.
                            if (player != null && curPlayer == player) {
                                try {
                                    player.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
                    }
                    onlinePlayer.prepare();
                    onlinePlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            // 开始下载，下载成功后在内部调用播放方法
            long ts= System.currentTimeMillis();
            download(url, () -> {
               if(!callRelease && (System.currentTimeMillis()-ts < 4000)){
                   play(url,delay);
               }
            });
        }
    }

    /**
     * 播放线上音频，
     */
    public void play(String url) {
        play(url, -1L);
    }

    /**
     * 下载线上音频
     */
    public void download(String url) {
        download(url, null);
    }

    /**
     * 下载线上音频
     */
    public void download(String url, Runnable successRun) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String cachePath = onlineAudioMap.get(url);
        // Skips the download when the mapped file already exists; a mapped path whose file is gone
        // is downloaded again.
        if (!TextUtils.isEmpty(cachePath) && FileUtils.isFileExists(cachePath)) {
            LogUtil.info("downloadOnlineAudio", "已经下载过了不需要重新下载");
            return;
        }
        DownloadInfo appInfo = DownloadManager.get().getDownloadInfo(url, null, null, null);
        String filePath = appInfo.fileType != null ? appInfo.path + appInfo.fileType : appInfo.path;
        FileDownloadHolder.getFileDownloader().download(url, filePath, new DownloadCallback() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {

            }

            // The url reported by the downloader becomes the map key that play later looks up with
            // its own url, and successRun runs only after this entry is stored.
            @Override
            public void onFinish(PackageDownloadInfo downloadInfo, File file) {
                KidsLogUtil.d(KidsLogTag.FILE_DOWN, "【在线音频】下载成功 ：" + downloadInfo.getUrl() + " " + downloadInfo.getTargetUrl());
                // 下载成功后存放下载链接和本地地址信息，后续需要选择相关内容
                onlineAudioMap.put(downloadInfo.getUrl(), downloadInfo.getTargetUrl());
                if(successRun != null){
                   successRun.run();
                }
            }

            // Failure, pause and cancel are ignored, so successRun runs only after a finished
            // download.
            @Override
            public void onFailure(String url, int errorCode) {

            }

            @Override
            public void onPause(PackageDownloadInfo downloadInfo) {

            }

            @Override
            public void onCancel(PackageDownloadInfo downloadInfo) {

            }
        });
    }

    /**
     * 释放播放器
     */
    public void release() {
        // The null check on the caller's thread avoids posting a task when no player exists. The
        // task checks again because the field may change before it runs.
        if (onlinePlayer == null) return;
        KidsThreadUtil.runOnSubLoop(() -> {
            try {
                if (onlinePlayer != null) {
                    if (onlinePlayer.isPlaying()) {
                        onlinePlayer.stop();
                    }
                    onlinePlayer.release();
                    onlinePlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // A pause of any activity, not only the one that started playback, stops the sound.
        callRelease = true;
        release();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
