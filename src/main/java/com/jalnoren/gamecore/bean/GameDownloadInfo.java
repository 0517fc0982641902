/*
 * Models one game's pending download as a main resource package plus optional per-language sound
 * packages, and turns download-engine events into a single progress value and a `State`. The
 * constructor compares the server bean with the `LocalGameInfo` already on disk, so only packages
 * whose MD5 changed are queued. `updateProgress(WorldBaseDownloadInfo)` routes each event by
 * `downloadType`: type 1 mirrors a bundle's own progress, and other types add up bytes per package
 * URL. Once a package reports Completed, it is unzipped on the single `GAME_UNZIP` worker thread,
 * and the zip file is deleted whether or not that worked. When every package is unpacked,
 * `onDownloadCompleted` swaps the `_back` copy into place, sets `deleteOldResFinish` and calls
 * `refresh`, which lets progress reach 100 and notifies `WorldGameManager`.
 */
package com.jalnoren.gamecore.bean;

import android.text.TextUtils;

import com.jalnoren.analytics.point.download.AioDownloadPoint;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.download.GameDownloadUtil;
import com.jalnoren.gamecore.download.GameProgressInfo;
import com.jalnoren.gamecore.download.WorldBaseDownloadInfo;
import com.jalnoren.gamecore.download.WorldDynamicManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadUrlBeanHelper;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.FileUtils;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jonathanfinerty.once.KidsOnce;

/**
 * Fields `state`, `progress` and each package's `hasUnZip` are written both by the caller's thread
 * and by the unzip worker thread, and no lock guards them. `totalSize` is the sum, in the beans'
 * size units, of only the packages that still need downloading.
 */
public class GameDownloadInfo extends BaseGameInfo {
    public String key;
    public String logo;
    /**
     * Raw percentage, 0 to 100. `getProgress` caps it at 99 until `state` is Completed, and
     * `getRealProgress` returns it as stored.
     */
    private int progress;
    public String rootPath;
    public int totalSize;
    public boolean openNotice = true;
    public int version = 2;
    public List<GameProgressInfo> soundInfoList;
    /**
     * Null when the local resource MD5 already matches the bean, meaning only sound packages, if
     * any, are downloaded.
     */
    public GameProgressInfo resourceInfo;
    /**
     * Download URL to expected MD5. It is filled lazily on the first `getDownloadUrlMd5Map` call
     * and is not rebuilt afterwards, so packages added later are not in it.
     */
    private final Map<String, String> urlMd5Map = new ConcurrentHashMap<>();

    /**
     * Marker file written into an unpacked folder holding that package's MD5, and read back by
     * `gameExists`.
     */
    private static final String GAME_VERSION_FILE_NAME = "res.v";

    /**
     * 检查游戏是否已经存在: the folder's res.v holds exactly the given MD5.
     */
    public static boolean gameExists(String resourcePath, String md5) {
        // The marker is read with a 4096 limit passed to `readFile`. A missing folder, a path that
        // is not a directory, or an empty path gives false.
        if (!TextUtils.isEmpty(resourcePath) && new File(resourcePath).isDirectory()) {
            return TextUtils.equals(KidsFileUtils.readFile(new File(resourcePath, GAME_VERSION_FILE_NAME), 4096), md5);
        }
        return false;
    }
    /**
     * 下载开始时间
     */
    public long startDownloadTime;

    /**
     * 创建时间
     */
    public long startTime;

    /**
     * 修改时间
     */
    public long lastUpdateTime;
    public String name;
    /**
     * UI language at construction. `isAvailable` rejects this record once the UI language differs
     * from it.
     */
    public String language;
    public Map<String, Object> extras;
    public GameAndVideoBean gameBean;
    public String verticalImage;
    /**
     * 1 routes events to the bundle path in `updateProgress`, and any other value uses the per-URL
     * byte counting. Events whose own `downloadType` differs are ignored.
     */
    public int downloadType;
    public String errorMsg;
    public int resourceFileCount;

