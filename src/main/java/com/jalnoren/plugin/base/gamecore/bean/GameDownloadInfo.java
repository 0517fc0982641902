/*
 * Tracks one game's download as a resource package plus voice packages, turns download events into
 * a single progress value and state, and unzips each package when its download completes. The
 * constructor compares the last installed MD5 values with the new game bean and queues only
 * packages that changed. Download events enter through the public
 * updateProgress(WorldBaseDownloadInfo), which routes to the bundle or the default handler. The
 * default handler matches the event's url, records bytes and, on completion, queues an unzip on
 * the shared GAME_UNZIP thread, guarded by a KidsOnce tag per url. When every package is unzipped,
 * onDownloadCompleted swaps the backup directory into place and marks the old resources as
 * deleted, which lifts the 90% progress cap.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.plugin.base.analytics.point.game.SharjahGamePoint;
import com.jalnoren.plugin.base.gamecore.download.GameDownloadUtil;
import com.jalnoren.plugin.base.gamecore.download.GameProgressInfo;
import com.jalnoren.plugin.base.gamecore.download.WorldBaseDownloadInfo;
import com.jalnoren.plugin.base.gamecore.download.WorldDownloadManager;
import com.jalnoren.plugin.base.utils.MD5;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.once.KidsOnce;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.KidsZipUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.HashCombiner;

/**
 * Description : 下载信息类
 */
@Keep
public class GameDownloadInfo extends BaseGameInfo {
    /**
     * Taken from the bean's ident; it names the top-level directory looked for inside the resource
     * zip, the entry added to refreshKeys, and the key for the audio language preference.
     */
    public String key;//唯一标识 唯一key
    public String name;
    public String logo;//logo
    public String verticalImage;//竖版logo
    public String rootPath;//资源根路径
    /**
     * Sum of fileSize over the packages that need downloading, used as the denominator in
     * calculateProgress; it stays 0 when nothing changed.
     */
    public int totalSize;//包大小
    /**
     * Raw percentage; only setProgress clamps it, while the update paths write it directly and
     * getProgress caps what callers see at 99 until Completed.
     */
    private int progress;//游戏加载进度 0~100
    /**
     * Gates every SharjahGamePoint analytics call made during unzipping.
     */
    public boolean openNotice = true;//是否是打开本游戏
    /**
     * Null when the last install has the same MD5, so the resource package is neither downloaded
     * nor unzipped; several methods treat null as already done.
     */
    public GameProgressInfo resourceInfo;//资源包
    /**
     * Holds only the voice packages that must be fetched; unchanged ones are left out by the
     * constructor.
     */
    public List<GameProgressInfo> soundInfoList;//语音包列表
    /**
     * Marker file that receives the package MD5 after a successful unzip; gameExists compares its
     * content with an expected MD5.
     */
    private static final String GAME_VERSION_FILE_NAME = "res.v";//文件版本号名称标记

    public long startDownloadTime;//下载开始时间
    public GameAndVideoBean gameBean;
    /**
     * Number of files produced by the last successful resource unzip.
     */
    public int resourceFileCount;//保存子包解压文件数量
    public int version = 2;//默认版本

    /**
     * Language at construction time; isAvailable treats this record as stale once the app language
     * differs.
     */
    public String language;//游戏解压语言
    /**
     * Base for isOutOfDate, which expires the record seven days after this time.
     */
    public long startTime;//游戏开始时间，用于恢复下载缓存时效性的计算
    public long lastUpdateTime;//最后刷新时间

    /**
     * Must equal dInfo.count, or updateProgress ignores the event; 1 selects the bundle handler
     * and makes refresh return early.
     */
    public int downloadType;//标记下载对象的类型，这个是便于区分是全量下载还是Bundle分包下载 0全量 1bundle

    /**
     * Holds a State constant; once Failed, updateProgress rejects all further events.
     */
    public int state = 0;//下载状态

    public String errorMsg;//下载报错信息

    public Map<String, Object> extras;

    /**
     * Filled lazily by getDownloadUrlMd5Map on its first call while empty, and not rebuilt after
     * that.
     */
    private final Map<String, String> urlMd5Map = new ConcurrentHashMap<>();

    /**
     * Set only by onDownloadCompleted; until then calculateProgress holds the resource package at
     * 90% and updateProgress may run the completion step.
     */
    private boolean deleteOldResFinish = false;

    /**
     * Each shorter constructor delegates to the four-argument one, defaulting openNotice to true
     * and downloadType to 0.
     */
    public GameDownloadInfo(GameAndVideoBean gameBean, RecentGameInfo lastInfo) {
        this(gameBean, true, lastInfo);
    }

    public GameDownloadInfo(GameAndVideoBean gameBean, RecentGameInfo lastInfo, int downloadType) {
        this(gameBean, true, lastInfo, downloadType);
    }

    public GameDownloadInfo(GameAndVideoBean gameBean, boolean openNotice, RecentGameInfo lastInfo) {
        this(gameBean, openNotice, lastInfo, 0);
    }

