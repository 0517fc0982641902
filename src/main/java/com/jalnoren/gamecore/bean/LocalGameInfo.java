/*
 * Records one game package that is present on the device and answers game-info queries from its
 * stored fields and a per-language map of display resources. It is built from a finished download
 * and refreshed later by the update methods. It keeps the key, root path, package MD5 and
 * per-audio MD5s so that isUpToDate can compare them with the update info held by
 * WorldDataManager. Name, logo, scene and bean lookups go through getResourceInfo, which prefers
 * the current UI language. A downloadType of 1 (Bundle) changes how paths are built, whether
 * sounds are checked and whether a missing language entry is fetched.
 */
package com.jalnoren.gamecore.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.jalnoren.gamecore.WorldHelper;
import com.jalnoren.gamecore.download.GameDownloadUtil;
import com.jalnoren.gamecore.download.GameProgressInfo;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.util.LogUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalGameInfo extends BaseGameInfo {

    /**
     * Subtypes stored in type; the field defaults to Normal (0), and isDefault tests only for
     * Default.
     */
    @IntDef({LocalType.Normal, LocalType.Default, LocalType.Theme, LocalType.Course})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalType {
        int Normal = 0;//普通子包
        int Default = 1;//默认子包
        int Theme = 2;//惊喜好游
        int Course = 3;//探索课程
    }

    /**
     * Package identifier: returned by getIdent, appended to the source path for non-Bundle
     * packages, and used as the lookup key for open time, availability and update info.
     */
    public String key;
    public String rootPath;
    /**
     * Package MD5 taken from the download's resource info; isUpToDate treats an empty value as up
     * to date instead of comparing it.
     */
    public String md5;
    /**
     * Together with resourceLastModifyTime, set only by the download constructor and only when
     * getResourcePath is non-empty; neither update method refreshes them.
     */
    public int resourceFileCount;//资源文件个数
    public long resourceLastModifyTime;//资源最后修改时间
    /**
     * Zero means not yet measured: getSize re-measures rootPath on every call while the value
     * stays 0.
     */
    public long totalSize; //文件夹大小
    /**
     * Set to the current time by the download constructor and by update(GameDownloadInfo);
     * getOperateTime takes the later of this and the open time.
     */
    public long updateTime;
    /**
     * 1 is the Bundle layout, where rootPath itself is the resource path, there is no sound path
     * and missing language entries are fetched on demand; 0 is the single download whose sound
     * MD5s the constructor records.
     */
    public int downloadType;//下载类型

    public @LocalType
    int type;//LocalGameInfo子类型

    /**
     * Audio name to MD5. The download constructor fills it only when downloadType is 0, while
     * update(GameDownloadInfo) merges entries for any type; entries are added or overwritten but
     * never removed.
     */
    public Map<String, String> soundMD5List = new HashMap<>();

    // 每一项都要包含 name logo verticalImage
    public Map<String, ResourceInfo> resourceInfoMap = new HashMap<>();

    /**
     * The value 1 applies to the no-argument constructor; the download constructor copies the
     * download's version.
     */
    public int version = 1;

    public LocalGameInfo() {
        this.setLocal(true);
    }

    /**
     * Snapshots a completed download: identity and MD5 come from the download, size is measured on
     * disk under rootPath, and a display entry for the current UI language is built from the
     * download's game bean.
     */
    public LocalGameInfo(GameDownloadInfo gameDownloadInfo) {
        this.setLocal(true);
        this.key = gameDownloadInfo.key;
        this.rootPath = gameDownloadInfo.rootPath;
        this.md5 = gameDownloadInfo.resourceInfo.md5;
        this.totalSize = GameDownloadUtil.getFileSize(gameDownloadInfo.rootPath);
        this.updateTime = System.currentTimeMillis();
        this.version = gameDownloadInfo.getVersion();

        if (!TextUtils.isEmpty(getResourcePath())) {
            this.resourceLastModifyTime = new File(getResourcePath()).lastModified();
            this.resourceFileCount = GameDownloadUtil.getListFileCount(getResourcePath());
        }

        this.downloadType = gameDownloadInfo.downloadType;
        if (!TextUtils.isEmpty(getResourcePath())) {
            this.resourceLastModifyTime = new File(getResourcePath()).lastModified();
            this.resourceFileCount = GameDownloadUtil.getListFileCount(getResourcePath());
        }
        // Only the current language gets an entry here; other languages are added later by the
        // update methods or, for Bundle packages, by getCurLanguageResourceInfo.
        resourceInfoMap.put(UIUtil.getLanguage(), new ResourceInfo(gameDownloadInfo.gameBean));
        if (downloadType == 0) {//为单一下载的时候，有
            List<GameProgressInfo> soundInfoList = gameDownloadInfo.soundInfoList;
            if (soundInfoList != null) {
                for (GameProgressInfo entry : soundInfoList) {
                    soundMD5List.put(entry.name, entry.md5);
                }
            }
        }
    }

    /**
     * Falls back from the current language to any non-null entry, so name and logo still show when
     * the UI language has none; HashMap order is unspecified, so with several other languages the
     * chosen one is not fixed. Returns null only when no entry is non-null.
     */
    @Nullable
    private ResourceInfo getResourceInfo() {
        // A null map is replaced with an empty one so the lookups below cannot fail on it.
        if (resourceInfoMap == null) {
            resourceInfoMap = new HashMap<>();
        }
        ResourceInfo resourceInfo = getCurLanguageResourceInfo();
        if (resourceInfo != null) {
            return resourceInfo;
        }
        if (resourceInfoMap.size() == 0) {
            return null;
        } else {
            for (ResourceInfo r : resourceInfoMap.values()) {
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the UIUtil.getLanguage() entry. For Bundle packages a missing entry is built
     * from WorldDataManager's game info for key and cached under that language, so later calls
     * skip the lookup; for other download types a missing entry stays null.
     */
    @Nullable
    public ResourceInfo getCurLanguageResourceInfo() {
        if (resourceInfoMap == null) {
            resourceInfoMap = new HashMap<>();
        }

        ResourceInfo resourceInfo = resourceInfoMap.get(UIUtil.getLanguage());
        if (resourceInfo == null && downloadType == 1) {// Bundle资源明显可能在调整语言
            GameAndVideoBean responseBean = WorldDataManager.getInstance().getGameInfo(key);
            if (responseBean == null) {
                return null;
            } else {
                resourceInfo = new ResourceInfo(responseBean);
                resourceInfoMap.put(UIUtil.getLanguage(), resourceInfo);
            }
        }
        return resourceInfo;
    }

    /**
     * Null when no display entry exists, and also when the chosen entry came from update(String,
     * String, String, String), since that entry has no game bean.
     */
    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        if (this.getResourceInfo() == null) {
            return null;
        }
        return this.getResourceInfo().gameBean;
    }

    @Override
    public String getIdent() {
        return key;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public int getLocalType() {
        return type;
    }

    /**
     * Empty string rather than null when there is no entry; getScene returns null in the same
     * case.
     */
    @Override
    public String getLogo() {
        return getResourceInfo() == null ? "" : getResourceInfo().logo;
    }

    @Override
    public String getName() {
        return getResourceInfo() == null ? "" : getResourceInfo().name;
    }

    @Override
    public long getOpenTime() {
        return WorldSPUtil.getOpenTime(key);
    }

    /**
     * Example: updateTime 1000 and open time 5000 give 5000, so a recent launch counts as activity
     * without a reinstall.
     */
    public long getOperateTime() {
        long operateTime = getOpenTime();
        return Math.max(updateTime, operateTime);
    }

    /**
     * Example: rootPath "/games/a" and key "k" give getSourcePath("/games/a") + "/k" for a
     * non-Bundle package, while a Bundle returns "/games/a" unchanged.
     */
    @Override
    public String getResourcePath() {
        if (downloadType == 1) {//Bundle
            return rootPath;
        } else {
            if (TextUtils.isEmpty(rootPath)) {
                return "";
            } else {
                return GameDownloadUtil.getSourcePath(rootPath) + File.separator + key;
            }

        }
    }

    @Override
    public String getScene() {
        return getResourceInfo() == null ? null : getResourceInfo().scence;
    }

    /**
     * Lazily fills totalSize; a package that really measures 0 bytes is measured again on each
     * call.
     */
    @Override
    public long getSize() {
        if (totalSize == 0) {
            totalSize = GameDownloadUtil.getFileSize(rootPath);
        }
        return totalSize;
    }

    /**
     * Bundle packages have no separate sound folder, hence null; isAvailable skips the sound check
     * for them.
     */
    @Override
    public String getSoundPath() {
        if (downloadType == 1) {// Bundle
            return null;
        } else {
            if (TextUtils.isEmpty(rootPath)) {
                return "";
            } else {
                return GameDownloadUtil.getSoundPath(rootPath);
            }
        }

    }

    @Override
    public int getTag() {
        return 0;
    }

    /**
     * Uses the game bean's type when there is one and 1 otherwise, for example after
     * update(String, String, String, String).
     */
    @Override
    public @GameType
    int getType() {
        if (getGameAndVideoBean() != null) {
            return getGameAndVideoBean().getType();
        } else {
            return 1;
        }
    }

    @Override
    public String getVerticalImage() {
        return getResourceInfo() == null ? "" : getResourceInfo().verticalImage;
    }

    @Override
    public String getVideoName() {
        return null;
    }

    /**
     * Available only when WorldHelper lists the key, rootPath is non-empty, the resource path
     * exists and, for non-Bundle packages, the sound path exists; any exception during these
     * checks yields false.
     */
    public boolean isAvailable() {
        //首先判断是否包含在可用库
        try {
            boolean isAvailable = WorldHelper.isAvailable(key);
            if (!isAvailable) {
                return false;
            } else {
                if (TextUtils.isEmpty(rootPath)) {
                    return false;
                } else {
                    boolean fileExist = GameDownloadUtil.isFileExist(getResourcePath());
                    boolean soundExist = downloadType != 1 ? GameDownloadUtil.isFileExist(getSoundPath()) : true;
                    return fileExist && soundExist;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isDefault() {
        return type == LocalType.Default;
    }

    /**
     * Checks the current language only, unlike getName and similar getters that fall back to other
     * languages; for Bundle packages this can trigger the on-demand fetch.
     */
    public boolean isLanguageResExist() {
        return getCurLanguageResourceInfo() != null;
    }

    /**
     * Returns false only when a difference is confirmed, so missing information counts as up to
     * date. In order, default page mode, no update info for key, a missing online or local package
     * MD5, and a global no-update setting each return true before any MD5 is compared.
     */
    public boolean isUpToDate() {
        if (WorldDefaultPageManager.get().isDefaultPageModel()) {
            return true;
        }
        CheckUpdateResponseBean.PackageInfoListBean updatePackageInfoEntity = WorldDataManager.getInstance().getUpdatePackageInfoListBean(key);
        if (updatePackageInfoEntity == null) {//没有更新信息
            return true;
        } else {
            if (updatePackageInfoEntity.packageFileInfo == null || TextUtils.isEmpty(updatePackageInfoEntity.packageFileInfo.fileMD5) || TextUtils.isEmpty(md5)) {
                return true;
            }
            if (WorldDataManager.getInstance().isGlobalConfigNoUpdate(key)) {
                KidsLogUtil.d(KidsLogTag.Home, "【本地子包管理】【升级判断】全局配置产品下架-子包：%s不提示升级", key);
                return true;
            }

            if (updatePackageInfoEntity.packageFileInfo.fileMD5.equals(md5)) {// 本地MD5与线上MD5一致，再检查语音包
                CheckUpdateResponseBean.LangFileInfo langFileInfo = updatePackageInfoEntity.langFileInfo;
                // The sound check runs only when the online language file has an MD5; otherwise
                // equal package MD5s are enough. A missing current-language entry then means
                // false.
                if (langFileInfo != null && !TextUtils.isEmpty(langFileInfo.fileMD5)) {
                    ResourceInfo resourceInfo = getCurLanguageResourceInfo();
                    if (resourceInfo == null) {
                        KidsLogUtil.releaseLogI("====LocalGameInfo=====isUpToDate===没有语音包，要升级" + updatePackageInfoEntity.packageIdent);
                        return false;
                    }
                    GameAndVideoBean gameBean = resourceInfo.gameBean;
                    // An empty audio list passes. In the loop a match sets true and stops, an
                    // empty MD5 sets true and continues, and a mismatch sets false, so without a
                    // match the last audio decides: MD5s ["", "x"] against online "y" give false,
                    // ["x", ""] give true.
                    if (gameBean != null && !gameBean.audio.isEmpty()) {
                        // 遇到一致的语音包md5即为最新；md5为空视为匹配
                        boolean soundMatch = false;
                        for (AudioBean audioBean : resourceInfo.gameBean.audio) {
                            if (TextUtils.isEmpty(audioBean.md5Hash)) {
                                soundMatch = true;
                                continue;
                            }
                            if (audioBean.md5Hash.equals(updatePackageInfoEntity.langFileInfo.fileMD5)) {
                                soundMatch = true;
                                break;
                            }
                            soundMatch = false;
                        }
                        if (!soundMatch) {
                            KidsLogUtil.releaseLogI("====LocalGameInfo=====isUpToDate===语音包md5不匹配,要升级" + updatePackageInfoEntity.packageIdent);
                            return false;
                        }
                        return true;
                    }
                }
                return true;
            } else {
                KidsLogUtil.releaseLogI("====LocalGameInfo=====isUpToDate===子包MD5不匹配，要升级" + updatePackageInfoEntity.packageIdent + "===线上MD5：" + updatePackageInfoEntity.packageFileInfo.fileMD5 + "==本地MD5：" + md5);
                return false;
            }
        }

    }

    /**
     * Replaces the current language entry, merges sound MD5s regardless of downloadType,
     * re-measures size and stamps updateTime; a null argument changes nothing, and md5, version
     * and the file count keep their old values.
     */
    public void update(GameDownloadInfo gameDownloadInfo) {
        if (gameDownloadInfo == null) return;
        resourceInfoMap.put(UIUtil.getLanguage(), new ResourceInfo(gameDownloadInfo.gameBean));

        List<GameProgressInfo> soundInfoList = gameDownloadInfo.soundInfoList;
        if (soundInfoList != null) {
            for (GameProgressInfo progressInfo : soundInfoList) {
                soundMD5List.put(progressInfo.name, progressInfo.md5);
            }
        }
        totalSize = GameDownloadUtil.getFileSize(rootPath);
        updateTime = System.currentTimeMillis();
    }

    /**
     * Apart from the early return when the current language has no entry and the package is not
     * Bundle, the MD5 and audio comparisons only log; whatever they find, the new bean becomes the
     * current language entry.
     */
    @Deprecated
    public void update(GameAndVideoBean newSingleResponseBean) {//传新的实体进来，看是否版本升级
        if (newSingleResponseBean == null) return;
        LogUtil.error("GameUpdate", "检查是否要更新");
        LogUtil.error("Test666", "LocalGameInfo.update.bean:" + newSingleResponseBean.toString());
        LogUtil.error("Test666", "LocalGameInfo.update.gameInfo:" + this.toString());

        ResourceInfo resourceInfo = getCurLanguageResourceInfo();
        if (resourceInfo == null && downloadType != 1) {
            LogUtil.error("GameUpdate", "resourceInfo为空并且下载类型为Bundle，不需要更新、更新");
            LogUtil.error("Test666", "LocalGameInfo.update:111111111111:" + downloadType);
            return;
        }
        LogUtil.error("GameUpdate", "------------------begin-------------------");
        LogUtil.error("GameUpdate", "MD5值为：" + this.md5);
        LogUtil.error("GameUpdate", "传入的实体的MD5值为：" + newSingleResponseBean.md5Hash);
        LogUtil.error("GameUpdate", "------------------end-------------------");
        // Copies the stored bean's package type onto the incoming bean, which changes the caller's
        // object.
        if (resourceInfo != null && resourceInfo.gameBean != null) {
            newSingleResponseBean.setPackageType(resourceInfo.gameBean.getPackageType());
        }

        ResourceInfo newResourceInfo = new ResourceInfo(newSingleResponseBean);
        if (downloadType == 1) {
            if (md5 == null || !md5.equals(newSingleResponseBean.md5Hash)) {
                LogUtil.error("Test666", "LocalGameInfo.update:2222222222:" + this.toString());
                LogUtil.error("GameUpdate", "Bundle，游戏不是最新");

            }
        } else {
            if (md5 == null || !md5.equals(newSingleResponseBean.md5Hash)) {
                LogUtil.error("GameUpdate", "MD5为空或者MD5不相等");
                LogUtil.error("Test666", "LocalGameInfo.update:333333333333:" + this.toString());

            } else {
                List<AudioBean> entityAudioList = newSingleResponseBean.audio;
                if (entityAudioList != null && entityAudioList.size() > 0) {
                    // Each audio is looked up by name in soundMD5List; the first missing or
                    // differing MD5 ends the scan.
                    for (AudioBean entry : newSingleResponseBean.audio) {
                        String md5Value = soundMD5List.get(entry.audioName);
                        if (md5Value == null || !md5Value.equals(entry.md5Hash)) {
                            LogUtil.error("Test666", "LocalGameInfo.update:4444444444444:" + this.toString());
                            LogUtil.error("GameUpdate", "检查音视频资源时：MD5为空或者MD5不相等");
                            break;
                        }
                    }
                }
            }
        }
        resourceInfoMap.put(UIUtil.getLanguage(), newResourceInfo);
    }

    /**
     * Stores a display-only entry for the current language with no game bean, replacing any
     * previous one, so getGameAndVideoBean then returns null and getType falls back to 1.
     */
    public void update(String logo, String verticalImage, String name, String scene) {
        ResourceInfo resourceInfo = new ResourceInfo();
        resourceInfo.logo = logo;
        resourceInfo.verticalImage = verticalImage;
        resourceInfo.name = name;
        resourceInfo.scence = scene;
        resourceInfoMap.put(UIUtil.getLanguage(), resourceInfo);
    }

    @Override
    public String toString() {
        return "LocalGameInfo{" +
                "key='" + key + '\'' +
                ", rootPath='" + rootPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", resourceFileCount=" + resourceFileCount +
                ", resourceLastModifyTime=" + resourceLastModifyTime +
                ", totalSize=" + totalSize +
                ", updateTime=" + updateTime +
                ", downloadType=" + downloadType +
                ", type=" + type +
                ", soundMD5List=" + soundMD5List +
                ", resourceInfoMap=" + resourceInfoMap +
                '}';
    }

    /**
     * Display data for one language; entries built from a bean keep a reference to it, while
     * entries from update(String, String, String, String) hold only the four strings.
     */
    public static class ResourceInfo {//多语言所需的资源，
        public String logo;
        public String verticalImage;
        public String name;
        public String scence;

        public GameAndVideoBean gameBean;

        public ResourceInfo() {
        }

        /**
         * Prefers the sub-package logo and uses the general logo when that is empty; responseBean
         * must not be null.
         */
        public ResourceInfo(GameAndVideoBean responseBean) {
            this.logo = responseBean.getSubPackageLogo();
            if (TextUtils.isEmpty(this.logo)) {
                this.logo = responseBean.getLogo();
            }
            this.verticalImage = responseBean.getVerticalImage();
            this.gameBean = responseBean;
            this.name = responseBean.name;
            this.scence = responseBean.getScene();
        }

        @Override
        public String toString() {
            return "ResourceInfo{" +
                    "gameBean=" + gameBean +
                    ", logo='" + logo + '\'' +
                    ", verticalImage='" + verticalImage + '\'' +
                    ", name='" + name + '\'' +
                    ", scence='" + scence + '\'' +
                    '}';
        }
    }

    /** Packages this one starts with (the other world's game start hands their paths to the game). */
    public List<String> relatePackageIdents;

    /**
     * Both data paths are empty when key is empty instead of being built from an empty key.
     */
    public String getGameDataPath() {
        return TextUtils.isEmpty(key) ? "" : GameDownloadUtil.getGameDataPath(key);
    }

    public String getGameRecordDataPath() {
        return TextUtils.isEmpty(key) ? "" : GameDownloadUtil.getRecordDataPath(key);
    }
}