    /**
     * Source-retention int constants, so `state` is a plain int at runtime. Failed is 10, not the
     * next number after Cancel.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int Waiting = 0;
        int Downloading = 1;
        int Paused = 2;
        int Completed = 3;
        int GetDownloadUrl = 4;
        int Cancel = 5;
        int Failed = 10;
    }

    public int state = State.Waiting;

    public GameDownloadInfo(GameAndVideoBean gameBean, LocalGameInfo info) {
        this(gameBean, true, info);
    }

    public GameDownloadInfo(GameAndVideoBean gameBean, LocalGameInfo info, int downloadType) {
        this(gameBean, true, info, downloadType);
    }

    public GameDownloadInfo(GameAndVideoBean gameBean, boolean openNotice, LocalGameInfo info) {
        this(gameBean, openNotice, info, 0);
    }

    /**
     * Every shorter constructor ends here with notices on and type 0 by default. `gameBean` must
     * be non-null, because its fields are read directly.
     */
    public GameDownloadInfo(GameAndVideoBean gameBean, boolean openNotice, LocalGameInfo info, int downloadType) {
        this.gameBean = gameBean;
        this.totalSize = 0;
        this.key = gameBean.ident;
        this.logo = gameBean.getSubPackageLogo();
        if (TextUtils.isEmpty(this.logo)) {
            this.logo = gameBean.getLogo();
        }
        this.openNotice = openNotice;
        this.verticalImage = gameBean.getVerticalImage();
        this.soundInfoList = new ArrayList<>();
        this.startTime = System.currentTimeMillis();
        this.lastUpdateTime = System.currentTimeMillis();
        this.name = gameBean.name;
        this.language = UIUtil.getLanguage();
        if (info != null) {
            rootPath = info.rootPath;
        }
        this.downloadType = downloadType;
        // The resource is queued when there is no local copy, when the local MD5 is unknown, or
        // when it differs from the server's.
        if (info == null || info.md5 == null || !info.md5.equals(gameBean.md5Hash)) {
            resourceInfo = new GameProgressInfo();
            resourceInfo.totalSize = gameBean.fileSize;
            resourceInfo.url = gameBean.getUrl();
            resourceInfo.name = gameBean.ident;
            resourceInfo.md5 = gameBean.md5Hash;
            resourceInfo.hasUnZip = false;
            // Adds to `totalSize` only for queued packages. For example, a 900-size resource plus
            // one 100-size sound gives 1000, and `calculateProgress` divides by that figure.
            this.totalSize += gameBean.fileSize;
            if (info != null) {
                KidsLogUtil.d(KidsLogTag.GAME_LOG, "\u5b50\u5305MD5\u53d1\u751f\u53d8\u5316 \uff1a " + info.md5 + " | " + gameBean.md5Hash);
            }
        }

        if (gameBean.audio != null && gameBean.audio.size() > 0) {
            for (AudioBean audioBean : gameBean.audio) {
                // Local sound MD5s are trusted only when the resource itself is unchanged and a
                // local record exists. After any resource change, every sound is queued again,
                // because `soundMD5` stays null.
                String soundMD5 = (resourceInfo == null && info != null) ? info.soundMD5List.get(audioBean.audioName) : null;
                if (soundMD5 == null || !soundMD5.equals(audioBean.md5Hash)) {
                    GameProgressInfo audioInfo = new GameProgressInfo();
                    audioInfo.totalSize = audioBean.fileSize;
                    audioInfo.url = audioBean.getDownloadUrl();
                    audioInfo.name = audioBean.getAudioName();
                    audioInfo.md5 = audioBean.md5Hash;
                    audioInfo.hasUnZip = false;
                    this.soundInfoList.add(audioInfo);
                    this.totalSize += audioBean.fileSize;
                }
            }
        }
        // Reached when nothing needed downloading or the bean sizes are zero. `calculateProgress`
        // then returns 0 until a type-5 event supplies a size.
        if (this.totalSize <= 0) {
            KidsLogUtil.e(KidsLogTag.GAME_LOG, "\u83b7\u53d6\u603b\u5927\u5c0f\u5f02\u5e38");
        }
    }

    /**
     * True only when the event's URL is one of the packages still waiting to be unpacked. This
     * keeps events from other games or finished packages from touching this record.
     */
    private boolean match(WorldBaseDownloadInfo downloadInfo) {
        String url = downloadInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        List<String> list = getDownloadList();
        if (list == null || list.size() == 0) {
            return false;
        }
        return list.contains(url);
    }

    /**
     * Lists the URLs of packages whose `hasUnZip` is false, resource first. The list shrinks as
     * unzips succeed, so an empty list means nothing is left to fetch.
     */
    public List<String> getDownloadList() {
        List<String> list = new ArrayList<>();
        if (resourceInfo != null && !resourceInfo.hasUnZip) {
            list.add(resourceInfo.getUrl());
        }
        if (soundInfoList != null) {
            for (GameProgressInfo info : soundInfoList) {
                if (!info.hasUnZip) {
                    list.add(info.getUrl());
                }
            }
        }

        return list;
    }