    public GameDownloadInfo(GameAndVideoBean gameBean, boolean openNotice, RecentGameInfo lastInfo, int downloadType) {
        this.gameBean = gameBean;
        totalSize = 0;
        key = gameBean.ident;
        // Prefers the sub-package logo and falls back to the bean's main logo when that is empty.
        logo = gameBean.getSubPackageLogo();
        if (TextUtils.isEmpty(logo)) {
            logo = gameBean.getLogo();
        }
        this.openNotice = openNotice;
        verticalImage = gameBean.getVerticalImage();
        soundInfoList = new ArrayList<>();

        startTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();

        name = gameBean.name;
        language = UIUtil.getLanguage();

        // Reuses the previous install location; without a last info rootPath stays null until
        // updateProgress copies it from the first event.
        if (null != lastInfo) {
            rootPath = lastInfo.rootPath;
        }
        this.downloadType = downloadType;

        // 判断游戏是否变动
        if (lastInfo == null || lastInfo.md5 == null || !lastInfo.md5.equals(gameBean.md5Hash)) {
            // Reached when there is no last info, no stored MD5, or a different MD5; only then
            // does the resource package count toward totalSize and get a download entry.
            resourceInfo = new GameProgressInfo();
            resourceInfo.totalSize = gameBean.fileSize;
            resourceInfo.url = gameBean.getUrl();
            resourceInfo.name = gameBean.ident;
            resourceInfo.md5 = gameBean.md5Hash;
            // The resource entry's state field is loaded with the bean's version ID.
            resourceInfo.state = gameBean.getVerID();
            resourceInfo.hasUnZip = false;
            totalSize += gameBean.fileSize;
            if (null != lastInfo) {
                KidsLog.logInfo(KidsLogTag.GamePackage, "子包MD5发生变化 ： " + lastInfo.md5 +" | " + gameBean.md5Hash);
            }
        }

        // 检查语音包
        List<AudioBean> audioList = gameBean.audio;
        if (audioList != null && audioList.size() > 0) {
            for (AudioBean audioBean : gameBean.audio) {
                String oldMd5 = null;
                // A voice package is skipped only when the resource package is unchanged and the
                // last info has the same MD5 under this audio name. Example: last md5 equals the
                // new one and soundMD5List maps "en" to "abc"; an "en" audio with hash "abc" is
                // skipped. If the resource MD5 changed, oldMd5 stays null and every voice package
                // is queued again.
                if (resourceInfo == null && lastInfo != null) {
                    oldMd5 = lastInfo.soundMD5List.get(audioBean.audioName);
                }
                if (oldMd5 != null && oldMd5.equals(audioBean.md5Hash)) {
                    continue;
                }
                GameProgressInfo gameProgressInfo = new GameProgressInfo();
                gameProgressInfo.totalSize = audioBean.fileSize;
                gameProgressInfo.url = audioBean.getDownloadUrl();
                gameProgressInfo.name = audioBean.getAudioName();
                gameProgressInfo.md5 = audioBean.md5Hash;
                gameProgressInfo.hasUnZip = false;
                soundInfoList.add(gameProgressInfo);
                totalSize += audioBean.fileSize;
            }

        }
        // A zero total only logs an error; calculateProgress then returns 0 for this record.
        if (totalSize <= 0) {
            KidsLog.logError(KidsLogTag.GamePackage, "获取总大小异常");
        }
    }

