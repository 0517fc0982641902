/*
 * Records one locally installed game package and answers questions about it: display details, file
 * paths, size, whether it can be opened and whether it needs an update. Display details live in a
 * per-language map of ResourceInfo entries, read for the current UI language first and otherwise
 * from any stored language. Paths and the availability check follow two layouts chosen by
 * downloadType: with 1, rootPath is the resource folder itself and there is no separate sound
 * folder. The constructor and the update overloads write the map, size and timestamps that the
 * getters read later.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.jalnoren.plugin.base.bean.CheckUpdateResp;
import com.jalnoren.plugin.base.gamecore.download.GameDownloadUtil;
import com.jalnoren.plugin.base.gamecore.download.GameProgressInfo;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.plugins.pao.GraftPao;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame;
import com.jalnoren.world.business.base.util.GameInfoUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.ralbetec.android.base.util.L;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class RecentGameInfo extends BaseGameInfo {

    /**
     * 子包key，即子包的唯一标识
     */
    public String key;
    /**
     * Base folder of the installed package; every path getter builds on it, and an empty value
     * makes them return "" and isAvailable return false.
     */
    public String rootPath;


    /**
     * 下载好的游戏本身的MD5值
     */
    public String md5;
    /**
     * 该游戏资源文件数量
     */
    public int resourceFileCount;
    /**
     * 该游戏文件的最后一次修改时间戳
     */
    public long resourceLastModifyTime;

    /**
     * 该游戏文件的总大小
     */
    public long totalSize;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * Copied from the download's resource info by the constructor.
     */
    public int verID;

    /** ========= 资源类型 ============= **/
    /**
     * 下载类型 1为Bundle资源类型
     */
    public int downloadType;
    /**
     * 类型(普通子包、默认子包、课程子包)
     */
    public@RecentType
    int type;
    /**
     * 音频的MD5值组成的集合
     */
    public Map<String, String> soundMD5List = new HashMap<>();
    /**
     * 按语言存储的resourceInfo
     */
    public Map<String, ResourceInfo> resourceInfoMap = new HashMap<>();
    /**
     * Starts at 1 and is replaced by the download's version in the constructor.
     */
    public int version = 1;
    /**
     * 是否是内置子包
     */
    public boolean isInnerPackage = false;
    /**
     * 和该本地子包有关联的线上包
     */
    public List<String> relatePackageIdents = null;

    /**
     * 上次删除时间
     */
    private long lastDeleteTime;
    /**
     * 本地子包类型注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecentType {
        /** 正常 */
        int Normal = 0;
        /** 默认子包 */
        int Default = 1;
        /** 课程子包 */
        int Course = 2;
    }

    public RecentGameInfo() {
        setRecent(true);
    }

    /**
     * Both info.resourceInfo and info.gameBean are read without a null check, so they must be set;
     * the gameBean becomes the entry for the current UI language.
     */
    public RecentGameInfo(GameDownloadInfo info) {
        setRecent(true);
        key = info.key;
        rootPath = info.rootPath;
        md5 = info.resourceInfo.md5;
        totalSize = GameDownloadUtil.getFileSize(rootPath);
        updateTime = System.currentTimeMillis();
        version = info.getVersion();
        verID = info.resourceInfo.verID;
        // getResourcePath depends on downloadType, which is still 0 here, so these values use the
        // non-bundle layout until the block after downloadType is assigned overwrites them.
        if (!TextUtils.isEmpty(getResourcePath())) {
            resourceLastModifyTime = new File(getResourcePath()).lastModified();
            resourceFileCount = GameDownloadUtil.getFileCount(getResourcePath());
        }
        downloadType = info.downloadType;
        // 下载类型确定后重新计算资源信息
        if (!TextUtils.isEmpty(getResourcePath())) {
            resourceLastModifyTime = new File(getResourcePath()).lastModified();
            resourceFileCount = GameDownloadUtil.getFileCount(getResourcePath());
        }
        resourceInfoMap.put(UIUtil.getLanguage(), new ResourceInfo(info.gameBean));
        // Sound hashes are kept only for non-bundle packages; bundle packages have no separate
        // sound folder.
        if (downloadType == 0) {
            if (info.soundInfoList != null) {
                for (GameProgressInfo audio : info.soundInfoList) {
                    soundMD5List.put(audio.name, audio.md5);
                }
            }
        }
    }
    /**
     * 获取资源信息，优先取当前语言的
     */
    private @Nullable
    ResourceInfo getResourceInfo() {
        // A deserialized record can carry a null map, so it is replaced before any lookup.
        if (resourceInfoMap == null) {
            resourceInfoMap = new HashMap<>();
        }
        ResourceInfo cur = getCurLanguageResourceInfo();
        if (cur != null) {
            return cur;
        }
        // RecentType.Normal is 0, so this returns null when no language has been stored.
        if (resourceInfoMap.size() == RecentGameInfo.RecentType.Normal) {
            return null;
        }
        // Falls back to the first non-null entry, in HashMap iteration order, so which language is
        // picked is unspecified.
        for (ResourceInfo item : resourceInfoMap.values()) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }
    /**
     * 获取当前语言下的资源信息
     */
    public @Nullable
    ResourceInfo getCurLanguageResourceInfo() {
        if (resourceInfoMap == null) {
            resourceInfoMap = new HashMap<>();
        }
        ResourceInfo r = resourceInfoMap.get(UIUtil.getLanguage());
        // Bundle packages with no entry for the current language build one from the first game
        // WorldDataManager returns for this key and cache it, so the lookup runs only once per
        // language.
        if (r == null && downloadType == 1) {
            GameAndVideoBean obj = WorldDataManager.getInstance().getFirstGame(key);
            if (obj == null) {
                return null;
            }
            r = new ResourceInfo(obj);
            resourceInfoMap.put(UIUtil.getLanguage(), r);
            return r;
        }
        return r;
    }
    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        if (getResourceInfo() == null) {
            return null;
        }
        // The second call returns the same entry, because the first call already cached any lazily
        // built one.
        return getResourceInfo().gameBean;
    }
    /**
     * 获取游戏数据存储路径
     */
    public String getGameDataPath() {
        // An empty key gives "" instead of a path built from a blank name.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return GameDownloadUtil.getGameDataPath(key);
    }
    /***
     * 获取该子包游戏记录的路径
     * */
    public String getGameRecordDataPath() {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return GameDownloadUtil.getRecordDataPath(key);
    }
    @Override
    public String getIdent() {
        return key;
    }
    @Override
    public String getImgUrl() {
        return null;
    }
    /**
     * 获取上次删除时间
     */
    public long getLastDeleteTime() {
        return lastDeleteTime;
    }
    @Override
    public int getLocalType() {
        return type;
    }
    @Override
    public String getLogo() {
        if (getResourceInfo() == null) {
            return "";
        }
        return getResourceInfo().logo;
    }
    @Override
    public String getName() {
        if (getResourceInfo() == null) {
            return "";
        }
        return getResourceInfo().name;
    }
    @Override
    public long getOpenTime() {
        // The open time comes from GameInfoUtil, looked up by key, not from a field of this
        // object.
        return GameInfoUtil.getOpenTime(key);
    }
    /**
     * Used as the recency of the package. For example, with updateTime 1000 and an open time of
     * 1500 the result is 1500, and with no later open it stays 1000.
     */
    public long getOperateTime() {
        // 获取最后一次打开时间
        long times = getOpenTime();
        // 取打开时间与更新时间中较大者
        return Math.max(updateTime, times);
    }
    @Override
    public String getResourcePath() {
        // For bundle packages rootPath already points at the resources. Otherwise the path is the
        // resource folder that GameDownloadUtil derives from rootPath, with the key appended as a
        // subfolder.
        if (downloadType == 1) {
            return rootPath;
        } else {
            if (TextUtils.isEmpty(rootPath)) {
                return "";
            }
            return GameDownloadUtil.getResourcePath(rootPath) + File.separator + key;
        }
    }
    @Override
    public String getScene() {
        if (getResourceInfo() == null) {
            return null;
        }
        return getResourceInfo().scence;
    }
    @Override
    public long getSize() {
        // A size of 0 means not yet measured. The measured value is cached, but a package that
        // measures as 0 is measured again on every call.
        if (totalSize == 0) {
            // 嫁接包单独获取大小
            if (GraftPao.isGraftPackage(getIdent())) {
                // Graft packages take their size from GraftPao instead of from the files under
                // rootPath.
                totalSize = (long) GraftPao.getGraftPackageSize(getIdent() );
            } else {
                totalSize = GameDownloadUtil.getFileSize(rootPath);
            }
        }
        return totalSize;
    }
    @Override
    public String getSoundPath() {
        // null for bundle packages means there is no sound folder, which isAvailable treats as
        // nothing to check. "" means rootPath is unknown.
        if (downloadType == 1) {
            return null;
        } else {
            if (TextUtils.isEmpty(rootPath)) {
                return "";
            }
            return GameDownloadUtil.getSoundPath(rootPath);
        }
    }
    @Override
    public int getTag() {
        // 本地包不用
        return 0;
    }
    @Override
    public @GameType
    int getType() {
        // The bean is looked up twice, and when no bean exists the type falls back to 1.
        if (getGameAndVideoBean() != null) {
            return getGameAndVideoBean().getType();
        }
        return 1;
    }
    @Override
    public String getVerticalImage() {
        if (getResourceInfo() == null) {
            return "";
        }
        return getResourceInfo().verticalImage;
    }
    @Override
    public String getVideoName() {
        return null;
    }
    /**
     * Graft packages always count as available. Other packages need a resource folder and, unless
     * they are bundles, a sound folder. A package whose sound folder is missing still counts when
     * the stored pack type for its ident is 3. Any exception during the check is printed and gives
     * false.
     */
    public boolean isAvailable() {
        try {
            if (!GraftPao.isGraftPackage(getIdent())){
                if (TextUtils.isEmpty(rootPath)) {
                    return false;
                }
                boolean gameExist = GameDownloadUtil.isResourceExist(getResourcePath());
                boolean resExist = downloadType == 1 || GameDownloadUtil.isResourceExist(getSoundPath());
                // 如果下载语音和图片资源都存在,则资源完整认为是可用的
                if (gameExist && resExist) {
                    return true;
                }
                // 资源存在而语音缺失时，包类型为3的仍认为可用
                return gameExist && (Integer) KidsSpUtil.get(SpKeyGame.GamePackType, getIdent()) == 3;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public boolean isDefault() {
        return type == RecentType.Default;
    }
    /**
     * 判断资源存不存在
     */
    public boolean isLanguageResExist() {
        return getCurLanguageResourceInfo() != null;
    }

    /**
     * 是否是最新的本地包
     */
    public boolean isUpToDate() {
        // Checks run in order: graft packages are always current; a set resource-lost flag means
        // outdated; missing server data or an empty local hash means current; packages configured
        // to stop updating are current. After that the package hash and then the language audio
        // hash are compared.
        if (GraftPao.isGraftPackage(getIdent())){
            return true;
        }
        // The stored flag is unboxed directly, so the preference must yield a non-null Boolean for
        // this key.
        if ((Boolean) SpKeyGame.GameResourceLoseDelete.get(key)) {
            return false;
        }
        HashMap<String, CheckUpdateResp.CheckUpdateBean> serverPackageMap = WorldDataManager.getInstance().serverPackageMap;
        CheckUpdateResp.CheckUpdateBean serverInfo = serverPackageMap == null ? null : serverPackageMap.get(key);
        // 为空则不做升级处理
        if ((serverInfo == null || serverInfo.getPackageFileInfo() == null || TextUtils.isEmpty(serverInfo.getPackageFileInfo().getFileMD5()) || TextUtils.isEmpty(md5))) {
        } else {
            // 如果是全局配置的产品要下架的子包，不提示升级
            if (WorldDataManager.getInstance().isPackageNoUpdate(key)) {
                KidsLog.logInfo(KidsLogTag.Home,
                        "【本地子包管理】【升级判断】全局配置产品下架-子包：%s不提示升级", key);
                return true;
            }

            if (!serverInfo.getPackageFileInfo().getFileMD5().equals(md5)) {
                KidsLog.logRelease("====RecentGameInfo=====isUpToDate===" + "子包MD5不匹配，要升级" + serverInfo.getPackageIdent() + "===线上MD5：" + serverInfo.getPackageFileInfo().getFileMD5() + "==本地MD5：" + md5);
                // A package hash mismatch reports outdated only when the server allows the update
                // for this device's rollout percentage; otherwise the package is treated as
                // current.
                return !serverInfo.isAllowUpdateByPercent();
            }
            if (serverInfo.getLangFileInfo() != null && !TextUtils.isEmpty(serverInfo.getLangFileInfo().getFileMD5())) {
                // 本地语言包信息
                ResourceInfo res = getCurLanguageResourceInfo();
                // The server lists a language file but no entry exists for the current language,
                // so the language pack still has to be downloaded.
                if (res == null) {
                    KidsLog.logRelease("====RecentGameInfo=====isUpToDate===" + "没有语音包，要升级" + serverInfo.getPackageIdent());
                    return false;
                }
                if (res.gameBean != null) {
                    if (!res.gameBean.audio.isEmpty()) {
                        // 找到相同的md5即匹配；md5为空记为匹配，但会被之后不匹配的音频重置
                        boolean audioMd5Match = false;
                        // The last audio decides unless a match stops the loop. For example, with
                        // the server hash "y", local hashes ["", "x"] end as false (outdated),
                        // while ["x", ""] end as true.
                        for (AudioBean lseBean : res.gameBean.audio) {
                            if (TextUtils.isEmpty(lseBean.md5Hash)) {
                                audioMd5Match = true;
                            } else if (lseBean.md5Hash.equals(serverInfo.getLangFileInfo().getFileMD5())) {
                                audioMd5Match = true;
                                break;
                            } else {
                                audioMd5Match = false;
                            }
                        }
                        if (!audioMd5Match) {
                            KidsLog.logRelease("====RecentGameInfo=====isUpToDate===" + "语音包md5不匹配,要升级" + serverInfo.getPackageIdent());
                            return false;
                        }
                    }
                }

            }

        }
        return true;
    }
    /**
     * 设置上次删除时间
     */
    public void setLastDeleteTime(long lastDeleteTime) {
        this.lastDeleteTime = lastDeleteTime;
    }
    @Override
    public String toString() {
        return "RecentGameInfo{" + "key='" + key + '\'' + ", rootPath='" + rootPath + '\'' + ", md5='" + md5 + '\'' + ", resourceFileCount=" + resourceFileCount + ", resourceLastModifyTime=" + resourceLastModifyTime + ", totalSize=" + totalSize + ", updateTime=" + updateTime + ", downloadType=" + downloadType + ", type=" + type + ", soundMD5List=" + soundMD5List + ", resourceInfoMap=" + resourceInfoMap + ", isInnerPackage=" + isInnerPackage + ", relatePackageIdents=" + relatePackageIdents + '}';
    }
    /**
     * 旧的更新方法
     */
    @Deprecated
    public void update(GameAndVideoBean obj) {
        // The incoming bean is always stored for the current language unless this returns early,
        // so the MD5 comparisons below only log and never block the store.
        if (obj == null) {
            return;
        }
        // 检测是否要进行更新
        L.d("GameUpdate", "检查是否要更新");
        L.d("Test666", "RecentGameInfo.update.bean:" + obj.toString());
        L.d("Test666", "RecentGameInfo.update.gameInfo:" + toString());
        ResourceInfo resourceInfo = getCurLanguageResourceInfo();
        // Non-bundle packages with no entry for the current language are left unchanged.
        if (resourceInfo == null && downloadType != 1) {
            L.d("GameUpdate", "resourceInfo为空并且下载类型为Bundle，不需要更新、更新");
            L.d("Test666", "RecentGameInfo.update:111111111111:" + downloadType);
            return;
        } else {
            L.d("GameUpdate", "------------------begin-------------------");
            L.d("GameUpdate", "MD5值为：" + md5);
            L.d("GameUpdate", "传入的实体的MD5值为：" + obj.md5Hash);
            L.d("GameUpdate", "------------------end-------------------");
            if (resourceInfo != null) {
                if (resourceInfo.gameBean != null) {
                    // 沿用本地记录的包类型
                    obj.setPackageType(resourceInfo.gameBean.getPackageType());
                }
            }
        }
        ResourceInfo mResourceInfo = new ResourceInfo(obj);
        if (downloadType == 1) {
            // bundle
            if (md5 == null || !md5.equals(obj.md5Hash)) {
                // 游戏不是最新
                L.d("Test666", "RecentGameInfo.update:2222222222:" + toString());
                L.d("GameUpdate", "Bundle，游戏不是最新");
            }
        } else {
            if (md5 == null || !md5.equals(obj.md5Hash)) {
                // 游戏不是最新
                L.d("GameUpdate", "MD5为空或者MD5不相等");
                L.d("Test666", "RecentGameInfo.update:333333333333:" + toString());
            } else {
                if (obj.audio != null && obj.audio.size() > 0) {
                    for (AudioBean audio : obj.audio) {
                        // This local md5 hides the field. Each incoming audio is compared, by
                        // name, with the hash recorded at download time, and the first mismatch
                        // only logs and ends the loop.
                        String md5 = soundMD5List.get(audio.audioName);
                        if (md5 == null || !md5.equals(audio.md5Hash)) {
                            L.d("Test666", "RecentGameInfo.update:4444444444444:" + toString());
                            // 游戏不是最新
                            L.d("GameUpdate", "检查音视频资源时：MD5为空或者MD5不相等");
                            break;
                        }
                    }
                }
            }
        }
        resourceInfoMap.put(UIUtil.getLanguage(), mResourceInfo);
    }
    /**
     * 游戏下载安装完成后更新资源信息
     */
    public void update(GameDownloadInfo info) {
        // Entries for other languages stay as they are, and sound hashes are merged by name, so
        // names missing from this download keep their older hashes.
        if (info == null) {
            return;
        }
        // 仅保存最新下载的语言就好
        ResourceInfo mResourceInfo = new ResourceInfo(info.gameBean);
        resourceInfoMap.put(UIUtil.getLanguage(), mResourceInfo);
        if (info.soundInfoList != null) {
            for (GameProgressInfo audio : info.soundInfoList) {
                soundMD5List.put(audio.name, audio.md5);
            }
        }
        // 更新大小和时间
        totalSize = GameDownloadUtil.getFileSize(rootPath);
        updateTime = System.currentTimeMillis();
    }
    /**
     * 更新资源信息，例如图标更换
     */
    public void update(String logo, String verticalImage, String name, String scence) {
        // The new entry has no gameBean. For this language getGameAndVideoBean then returns null
        // and getType falls back to 1, and bundle packages will not rebuild the entry because it
        // is no longer null.
        ResourceInfo r = new ResourceInfo();
        r.logo = logo;
        r.verticalImage = verticalImage;
        r.name = name;
        r.scence = scence;
        resourceInfoMap.put(UIUtil.getLanguage(), r);
    }
    /**
     * 存储的游戏和视频更新的信息
     */
    public static class ResourceInfo {
        // logo
        public String logo;
        public String verticalImage;// 垂直图
        public GameAndVideoBean gameBean;
        public String name;
        public String scence;
        public ResourceInfo() {
        }
        // 对应GameAndVideoBean
        public ResourceInfo(GameAndVideoBean obj) {
            logo = obj.getSubPackageLogo();
            if (TextUtils.isEmpty(logo)) {
                logo = obj.getLogo();
            }
            verticalImage = obj.getVerticalImage();
            gameBean = obj;
            name = obj.name;
            scence = obj.getScene();
        }
        @Override
        public String toString() {
            return "ResourceInfo{" + "gameBean=" + gameBean + ", logo='" + logo + '\'' + ", verticalImage='" + verticalImage + '\'' + ", name='" + name + '\'' + ", scence='" + scence + '\'' + '}';
        }
    }
}