    /**
     * Returns null for an empty URL or one that is not tracked. Entries with an empty URL or MD5
     * are never stored.
     */
    public String getDownloadUrlMd5Map(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (urlMd5Map.size() == 0) {
            if (resourceInfo != null && !TextUtils.isEmpty(resourceInfo.getUrl()) && !TextUtils.isEmpty(resourceInfo.md5)) {
                urlMd5Map.put(resourceInfo.getUrl(), resourceInfo.md5);
            }
            if (soundInfoList != null) {
                for (GameProgressInfo info : soundInfoList) {
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.getUrl()) && !TextUtils.isEmpty(info.md5)) {
                            urlMd5Map.put(info.getUrl(), info.md5);
                        }
                    }
                }
            }
        }
        return urlMd5Map.get(url);
    }

    /**
     * Returns true only when `progress` or `state` actually changed, so callers can skip redundant
     * UI updates. Once Failed, every later event is ignored until `state` is reset elsewhere.
     */
    public boolean updateProgress(WorldBaseDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        if (this.downloadType != downloadInfo.downloadType) {
            return false;
        }
        if (state == State.Failed) {
            return false;
        }
        lastUpdateTime = System.currentTimeMillis();
        // The first event fills in the install folder when the local record had none. All later
        // path getters depend on `rootPath`.
        if (TextUtils.isEmpty(rootPath)) {
            this.rootPath = downloadInfo.rootPath;
        }
        if (downloadType == 1) {
            return updateProgressByBundle(downloadInfo);
        }
        return updateProgressByDefault(downloadInfo);
    }

    /**
     * Bundle mode takes the bundle's own percentage and maps its state onto `State`. No unzip step
     * runs here.
     */
    private boolean updateProgressByBundle(WorldBaseDownloadInfo downloadInfo) {
        if (downloadInfo == null || !TextUtils.equals(downloadInfo.key, key)) {
            return false;
        }
        int progressCopy = progress;
        int copyState = state;
        progress = downloadInfo.progress;
        if (downloadInfo.getState() == WorldBaseDownloadInfo.State.Failed) {
            // A failure while offline is treated as Waiting rather than Failed, so the download
            // can resume once the network returns. It is still reported with code "-1".
            if (!KidsNetUtil.isConnect()) {
                state = State.Waiting;
                AioDownloadPoint.fail(downloadInfo.key, "-1");
            } else {
                state = State.Failed;
                errorMsg = downloadInfo.getErrorCode() + "_" + downloadInfo.errorMsg;
                // The failure point is recorded only when no retry remains for this key. Retryable
                // failures still set Failed and still go to `analysisCDNFail`.
                if (!PackageDownloadUrlBeanHelper.isCanRetry(downloadInfo.key)) {
                    AioDownloadPoint.fail(downloadInfo.key, downloadInfo.getErrorCode() + "");
                }
            }
            analysisCDNFail(downloadInfo.getUrl(), downloadInfo);
        } else if (downloadInfo.getState() == WorldBaseDownloadInfo.State.Paused) {
            state = State.Paused;
        } else if (downloadInfo.getState() == WorldBaseDownloadInfo.State.Completed) {
            progress = 100;
            state = State.Completed;
        } else {
            state = State.Downloading;
        }

        // Holds the value at 99 until the engine itself reports Completed. A 100 from the engine
        // while still running would otherwise look finished.
        if (progress >= 99 && downloadInfo.getState() != WorldBaseDownloadInfo.State.Completed) {
            progress = 99;
        }
        return progressCopy != progress || state != copyState;
    }

    /**
     * Updates the matching package's byte count, starts its unzip when the engine reports
     * Completed, then recomputes progress over all packages.
     */
    private boolean updateProgressByDefault(WorldBaseDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        String url = downloadInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!match(downloadInfo)) {
            return false;
        }
        boolean isResource = false;
        if (resourceInfo != null && url.equals(resourceInfo.getUrl())) {
            resourceInfo.downloadSize = downloadInfo.getDownloadSize();
            // For type-5 games, the final sizes come from the event, not the bean, before the file
            // is moved. `totalSize` is narrowed to int here.
            if (downloadInfo.state == WorldBaseDownloadInfo.State.Completed) {
                if (gameBean.getGameAndVideoBean().getType() == 5) {
                    progress = downloadInfo.progress;
                    totalSize = (int) downloadInfo.totalSize;
                    resourceInfo.totalSize = downloadInfo.getTotalSize();
                }
                // `isAuto` true marks an unzip started by a live download event, in contrast with
                // the false passed from `refresh`.
                unzipResource(true);
            }
            isResource = true;
        }
        if (soundInfoList != null && soundInfoList.size() > 0) {
            for (GameProgressInfo info : soundInfoList) {
                if (url.equals(info.getUrl())) {
                    info.downloadSize = downloadInfo.getDownloadSize();
                    if (downloadInfo.state == WorldBaseDownloadInfo.State.Completed) {
                        // Only the first sound with this URL is updated. Duplicate URLs in
                        // `soundInfoList` would leave the later entries untouched.
                        unZipSound(info, true);
                    }
                    break;
                }
            }
        }
        int progressCopy = progress;
        int copyState = state;
        if (downloadInfo.downloadType == 1) {
            progress = downloadInfo.progress;
        } else {
            // Type-5 fallback when the bean gave no size: the first event's total becomes the
            // denominator. This assumes `resourceInfo` is non-null for such games.
            if (gameBean.getGameAndVideoBean().getType() == 5 && this.totalSize <= 0) {
                this.totalSize = (int) downloadInfo.totalSize;
                this.resourceInfo.totalSize = downloadInfo.totalSize;
            }
            progress = calculateProgress();
        }
        if (downloadInfo.getState() == WorldBaseDownloadInfo.State.Failed) {
            if (!KidsNetUtil.isConnect()) {
                state = State.Waiting;
                AioDownloadPoint.fail(downloadInfo.key, "-1");
            } else {
                state = State.Failed;
                errorMsg = downloadInfo.getErrorCode() + "_" + downloadInfo.errorMsg;
                AioDownloadPoint.fail(downloadInfo.key, downloadInfo.getErrorCode() + "");
                // A failed sound package is also counted as a sound failure, with the language
                // attached. Unlike the bundle path, the generic fail point here is recorded even
                // when retries remain.
                if (!isResource) {
                    AioDownloadPoint.soundResult("\u5931\u8d25", UIUtil.getLanguage());
                }
            }
            analysisCDNFail(url, downloadInfo);
        } else if (downloadInfo.getState() == WorldBaseDownloadInfo.State.Paused) {
            state = State.Paused;
        } else {
            state = State.Downloading;
        }

        return progressCopy != progress || state != copyState;
    }

    /**
     * Sends one analytics event per failed download, carrying the URL, the elapsed time and the
     * engine's error code and message as JSON.
     */
    private void analysisCDNFail(String downloadUrl, WorldBaseDownloadInfo downloadInfo) {
        if (TextUtils.isEmpty(downloadUrl) || downloadInfo == null) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("RequestUrl", downloadUrl);
        if (startDownloadTime > 0) {
            long cost = Math.abs(System.currentTimeMillis() - startDownloadTime);
            // Milliseconds divided by 100, so the value is in tenths of a second. For example,
            // 12,345 ms is reported as "123".
            properties.put("Duration", cost / 100 + "");
        }
        String errorCode = String.valueOf(downloadInfo.errorCode);
        if (TextUtils.isEmpty(errorCode)) {
            if (KidsNetUtil.isConnect()) {
                errorCode = "-999";
            } else if (KidsNetUtil.isConnect()) {
                errorCode = "-2";
            } else {
                errorCode = "-1";
            }
        }
        properties.put("HttpCode", "0");
        properties.put("ServerCode", "");
        properties.put("ErrorCode", errorCode);
        properties.put("ErrorInfo", downloadInfo.errorMsg);
        //记录下载失败事件
        AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.REQUEST_SERVICE_TIME_ANALYTICS_AIOLOS, downloadUrl, GsonUtils.toJson(properties));
    }

    /**
     * 计算进度
     */
    public int calculateProgress() {
        //异常情况直接返回0
        if (totalSize <= 0) {
            return 0;
        }
        long totalDownloadSize = 0;
        long downloadSize = 0;
        if (resourceInfo != null) {
            downloadSize = resourceInfo.downloadSize;
            if (downloadSize > resourceInfo.totalSize) {
                downloadSize = resourceInfo.totalSize;
            }
            // The resource counts in full only after the `_back` swap is done as well, so 100 is
            // reached only after `onDownloadCompleted`.
            if (resourceInfo.hasUnZip && deleteOldResFinish) {
                totalDownloadSize = resourceInfo.totalSize;
            } else {
                totalDownloadSize = (long) (downloadSize * 0.9);
                if (totalDownloadSize > resourceInfo.totalSize * 0.9) {
                    totalDownloadSize = (long) (resourceInfo.totalSize * 0.9);
                }
            }
        }

        if (soundInfoList != null) {
            for (GameProgressInfo info : soundInfoList) {
                downloadSize = info.downloadSize;

                if (downloadSize > info.totalSize) {
                    downloadSize = info.totalSize;
                }
                if (info.hasUnZip) {
                    totalDownloadSize += info.totalSize;
                } else {
                    long soundDownloadSize = (long) (downloadSize * 0.9);
                    if (soundDownloadSize > info.totalSize * 0.9) {
                        totalDownloadSize += (long) (info.totalSize * 0.9);
                    } else {
                        totalDownloadSize += soundDownloadSize;
                    }
                }
            }
        }
        // Multiplies before dividing in long arithmetic, so large byte counts do not overflow
        // before the division.
        return (int) ((totalDownloadSize * 100) / totalSize);
    }

    /**
     * Rebuilds progress from stored state, for example after loading a saved record. Bundle mode
     * asks `WorldDynamicManager` for the bundle's current info. Other modes recompute, then either
     * finish or retry unzips of any zips already on disk.
     */
    public void refresh() {
        if (downloadType == 1) {
            WorldBaseDownloadInfo info = WorldDynamicManager.getInstance().getWorldBaseDownloadInfo(key);
            LogUtil.error("Test666", "\u521d\u59cb\u5316  \u5237\u65b0Bundle\u4e0b\u8f7d\u6570\u636e\uff0cBundle\u8fdb\u5ea6\uff1a" + info);
            if (info != null) {
                updateProgress(info);
                LogUtil.error("Test666", "\u521d\u59cb\u5316  \u5237\u65b0Bundle\u4e0b\u8f7d\u6570\u636e\uff0c\u5237\u65b0\u540e\u7684\u8fdb\u5ea6" + this);
                // Uses the raw value, because `getProgress` would cap it at 99 while `state` is
                // not Completed.
                if (getRealProgress() == 100) {
                    LogUtil.error("Test666", "\u521d\u59cb\u5316  \u5237\u65b0Bundle\u4e0b\u8f7d\u6570\u636e\uff0c\u4e0b\u8f7d\u5b8c\u6210" + this);
                    WorldGameManager.getInstance().updateProgress(key);
                }
            }
        } else {
            progress = calculateProgress();
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u521d\u59cb\u5316  \u5237\u65b0\u666e\u901a\u4e0b\u8f7d\u6570\u636e:\u3002\u3002\u3002progress=%s", progress);
            if (getRealProgress() == 100) {
                updateProgress(key, false);
            } else {
                // `isAuto` false marks these as restarts of unzips rather than reactions to a live
                // event. Each call returns early when its zip file is missing.
                unzipResource(false);
                if (soundInfoList != null) {
                    for (GameProgressInfo info : soundInfoList) {
                        unZipSound(info, false);
                    }
                }
            }
        }
    }

    /**
     * 解压子包
     */
    private void unzipResource(boolean isAuto) {
        if (resourceInfo == null) {
            return;
        }

        final String path = GameDownloadUtil.getDownloadFilePath(this, resourceInfo.getUrl());
        final File resZipFile = new File(path);

        if (!resZipFile.exists()) {
            return;
        }


        if (gameBean.getGameAndVideoBean().getType() == 5) {
            String newName = resZipFile.getName();
            if (!ProjectUtil.isInternationalApp()) {
                //国内直接包名直接当文件名
                newName = key + ".apk";//重命名文件
            }
            FileUtils.createOrExistsDir(GameDownloadUtil.getGameRootPath(key));
            File newFile = new File(GameDownloadUtil.getGameRootPath(key), newName);
            // A rename runs synchronously on the caller's thread, so `progress` and the manager
            // update happen before this method returns.
            if (resZipFile.renameTo(newFile)) {
                resourceInfo.hasUnZip = true;
                progress = calculateProgress();
                updateProgress(key, isAuto);
                KidsOnce.clearDone(getUnZipTag(resourceInfo.getUrl()));
                KidsSoundManager.getInstance().play(SoundType.DownloadSuccess);
            } else {
                state = State.Failed;
                errorMsg = "\u4e0b\u8f7d\u540e\u6587\u4ef6\u79fb\u52a8\u5931\u8d25";
                resourceInfo.hasUnZip = false;
            }
            return;
        }

        // The URL-based once-tag stops a second event or a `refresh` from starting a parallel
        // unzip of the same zip. Every exit from the worker task clears it again, so a later
        // attempt can run.
        if (KidsOnce.beenDoneOrMark(getUnZipTag(resourceInfo.getUrl()))) {
            return;
        }

        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.GAME_UNZIP, () -> {
            // The path is resolved again inside the task, because the zip may have been deleted
            // between queueing and running.
            String zipPath = GameDownloadUtil.getDownloadFilePath(this, resourceInfo.getUrl());
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                KidsOnce.clearDone(getUnZipTag(resourceInfo.getUrl()));
                return;
            }

            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u4e0b\u8f7d\u5b8c\u6210,\u5f00\u59cb\u89e3\u538b\u6587\u4ef6 %s", name, key, resourceInfo);
            try {
                String resPath = getResourcePath();
                String resBackPath = getResourceBackPath();

                // Without a resource path nothing can be unpacked, so the tag is cleared and the
                // zip is kept for a later attempt.
                if (TextUtils.isEmpty(resPath)) {
                    KidsOnce.clearDone(getUnZipTag(resourceInfo.getUrl()));
                    return;
                }

                // A leftover `_back` folder from an earlier unfinished swap is removed, so the new
                // contents do not mix with it.
                if (FileUtils.isFileExists(resBackPath)) {
                    KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u5220\u9664resBackPath=%s", name, key, resBackPath);
                    SDCardUtil.deleteDir4SDCard(resBackPath);
                }

                // Unpacking beside an existing install keeps the old game playable until
                // `onDownloadCompleted` swaps the folders.
                String targetPath = resPath;
                if (FileUtils.isFileExists(resPath)) {
                    targetPath = resBackPath;
                }
                File fileTarget = new File(targetPath);
                boolean ignore = fileTarget.mkdirs();
                //校验文件大小
                if (zipFile.length() != resourceInfo.totalSize) {
                    if (!PackageDownloadUrlBeanHelper.isCanRetry(key)) {
                        AioDownloadPoint.fail(key, "\u5b50\u5305\u6821\u9a8c\u5931\u8d25 \u6587\u4ef6\u5927\u5c0f\u4e0d\u4e00\u81f4");
                    }
                    KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u6587\u4ef6\u5927\u5c0f\u6821\u9a8c\u5931\u8d25### \u672c\u5730Zip\u5927\u5c0f\uff1a%s /\u670d\u52a1\u7aef\u5927\u5c0f\uff1a%s", name, key, zipFile.length(), resourceInfo.totalSize);
                } else {
                    KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u5f00\u59cb\u89e3\u538b\uff1a%s \u89e3\u538b\u5230 %s", name, key, zipPath, targetPath);
                    List<File> files = ZipUtil.unzipFile(zipPath, targetPath);
                    boolean isSuccessUnzip = files != null && files.size() > 0;
                    String error = "";
                    if (isSuccessUnzip) {
                        // Beyond a non-empty file list, the unpacked folder must contain an entry
                        // named like its parent folder, as checked by `gameResourceFileExits`.
                        if (!gameResourceFileExits(fileTarget)) {
                            error = "\u5b50\u5305\u76ee\u5f55\u6821\u9a8c\u5931\u8d25";
                        }
                    }
                    if (isSuccessUnzip && TextUtils.isEmpty(error)) {
                        resourceInfo.hasUnZip = true;
                        resourceFileCount = files.size();
                        // Writing the MD5 marker lets `gameExists` recognise this version later.
                        KidsFileUtils.writeFile(new File(targetPath, GAME_VERSION_FILE_NAME), resourceInfo.md5, false);
                        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011@@@@ \u89e3\u538b\u6210\u529f", name, key);
                    } else {
                        if (!PackageDownloadUrlBeanHelper.isCanRetry(key)) {
                            AioDownloadPoint.fail(key, "\u5b50\u5305\u89e3\u538b\u5931\u8d25 " + error);
                        }
                        state = State.Failed;
                        errorMsg = "\u5b50\u5305\u89e3\u538b\u5931\u8d25";
                        resourceInfo.hasUnZip = false;
                        KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u89e3\u538b\u5931\u8d25\uff1a" + error, name, key);
                        eventpotUnZipError("\u5b50\u5305-\u5b50\u5305\u4e0b\u8f7d\u5931\u8d25-\u89e3\u538b\u5b50\u5305\u6587\u4ef6 " + error);
                    }
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                if (!PackageDownloadUrlBeanHelper.isCanRetry(key)) {
                    AioDownloadPoint.fail(key, "\u5b50\u5305\u89e3\u538b\u5931\u8d25 " + "catch " + e.getMessage());
                }
                state = State.Failed;
                errorMsg = "\u5b50\u5305\u89e3\u538b\u5931\u8d25";
                resourceInfo.hasUnZip = false;
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u89e3\u538b\u5931\u8d25\uff1a%s", name, key, e.getMessage());
                eventpotUnZipError("\u5b50\u5305-\u5b50\u5305\u4e0b\u8f7d\u5931\u8d25-\u89e3\u538b\u5b50\u5305\u6587\u4ef6");
            }

            // Covers the size-mismatch branch, which sets no state itself. The early returns above
            // skip this and the deletion below.
            if (!resourceInfo.hasUnZip) {
                state = State.Failed;
            }

            // The zip is deleted on failure too, so a retry has to download it again.
            if (BBFileUtil.deleteFile(zipPath)) {
                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u5220\u9664zip\u5305\u6210\u529f\uff1a%s", name, key, zipPath);
            } else {
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305\u89e3\u538b\u3011%s %s\u3010\u5b50\u5305zip\u3011\u5220\u9664zip\u5305\u5931\u8d25\uff1a%s", name, key, zipPath);
            }

            // Recomputes progress, then may trigger `onDownloadCompleted` through
            // `updateProgress(String, boolean)` once this was the last package.
            progress = calculateProgress();
            updateProgress(key, isAuto);
            KidsOnce.clearDone(getUnZipTag(resourceInfo.getUrl()));
        });
    }

    /**
     * Installs one sound package the same way as the resource: guarded by the same once-tag
     * scheme, on the same single worker thread, with the zip deleted afterwards.
     */
    private void unZipSound(GameProgressInfo info, boolean isAuto) {
        if (info == null) {
            return;
        }

        final String path = GameDownloadUtil.getDownloadFilePath(this, info.getUrl());
        if (!new File(path).exists()) {
            return;
        }

        if (KidsOnce.beenDoneOrMark(getUnZipTag(info.getUrl()))) {
            return;
        }

        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.GAME_UNZIP, () -> {
            String zipPath = GameDownloadUtil.getDownloadFilePath(this, info.getUrl());
            if (!new File(zipPath).exists()) {
                KidsOnce.clearDone(getUnZipTag(info.getUrl()));
                return;
            }
            // Recorded before unpacking, as the download itself has succeeded. An unzip failure
            // later sets Failed but records no failed sound result.
            AioDownloadPoint.soundResult("\u6210\u529f", UIUtil.getLanguage());

            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011\u4e0b\u8f7d\u5b8c\u6210,\u5f00\u59cb\u89e3\u538b\u6587\u4ef6 %s", name, key, info);
            try {
                String soundPath = getSoundPath();
                if (TextUtils.isEmpty(soundPath)) {
                    KidsOnce.clearDone(getUnZipTag(info.getUrl()));
                    return;
                }
                // Only the current UI language's subfolder is cleared. The zip is then unpacked
                // into the whole sound folder.
                String soundPahtFile = soundPath + File.separator + UIUtil.getLanguage();
                if (SDCardUtil.checkFileExist(soundPahtFile)) {
                    //解压前删除陈旧数据
                    SDCardUtil.deleteDir4SDCard(soundPahtFile);
                }

                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011\u5f00\u59cb\u89e3\u538b\uff1a%s \u89e3\u538b\u5230 %s", name, key, zipPath, soundPath);


                List<File> files = ZipUtil.unzipFile(zipPath, soundPath);
                if (files != null && files.size() > 0) {
                    info.hasUnZip = true;
                    KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011@@@@ \u89e3\u538b\u6210\u529f", name, key);
                    KidsFileUtils.writeFile(new File(soundPath, GAME_VERSION_FILE_NAME), info.md5, false);
                    // Remembers, per game key, the name of the sound package that was installed
                    // last.
                    KidsSpUtil.set(SpKeyGame.GameAudioLanguage, key, info.getName());
                } else {
                    if (!PackageDownloadUrlBeanHelper.isCanRetry(key)) {
                        AioDownloadPoint.fail(key, "\u8bed\u97f3\u89e3\u538b\u5931\u8d25");
                    }
                    info.hasUnZip = false;
                    state = State.Failed;
                    errorMsg = "\u8bed\u97f3\u89e3\u538b\u5931\u8d25";
                    KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011\u89e3\u538b\u5931\u8d25!", name, key);
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                if (!PackageDownloadUrlBeanHelper.isCanRetry(key)) {
                    AioDownloadPoint.fail(key, "\u8bed\u97f3\u89e3\u538b\u5931\u8d25 " + "catch " + e.getMessage());
                }
                state = State.Failed;
                errorMsg = "\u8bed\u97f3\u89e3\u538b\u5931\u8d25";
                info.hasUnZip = false;
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011\u89e3\u538b\u5931\u8d25\uff1a%s", name, key, e.getMessage());
            }


            if (!info.hasUnZip) {
                state = State.Failed;
            }

            if (BBFileUtil.deleteFile(zipPath)) {
                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011\u5220\u9664zip\u5305\u6210\u529f\uff1a%s", name, key, zipPath);
            } else {
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "\u3010\u8bed\u97f3\u89e3\u538b\u3011%s %s\u3010\u8bed\u97f3zip\u3011\u5220\u9664zip\u5305\u5931\u8d25\uff1a%s", name, key, zipPath);
            }
            progress = calculateProgress();
            updateProgress(key, isAuto);
            KidsOnce.clearDone(getUnZipTag(info.getUrl()));

        });
    }

    private void eventpotUnZipError(String error) {

    }

    /**
     * Runs once all packages are unpacked. When a `_back` folder exists, the old live folder is
     * deleted and `_back` is renamed into its place. Setting `deleteOldResFinish` before `refresh`
     * lets the resource count in full and stops `updateProgress(String, boolean)` from calling
     * back into this method.
     */
    private void onDownloadCompleted() {
        String sourcePath = getResourcePath();
        String resBackPath = getResourceBackPath();
        File file = new File(resBackPath);
        File dest = new File(sourcePath);
        if (FileUtils.isFileExists(resBackPath)) {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u89e3\u538b\u5b8c\u6210\uff0c\u5f00\u59cb\u5220\u9664\u3002\u3002\u3002");
            //解压完成后删除旧资源数据
            SDCardUtil.deleteDir4SDCard(sourcePath);
            file.renameTo(dest);
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u89e3\u538b\u5b8c\u6210\uff0c\u5220\u9664\u5b8c\u6210************");
        }
        deleteOldResFinish = true;
        refresh();
    }

    /**
     * Expects the target folder to contain a child named after the target's parent folder. For
     * example, `…/game1/res` must contain `res/game1`. A target without a parent fails the check.
     */
    private static boolean gameResourceFileExits(File file) {
        if (file.getParentFile() == null) {
            return false;
        }
        String fileName = file.getParentFile().getName();
        File checkFile = new File(file, fileName);
        if (!checkFile.exists()) {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "\u3010\u5b50\u5305zip\u3011\u76ee\u5f55\u6821\u9a8c\u4e0d\u901a\u8fc7: %s \u4e0d\u5b58\u5728", fileName);
            return false;
        }
        return true;
    }

    /**
     * Usable only for the language it was created in and for seven days from `startTime`.
     */
    public boolean isAvailable() {
        if (language == null || !language.equals(UIUtil.getLanguage())) {
            return false;
        }
        return !isOutOfDate();
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void clearExtras() {
        if (extras != null && extras.size() != 0) {
            extras.clear();
        }
    }

    public void putExtras(Map<String, Object> map) {
        if (map != null && map.size() != 0) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.putAll(map);
        }
    }

    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * A missing key unboxes null and throws, as does a value of another type. Both are caught, so
     * the default is returned.
     */
    public int getIntExtra(String key, int defaultValue) {
        if (extras == null) {
            return defaultValue;
        }
        try {
            return (Integer) extras.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns null both for a missing key and for a value that is not a String. The cast failure
     * is printed.
     */
    public String getStringExtra(String key) {
        if (extras == null) {
            return null;
        }
        try {
            return (String) extras.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    /**
     * The tag is derived from the URL's MD5, so every record for the same URL shares one unzip
     * guard. All empty URLs share a single fixed tag.
     */
    private String getUnZipTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return "world.download.unzip.none";
        }
        return "world.download.unzip." + MD5.MD5Encode(url);
    }

    /**
     * Set only by `onDownloadCompleted`. It gates both the full resource count in
     * `calculateProgress` and the one-time completion swap.
     */
    private boolean deleteOldResFinish = false;

    /**
     * True when nothing is left to unpack. A record with no resource and no sounds counts as
     * complete.
     */
    private boolean allResourceUnzip() {
        if (resourceInfo != null && !resourceInfo.hasUnZip) {
            return false;
        }
        if (soundInfoList != null) {
            for (GameProgressInfo info : soundInfoList) {
                if (!info.hasUnZip) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finishes the install at most once, then always forwards the game key and `isAuto` to
     * `WorldGameManager`.
     */
    private void updateProgress(String gameId, boolean auto) {
        if (allResourceUnzip() && !deleteOldResFinish) {
            onDownloadCompleted();
        }
        WorldGameManager.getInstance().updateProgress(gameId, auto);
    }

    @Override
    public String getIdent() {
        return key;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public long getOpenTime() {
        return 0;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    /**
     * Reads `gameBean` directly, so it needs a record built by a constructor rather than one with
     * that field unset.
     */
    @Override
    public String getScene() {
        return gameBean.getScene();
    }

    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getVideoName() {
        return null;
    }

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return totalSize;
    }

    public int getProgress() {
        if (progress >= 99 && state != State.Completed) {
            return 99;
        }
        return progress;
    }

    public int getRealProgress() {
        return progress;
    }

    /**
     * Live resource folder under `rootPath`. `getResourceBackPath` adds `_back` to this path for
     * the staging copy.
     */
    @Override
    public String getResourcePath() {
        return GameDownloadUtil.getSourcePath(rootPath);
    }

    public String getResourceBackPath() {
        return GameDownloadUtil.getSourcePath(rootPath) + "_back";
    }

    @Override
    public String getSoundPath() {
        return GameDownloadUtil.getSoundPath(rootPath);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getVerticalImage() {
        return null;
    }

    /**
     * 7*24*60*60*1000 = 604,800,000 ms, or seven days, which still fits in an int before being
     * widened against the long timestamp.
     */
    public boolean isOutOfDate() {
        return System.currentTimeMillis() - startTime > 7 * 24 * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        return "GameDownloadInfo{" +
                ", key='" + key + '\'' +
                ", logo='" + logo + '\'' +
                ", rootPath='" + rootPath + '\'' +
                ", totalSize=" + totalSize +
                ", progress=" + progress +
                ", openNotice=" + openNotice +
                ", resourceInfo=" + resourceInfo +
                ", soundInfoList=" + soundInfoList +
                ", state=" + state +
                '}';
    }
}