    /**
     * This record has no linked GameAndVideoBean; the bean is kept in the gameBean field instead.
     */
    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        return null;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 检查游戏是否已经存在
     *
     * @param resourcePath 游戏目录
     * @param md5     版本号
     * @return 是否已经存在
     */
    public static boolean gameExists(String resourcePath, String md5) {
        // True only when the directory exists and the first 4096 characters read from its res.v
        // equal the given MD5.
        if (HashCombiner.fileExists(resourcePath)) {
            File versionFile = new File(resourcePath, GAME_VERSION_FILE_NAME);
            if (TextUtils.equals(KidsFileUtil.readFile(versionFile, 4096), md5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 游戏解压成功标记表
     *
     * @param unzipPath Unzip 的Path
     * @return true 为成功
     */
    private static boolean gameResourceFileExits(File unzipPath) {
        // Looks for an entry named after the parent directory inside unzipPath. Example: for
        // unzipPath /x/sea/res it requires /x/sea/res/sea. A path with no parent fails at once.
        if (unzipPath.getParentFile() == null) {
            return false;
        }
        String resourceName = unzipPath.getParentFile().getName();
        File file = new File(unzipPath, resourceName);
        if (!file.exists()) {
            KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包zip】目录校验不通过: %s 不存在", resourceName);
            return false;
        }
        return true;
    }

    /**
     * 获取zip解压后的大小
     *
     * @param unzipList Unzip解压后生成的文件列表
     * @return 文件大小
     */
    private long getFilsTotalSize(List<File> unzipList) {
        // Returns 0 for a null or empty list, -1 when reading any file length throws, and
        // otherwise the sum of all lengths.
        if (unzipList != null && unzipList.size() != 0) {
            try {
                long totalLength = 0;
                for (File file : unzipList) {
                    totalLength += FileUtils.getLength(file);
                }
                return totalLength;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
        return 0;
    }

    /**
     * Builds the KidsOnce tag that keeps each url from being unzipped twice at once; every empty
     * url shares one fixed tag.
     */
    private String getUnZipTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return "world.download.unzip.none";
        }
        return "world.download.unzip." + MD5.getMD5(url);
    }

    /**
     * unity zip 压缩包结构有两种，1 压缩包根目录是ident目录，2 压缩包内部直接是文件，根目录非ident
     *
     * @param zipFile 本地zip包资源
     * @param ident   当前子包 ident
     * @return true-存在
     * @throws IOException 错误
     */
    private boolean hasTopLevelIdentDir(File zipFile, String ident) throws IOException {
        // Scans the entries until one proves that the ident is the top-level folder. Backslashes
        // become slashes and leading "./" pieces are stripped, so ".\sea\a.png" becomes
        // "sea/a.png" and matches ident "sea", while "seaside/x" does not, because a match needs
        // "sea/". The __MACOSX entries and .DS_Store files are ignored, and try-with-resources
        // closes the zip on every exit.
        try (ZipFile zf = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                String name = e.getName().replace('\\', '/');
                // 去掉前缀 ./
                while (name.startsWith("./")) {
                    name = name.substring(2);
                }
                // 跳过包裹垃圾目录
                if (name.startsWith("__MACOSX/") || name.endsWith(".DS_Store")) {
                    continue;
                }
                if (name.equals(ident)            // "sea"
                        || name.equals(ident + "/")     // "sea/"
                        || name.startsWith(ident + "/")) { // "sea/xxx"
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 解压语音包，同时删除zip
     *
     * @param sound              含有语音包下载信息的对象
     * @param isNotifyCompletion 是否在完成后发送刷新事件
     */
    private void doUnZipSound(GameProgressInfo sound, boolean isNotifyCompletion) {
        // Runs on the GAME_UNZIP thread; every exit clears this url's KidsOnce tag, so a later
        // event or refresh can queue the unzip again.
        String unzipPath;

        String zipPath = GameDownloadUtil.getDownloadCachePath(this, sound.url);
        // A missing cache zip means there is nothing to unzip, so the method returns without
        // touching state or progress.
        if (!HashCombiner.fileExists(zipPath)) {
            KidsOnce.clear(getUnZipTag(sound.url));
            return;
        }

        KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】下载完成,开始解压文件 %s", name, key,
                sound);
        String errorMgs = "";
        try {
            unzipPath = getSoundPath();
            if (TextUtils.isEmpty(unzipPath)) {
                KidsOnce.clear(getUnZipTag(sound.url));
                return;
            }
            if (openNotice) {
                SharjahGamePoint.unzipStart(gameBean, "解压语音包-开始解压");
            }
            //移除获取过程中玩家重新下载已经解压的语言文件
            String currentLanguage = UIUtil.getLanguage();
            String currentLanguagePath = unzipPath + File.separator + currentLanguage;
            File currentLanguageFile = new File(currentLanguagePath);
            if (currentLanguageFile.exists()) {
                KidsSDCardUtil.deleteDirectory(currentLanguagePath);
            }
            KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】开始解压：%s 解压到 %s", name, key,
                    zipPath, unzipPath);
            // An empty result list is treated as a failed unzip.
            List<File> soundFiles = KidsZipUtil.unzipFileList(zipPath, unzipPath);
            if (!soundFiles.isEmpty()) {
                // For pack types 2 and 3, read from preferences under the ident, the extracted
                // voice files are copied into the game's resource folder and the extract directory
                // is then deleted.
                int gamePackType = (Integer) KidsSpUtil.get(SpKeyGame.GamePackType, getIdent());
                if (gamePackType == 2 || gamePackType == 3) {
                    // 将语音文件复制到资源目录中
                    String destPath = getResourcePath() + "/" + gameBean.getIdent();
                    String resourceBackPath = getResourceBackPath();
                    // The backup folder wins when it exists, because onDownloadCompleted later
                    // deletes the resource folder and renames the backup over it; files copied
                    // into the old resource folder would be lost.
                    if (FileUtils.isFileExists(resourceBackPath)) {
                        destPath = resourceBackPath + "/" + gameBean.getIdent();
                    }

                    KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】@@@@ unity 语言文件 开始 %s => %s", name, key, unzipPath, destPath);
                    com.ralbetec.jalnoren.utils.FileUtils.copy(unzipPath, destPath);
                    KidsFileUtil.deletePath(unzipPath);
                    KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】@@@@ unity 语言文件 结束 %s->%s", name, key, unzipPath, destPath);
                }

                sound.hasUnZip = true;
                KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】@@@@ 解压成功", name, key);
                // Stores the voice MD5 in res.v under the sound path, and records this package's
                // name as the game's audio language.
                KidsFileUtil.writeFile(new File(unzipPath, GAME_VERSION_FILE_NAME), sound.md5);
                SpKeyGame.GameAudioLanguage.set(this.key, sound.name);
            } else {
                sound.hasUnZip = false;
                state = GameDownloadInfo.State.Failed;
                errorMsg = "语音解压失败";
                KidsLog.logError(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】解压失败!", name, key);
            }
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            errorMgs = e.getMessage();
            state = GameDownloadInfo.State.Failed;
            errorMsg = "语音解压失败";
            sound.hasUnZip = false;
            KidsLog.logError(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】解压失败：%s", name, key, e.getMessage());
        }
        // Reports the analytics outcome from hasUnZip; errorMgs holds only the exception text,
        // while errorMsg is the message reported.
        if (!sound.hasUnZip) {
            // 失败
            state = State.Failed;
            if (openNotice) {
                SharjahGamePoint.unzip(gameBean, "解压语音包-解压失败", errorMsg);
            }
        } else {
            if (openNotice) {
                SharjahGamePoint.unzip(gameBean, "解压语音包-解压成功", null);
            }
        }
        // The zip is kept only when the exception text reports a full disk, so it need not be
        // downloaded again; in every other case it is deleted, even after a failure.
        if (!TextUtils.isEmpty(errorMgs) && errorMgs.contains("No space left on device")) {
            KidsLog.logError(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】空间不足不删除子包：%s", name, key, zipPath);
        } else {
            if (KidsFileUtil.deletePath(zipPath)) {
                KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】删除zip包成功：%s", name, key, zipPath);
            } else {
                KidsLog.logError(KidsLogTag.DownloadGame, "【语音解压】%s %s【语音zip】删除zip包失败：%s", name, key, zipPath);
            }
        }
        // Progress is recomputed before updateProgress so that the completion check sees the new
        // hasUnZip flag; the tag is cleared last.
        progress = calculateProgress();
        updateProgress(key, isNotifyCompletion);
        KidsOnce.clear(getUnZipTag(sound.url));
    }

    private void eventpotUnZipError(String msg) {
    }

    /**
     * 解压资源包
     */
    private void doUnzipResource(boolean isNotifyCompletion) {
        // Extracts the resource zip into the resource folder or, when an older install exists,
        // into the backup folder, then writes res.v and deletes the zip.
        String unzipPath;
        String zipPath = GameDownloadUtil.getDownloadCachePath(this, resourceInfo.url);
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            KidsOnce.clear(getUnZipTag(resourceInfo.url));
            return;
        }
        KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】下载完成,开始解压文件 %s", name, key, resourceInfo);
        if (openNotice) {
            SharjahGamePoint.unzipStart(gameBean, "解压资源包-开始解压");
        }
        try {
            unzipPath = getResourcePath();
            //判断解压路径是否中断还原
            String unzipBackPath = getResourceBackPath();
            // An empty resource path aborts with the tag cleared and state unchanged.
            if (TextUtils.isEmpty(unzipPath)) {
                KidsOnce.clear(getUnZipTag(resourceInfo.url));
                return;
            }
            // A backup folder left by an interrupted extract is removed first so that stale files
            // cannot survive into the new install.
            if (FileUtils.isFileExists(unzipBackPath)) {
                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】删除resBackPath=%s", name, key, unzipBackPath);
                KidsSDCardUtil.deleteDirectory(unzipBackPath);
            }
            // An existing install is left intact, and the new files go to the backup folder until
            // onDownloadCompleted swaps them in.
            if (FileUtils.isFileExists(unzipPath)) {
                unzipPath = unzipBackPath;
            }
            File unzipFile = new File(unzipPath);
            //如果路径不存在则创建
            unzipFile.mkdirs();
            // 和服务端的文件大小校验
            if (zipFile.length() == resourceInfo.totalSize) {
                // Extraction runs only when the local zip length equals the server size; on a
                // mismatch the else branch only logs, hasUnZip stays false, the state becomes
                // Failed below, and the zip is still deleted.
                boolean hasTopLevelIdentDir = hasTopLevelIdentDir(zipFile, this.key);
                if (!hasTopLevelIdentDir) {
                    unzipPath = new File(unzipFile, this.key).getAbsolutePath();
                }
                // 最终 unzipPath 是包含 key(ident) 的目录
                String versionFilePath = hasTopLevelIdentDir ? unzipPath : new File(unzipFile, this.key).getParent();

                // Either way the files end up under a folder named key, and res.v lands in the
                // base folder. Example with base B and key "sea": a zip holding "sea/..." is
                // extracted to B with res.v in B, and a flat zip is extracted to B/sea with res.v
                // in its parent B.
                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】开始解压：%s 解压到 %s", name, key, zipPath, unzipPath);
                //如果zip文件，开始解压
                List<File> videoFiles = KidsZipUtil.unzipToList(zipPath, unzipPath);
                boolean isUnZipSuccess = videoFiles != null && videoFiles.size() > 0;
                //检查是否解压成功
                String checkMsg = "";
                if (isUnZipSuccess) {
                    // The check looks inside the base folder for an entry named after that
                    // folder's parent; a missing entry counts as a failed unzip even when files
                    // were written.
                    if (!gameResourceFileExits(unzipFile)) {
                        checkMsg = "子包目录校验失败";
                    }
                }
                if (isUnZipSuccess && TextUtils.isEmpty(checkMsg)) {
                    // 标记已经成功解压
                    resourceInfo.hasUnZip = true;
                    resourceFileCount = videoFiles.size();

                    // res.v is written only after both the file count and the folder check pass,
                    // so gameExists never matches a partial extract.
                    KidsFileUtil.writeFile(new File(versionFilePath, GAME_VERSION_FILE_NAME), resourceInfo.md5);
                    KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】@@@@ 解压成功", name, key);
                } else {
                    state = State.Failed;
                    errorMsg = "子包解压失败";
                    resourceInfo.hasUnZip = false;
                    KidsLog.logError(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】解压失败：" + checkMsg, name, key);
                    eventpotUnZipError("子包-子包下载失败-解压子包文件 " + checkMsg);
                }
            } else {
                KidsLog.logError(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】文件大小校验失败### 本地Zip大小：%s /服务端大小：%s", name, key, zipFile.length(), resourceInfo.totalSize);
            }
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            state = State.Failed;
            errorMsg = "子包解压失败";
            resourceInfo.hasUnZip = false;
            KidsLog.logError(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】解压失败：%s", name, key, e.getMessage());
            eventpotUnZipError("子包-子包下载失败-解压子包文件");
        }
        // A false hasUnZip here covers exceptions, failed checks and the size mismatch alike, and
        // all of them end in Failed.
        if (!resourceInfo.hasUnZip) {
            // 失败
            state = State.Failed;
            if (openNotice) {
                SharjahGamePoint.unzip(gameBean, "解压资源包-解压失败", errorMsg);
            }
        } else {
            if (openNotice) {
                SharjahGamePoint.unzip(gameBean, "解压资源包-解压成功", null);
            }
        }
        // 解压后删除旧的zip包
        if (KidsFileUtil.deletePath(zipPath)) {
            KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】删除zip包成功：%s", name, key, zipPath);
        } else {
            KidsLog.logError(KidsLogTag.DownloadGame, "【子包解压】%s %s【子包zip】删除zip包失败：%s", name, key, zipPath);
        }
        // Unlike the voice path, the resource zip has already been deleted at this point whatever
        // the outcome, including a full disk.
        progress = calculateProgress();
        updateProgress(key, isNotifyCompletion);
        KidsOnce.clear(getUnZipTag(resourceInfo.url));
    }

    /**
     * 获取资源包
     *
     * @return 文件路径
     */
    @Override
    public String getResourcePath() {
        // Both paths are derived from rootPath, so they resolve only after rootPath has been set
        // by lastInfo or by the first update.
        return GameDownloadUtil.getResourcePath(rootPath);
    }

    /**
     * 获取资源备份目录
     *
     * @return 文件路径
     */
    public String getResourceBackPath() {
        // Sibling of the resource folder, named with a "_back" suffix, where a new version is
        // extracted while an old one exists.
        return GameDownloadUtil.getResourcePath(rootPath) + "_back";
    }

    @Override
    public String getSoundPath() {
        return GameDownloadUtil.getSoundPath(rootPath);
    }

    @Override
    public String getVideoName() {
        return null;
    }

    /**
     * 检查下载任务是否完成
     */
    private boolean allResourceUnzip() {
        // A null resource entry counts as done, and an empty or null voice list adds no
        // conditions; any package still zipped returns false.
        if (resourceInfo == null || resourceInfo.hasUnZip) {
            if (soundInfoList != null) {
                for (GameProgressInfo soundInfo : soundInfoList) {
                    if (!soundInfo.hasUnZip) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 计算下载进度
     *
     * @return 下载进度
     */
    public int calculateProgress() {
        // Each package's bytes are capped at its size and counted at 90% until unzipped; the
        // resource package also waits for deleteOldResFinish. Example: resource 1000 fully
        // downloaded but zipped gives 900, and voice 200 with 100 downloaded gives 90, so
        // (900+90)*100/1200 = 82; once all are unzipped and old files are removed, 1200*100/1200 =
        // 100.
        long downloaded = 0;
        if (totalSize <= 0) {
            return 0;
        }
        if (resourceInfo != null) {
            downloaded = resourceInfo.downloadSize > resourceInfo.totalSize ? resourceInfo.totalSize : resourceInfo.downloadSize;
            if (!resourceInfo.hasUnZip || !deleteOldResFinish) {
                downloaded = (long) (downloaded * 0.9);
                if (downloaded > resourceInfo.totalSize * 0.90) {
                    downloaded = (long) (resourceInfo.totalSize * 0.90);
                }
            }
        }
        if (soundInfoList != null) {
            for (GameProgressInfo soundInfo : soundInfoList) {
                long temp = soundInfo.downloadSize > soundInfo.totalSize ? soundInfo.totalSize : soundInfo.downloadSize;
                if (!soundInfo.hasUnZip) {
                    temp = (long) (temp * 0.9);
                    if (temp > soundInfo.totalSize * 0.90) {
                        temp = (long) (soundInfo.totalSize * 0.90);
                    }
                }
                downloaded += temp;
            }
        }
        // The multiplication is done in long, and integer division truncates toward zero.
        return (int) (downloaded * 100 / totalSize);
    }

    /**
     * 刷新下载
     */
    public void refresh() {
        // Bundle downloads report progress only through events, so refresh does nothing for them.
        if (downloadType == 1) { //Bundle分包下载
            L.d("Test666", "初始化  刷新Bundle下载数据，Bundle进度：null");
            return;
        }
        //普通单包下载
        progress = calculateProgress();
        KidsLog.logInfo(KidsLogTag.DownloadGame, "初始化  刷新普通下载数据:。。。progress=%s", progress);
        // Raw progress reaches 100 only after every package is fully downloaded and unzipped and
        // the old resources are removed; in that case refresh only re-notifies.
        if (getRealProgress() == 100) {
            updateProgress(key, false);
            return;
        }
        // Re-queues unzips for packages whose zips are already cached, for example after a
        // restart; packages without a cache file are skipped by the callee.
        unzipResource(false);
        if (soundInfoList != null) {
            for (GameProgressInfo soundInfo : soundInfoList) {
                unZipSound(soundInfo, false);
            }
        }
    }

    private void unZipSound(GameProgressInfo soundInfo, boolean isNotifyCompletion) {
        if (soundInfo == null) return;
        // When KidsOnce.markIfAbsent reports true for this url's tag, nothing is queued;
        // doUnZipSound clears the tag on each exit, so a later call can queue again.
        if (KidsOnce.markIfAbsent(getUnZipTag(soundInfo.url))) {
            return;
        }
        // The voice and resource unzips share one single-thread tag, so they run one after
        // another, off the caller's thread.
        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.GAME_UNZIP, () -> {
            doUnZipSound(soundInfo, isNotifyCompletion);
        });

    }

    private void unzipResource(boolean isNotifyCompletion) {
        if (resourceInfo == null) return;
        // The cache file is checked before the tag is marked, so a missing zip leaves no mark
        // behind; games of type 5 never unzip here.
        String zipPath = GameDownloadUtil.getDownloadCachePath(this, resourceInfo.url);
        if (!HashCombiner.fileExists(zipPath)) return;
        if (gameBean.getGameAndVideoBean().getType() == 5) return;
        if (KidsOnce.markIfAbsent(getUnZipTag(resourceInfo.url))) {
            return;
        }

        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.GAME_UNZIP, () -> {
            doUnzipResource(isNotifyCompletion);
        });

    }

    /**
     * 更新进度
     *
     * @param dInfo 获取到最新的下载信息
     */
    public boolean updateProgress(WorldBaseDownloadInfo dInfo) {
        // Returns true only when progress or state changed. Events whose count differs from
        // downloadType are dropped, as is everything after a failure.
        if (dInfo == null) return false;
        if (downloadType != dInfo.count) return false;          // Bundle下载与普通下载分离
        if (state == State.Failed) {//如果失败了，不让其继续刷新
            return false;
        }
        lastUpdateTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(rootPath)) {// rootPath 为空时使用下载信息中的路径
            rootPath = dInfo.ident;
        }
        if (downloadType == 1) {//如果是bundle下载数据更新
            return updateProgressByBundle(dInfo);
        } else {// 普通下载数据更新
            return updateProgressByDefault(dInfo);
        }
    }

    /**
     * 更新Bundle下载数据
     */
    private boolean updateProgressByBundle(WorldBaseDownloadInfo dInfo) {
        // Only events whose key equals this game's key apply. Progress comes straight from the
        // event and is held at 99 unless the event code is 10. Example: progress 100 with code 1
        // becomes 99 and Downloading.
        if (null == dInfo || !TextUtils.equals(dInfo.key, key))
            return false;
        int oldProgress = progress;
        int oldState = state;

        progress = dInfo.progress;

        // Code 11 becomes Failed only while the network is connected, otherwise Waiting; code 3
        // becomes Paused, code 10 becomes Completed with progress 100, and any other code becomes
        // Downloading.
        if (dInfo.state == 11) {
            if (KidsNetUtil.isConnected(true)) {
                state = GameDownloadInfo.State.Failed;
                errorMsg = dInfo.type + "_" + dInfo.errorMsg;
            } else {
                state = GameDownloadInfo.State.Waiting;
            }
        } else if (dInfo.state == 3) {
            state = GameDownloadInfo.State.Paused;
        } else if (dInfo.state == 10) {
            progress = 100;
            state = GameDownloadInfo.State.Completed;
        } else {
            state = GameDownloadInfo.State.Downloading;
        }

        if (progress >= 99 && dInfo.state != 10) {
            progress = 99;
        }

        if (oldProgress != progress || state != oldState) {
            return true;
        }

        return false;
    }

    /**
     * 更新普通下载数据
     */
    private boolean updateProgressByDefault(WorldBaseDownloadInfo dInfo) {
        if (null == dInfo) return false;
        // The event's md5 field carries the value compared against package urls; an empty value
        // ends the update with false.
        String downloadUrl = dInfo.md5;
        if (TextUtils.isEmpty(downloadUrl))
            return false;
        // match only accepts urls of packages not yet unzipped, so late events for finished
        // packages change nothing.
        if (match(dInfo)) {
            // 匹配资源包
            if (null != resourceInfo && downloadUrl.equals(resourceInfo.url)) {
                resourceInfo.downloadSize = dInfo.totalBytes;
                if (dInfo.state == 10) {
                    // For type 5 the event's progress and byte count replace the sizes, and
                    // unzipResource then returns at once.
                    if (gameBean.getGameAndVideoBean().getType() == 5) {
                        this.progress = dInfo.progress;
                        this.totalSize = (int) dInfo.downloadedBytes;
                        resourceInfo.totalSize = dInfo.downloadedBytes;
                    }
                    // Unzipping is queued as soon as the event reports code 10.
                    unzipResource(true);//收到完成的消息，就可以立即开始解压
                }
            }

            // 匹配音频包
            if (null != soundInfoList && soundInfoList.size() > 0) {
                for (GameProgressInfo gpInfo : soundInfoList) {
                    // Only the first voice package with this url is updated.
                    if (downloadUrl.equals(gpInfo.url)) {
                        gpInfo.downloadSize = dInfo.totalBytes;
                        if (dInfo.state == 10) {
                            unZipSound(gpInfo, true);//收到完成的消息，就可以立即开始解压语音包
                        }
                        break;
                    }
                }
            }

            int oldProgress = this.progress;
            int oldState = this.state;

            if (dInfo.count == 1) {
                this.progress = dInfo.progress;
            } else {
                // For type 5 with no known size, the event's byte count seeds both totals before
                // progress is computed.
                if (gameBean.getGameAndVideoBean().getType() == 5 && this.totalSize <= 0) {
                    this.totalSize = (int) dInfo.downloadedBytes;
                    resourceInfo.totalSize = dInfo.downloadedBytes;
                }
                this.progress = calculateProgress();
            }

            // Code 11 becomes Failed when connected and Waiting when offline, code 3 becomes
            // Paused, and any other code, including 10, becomes Downloading.
            if (dInfo.state == 11) {
                if (KidsNetUtil.isConnected(true)) {
                    state = GameDownloadInfo.State.Failed;
                    errorMsg = dInfo.type + "_" + dInfo.errorMsg;
                } else {
                    state = GameDownloadInfo.State.Waiting;
                }
            } else if (dInfo.state == 3) {
                state = GameDownloadInfo.State.Paused;
            } else {
                state = GameDownloadInfo.State.Downloading;
            }

            if (oldProgress != this.progress || state != oldState) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取所有可下载列表
     *
     * @return 可下载列表
     */
    public List<String> getDownloadList() {
        // Lists the urls of packages not yet unzipped, the resource package first; the list is
        // empty when all are done.
        List<String> downloadList = new ArrayList<>();
        if (resourceInfo != null && !resourceInfo.hasUnZip) {
            downloadList.add(resourceInfo.url);
        }
        if (soundInfoList != null) {
            for (GameProgressInfo soundInfo : soundInfoList) {
                if (!soundInfo.hasUnZip) {
                    downloadList.add(soundInfo.url);
                }
            }
        }
        return downloadList;
    }

    /**
     * 是否匹配下载信息
     *
     * @param dInfo 最新的下载信息
     * @return boolean 是否匹配下载
     */
    private boolean match(WorldBaseDownloadInfo dInfo) {
        // True only for a non-empty url that belongs to a package still waiting to be unzipped.
        String downloadUrl = dInfo.md5;
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        List<String> downloadList = getDownloadList();
        if (downloadList == null || downloadList.size() == 0) {
            return false;
        }
        return downloadList.contains(downloadUrl);
    }

    /**
     * 更新进度
     */
    private void updateProgress(String key, boolean isNotifyCompletion) {
        // Runs the completion step once all packages are unzipped; deleteOldResFinish keeps it
        // from running twice. The key is then added to the shared refreshKeys list if it is not
        // already there.
        if (allResourceUnzip()) {
            if (!deleteOldResFinish) {
                onDownloadCompleted();
            }
        }
        //记录需要刷新的key
        CopyOnWriteArrayList<String> refreshKeys = WorldDownloadManager.instance.refreshKeys;
        if (!refreshKeys.contains(key)) {
            refreshKeys.add(key);
        }

    }

    /*
    这里有个关键点，在所有下载完成的时候会删除旧资源
     */
    private void onDownloadCompleted() {
        // When a backup folder exists, the old resource folder is deleted first so the rename has
        // a free target, and the backup then becomes the resource folder.
        String resourcePath = getResourcePath();
        String resourceBackPath = getResourceBackPath();
        File resourceBackFile = new File(resourceBackPath);
        File resourceFile = new File(resourcePath);
        // 判断是否中断
        if (FileUtils.isFileExists(resourceBackPath)) {
            KidsLog.logInfo(KidsLogTag.DownloadGame, "解压完成，开始删除。。。");
            // 删除旧的资源目录
            KidsSDCardUtil.deleteDirectory(resourcePath);
            //用备份目录替换资源目录
            resourceBackFile.renameTo(resourceFile);
            KidsLog.logInfo(KidsLogTag.DownloadGame, "解压完成，删除完成************");
        }
        // The flag must be set before refresh: refresh can call updateProgress, which would
        // otherwise run this step again.
        deleteOldResFinish = true;
        if (null != resourceInfo) {
            String resourceName = resourceInfo.name;
            if (!TextUtils.isEmpty(resourceName)) {
                SpKeyGame.GameResourceLoseDelete.set(resourceName, Boolean.FALSE);
            }
        }
        // With the flag set, calculateProgress no longer holds the resource package at 90%, so
        // refresh can report 100.
        refresh();
    }

    public int getRealProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps the value to the range 0 to 100; for example 120 becomes 100 and -5 becomes 0.
        this.progress = Math.min(100, Math.max(0, progress));
    }

    /**
     * Example: a raw value of 100 while Downloading is shown as 99; only the Completed state shows
     * 100.
     */
    public int getProgress() {
        // 未完成时最多显示99
        return progress >= 99 && state != GameDownloadInfo.State.Completed ? 99 : progress;
    }

    @Override
    public String getIdent() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public String getLogo() {
        return logo;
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

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public String getVerticalImage() {
        return null;
    }

    /**
     * Returns null for an empty url or an unknown one; entries with a null info, empty url or
     * empty md5 are left out of the map.
     */
    public String getDownloadUrlMd5Map(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (urlMd5Map.size() == 0) {
            if (resourceInfo != null && !TextUtils.isEmpty(resourceInfo.url) && !TextUtils.isEmpty(resourceInfo.md5)) {
                urlMd5Map.put(resourceInfo.url, resourceInfo.md5);
            }
            if (soundInfoList != null) {
                for (GameProgressInfo gameProgressInfo : soundInfoList) {
                    if (null == gameProgressInfo) continue;
                    if (TextUtils.isEmpty(gameProgressInfo.url) || TextUtils.isEmpty(gameProgressInfo.md5)) continue;
                    urlMd5Map.put(gameProgressInfo.url, gameProgressInfo.md5);
                }
            }
        }

        return urlMd5Map.get(url);
    }

    /**
     * Valid only while the app language still matches and the record is no more than seven days
     * old.
     */
    public boolean isAvailable() {
        // 语言一样的数据是有效的
        return language != null && language.equals(UIUtil.getLanguage()) && !isOutOfDate();
    }

    /**
     * 是否默认游戏
     *
     * @return 当前为非默认游戏
     */
    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getScene() {
        return gameBean.getScene();
    }

    @Override
    public long getOpenTime() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getSize() {
        return totalSize;
    }

    // 判断数据是否过期，有效期1周
    public boolean isOutOfDate() {
        // 7 * 24 * 3600 * 1000L is 604,800,000 ms; the L makes the last multiplication use long.
        return System.currentTimeMillis() - startTime > 7 * 24 * 3600 * 1000L;
    }

    /**
     * The extras map is created on first write as a plain HashMap.
     */
    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }

        extras.put(key, value);
    }

    public void putExtras(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            return;
        }

        if (extras == null) {
            extras = new HashMap<>();
        }

        extras.putAll(map);
    }

    public Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    /**
     * A missing key yields null, and unboxing it throws, which the catch turns into defValue; a
     * value that is not an Integer falls back the same way.
     */
    public int getIntExtra(String key, int defValue) {
        if (extras == null) {
            return defValue;
        }

        try {
            return (Integer) extras.get(key);
        } catch (Exception ignore) {
        }

        return defValue;
    }

    /**
     * A value that is not a String triggers a ClassCastException, which is printed, and null is
     * returned.
     */
    public String getStringExtra(String key) {
        if (extras == null) {
            return null;
        }

        String str = null;
        try {
            str = (String) extras.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Empties the map but keeps the instance, so getExtras then returns an empty map rather than
     * null.
     */
    public void clearExtras() {
        if (extras != null && extras.size() != 0) {
            extras.clear();
        }
    }

    /**
     * Returns the live map, or null when nothing was ever put.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Source-retained int constants; Failed is 10, not the next number after Cancel.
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
}
