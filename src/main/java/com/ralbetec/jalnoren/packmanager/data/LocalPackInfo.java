/*
 * Keeps the local record of one installed sub-pack: its identity, md5, paths and size, plus
 * per-language display data. The constructor or update(PackDownloadInfo) fills it from a finished
 * download, and update(PackInfo) refreshes it from server data fetched through PackDataManager by
 * key. languageInfoMap is keyed by language code and holds LocalLanguageInfo entries, each with
 * display fields, a language-package md5, a file path and a staleness flag. langFileInfoMap is
 * keyed by language-package md5 and holds LocalFileInfo entries. checkUpdate compares server md5s
 * with the stored ones and marks the current-language entry stale, which isUpToDate then reads.
 * The legacy languagePath and languageMd5List fields are moved into the two maps by reloadOldData,
 * which checkUpdate and both data-driven update methods call before they read the maps.
 */
package com.ralbetec.jalnoren.packmanager.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.packmanager.template.IBasePackInfo;
import com.ralbetec.jalnoren.utils.FileUtils;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:本地子包信息
 */

public class LocalPackInfo implements IBasePackInfo {
    /**
     * 本地子包类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalType {
        /**
         * Normal (0) is the initial value of localType, and isDefault tests for Default (1).
         */
        int Normal = 0, Default = 1;
    }

    /**
     * 版本号
     */
    int versionCode = 100000;
    /**
     * 子包标识
     */
    String key;
    /**
     * 最近使用的语言
     */
    String recentlyLanguage;
    /**
     * 是否是VIP
     */
    boolean isVip;
    /**
     * 子包id
     */
    String packId;
    /**
     * 总关卡
     */
    int totalStage;

    /**
     * 语言列表
     */
    @Deprecated
    List<String> languageMd5List;
    /**
     * 子包根目录
     */
    String rootPath;
    /**
     * 资源的路径
     */
    String resourcePath;
    /**
     * 语言文件路径
     */
    @Deprecated
    String languagePath;
    /**
     * 子包的md5
     */
    String md5;
    /**
     * 子包下载类型
     */
    int downloadType;
    /**
     * 包类型（相关描述参考{@link PackDownloadInfo}）
     */
    int packType;
    /**
     * 更新时间
     */
    long updateTime;
    /**
     * 子包总大小
     */
    long totalSize;
    /**
     * 错误信息
     */
    String errorMsg;

    /**
     * 本地子包类型
     *
     * @see LocalType
     */
    @LocalType
    int localType = LocalType.Normal;
    /**
     * 子包下载来源
     *
     * @see PackDownloadInfo#getSourceType()
     */
    int sourceType;
    /**
     * 特殊数据
     */
    ArrayMap<String, Object> mExtras;

    /**
     * 场景（相关描述参考{@link PackInfo}）
     */
    String scene;
    /**
     * 语言对应的信息
     */
    Map<String, LocalLanguageInfo> languageInfoMap = new HashMap<>();
    /**
     * MD5对应的信息
     */
    Map<String, LocalFileInfo> langFileInfoMap = new HashMap<>();


    /**
     * 子包本地信息
     *
     * @param downloadInfo PackDownloadInfo
     */
    public LocalPackInfo(PackDownloadInfo downloadInfo) {
        // Identity, md5, source and extras are copied from the download whether or not server data
        // exists for the key.
        packId = downloadInfo.getPackId();
        downloadType = downloadInfo.getDownloadType();
        key = downloadInfo.getKey();
        rootPath = downloadInfo.getRootPath();
        md5 = downloadInfo.getPackMd5();
        sourceType=downloadInfo.getSourceType();
        putExtras(downloadInfo.getExtras());
        if (downloadInfo.getResourceInfo() != null) {
            // Pack types 1 and 2 keep their resources in a subfolder named by the key under the
            // download's resource path; other pack types use that path unchanged.
            if (downloadInfo.getPackType() == 1
                    || downloadInfo.getPackType() == 2) {
                resourcePath = FileUtils.concat(downloadInfo.getResourceInfo().path, getKey());
            } else {
                resourcePath = downloadInfo.getResourceInfo().path;
            }
        }
        // Stays null when the download carried no language info, so the LocalLanguageInfo built at
        // the end then has no language md5.
        String fileMd5 = null;
        if (downloadInfo.getLanguageInfo() != null) {
            fileMd5 = downloadInfo.getLanguageInfo().md5;
            // Keyed by the language md5 so that containLangMd5 and isPackInstall can later confirm
            // this language package is present.
            langFileInfoMap.put(downloadInfo.getLanguageInfo().md5, new LocalFileInfo(downloadInfo.getLanguageInfo().md5, downloadInfo.getLanguageInfo().path, downloadInfo.getFileLanguage()));
        }
        versionCode = downloadInfo.getVersionCode();
        // The size is measured on disk under the root path when the object is built, and again
        // only in update(PackDownloadInfo); getLocalSize returns this stored value.
        totalSize = FileUtils.getLength(rootPath);
        packType = downloadInfo.getPackType();
        updateTime = System.currentTimeMillis();
        recentlyLanguage = downloadInfo.getLanguage();
        // With no server PackInfo for the key, construction stops here: isVip, scene and
        // totalStage keep their defaults and languageInfoMap stays empty until
        // getCurLanguageResourceInfo or an update fills it.
        PackInfo mPackInfo = PackDataManager.getInstance().getPackInfo(downloadInfo.getKey());
        if (mPackInfo == null) {
            return;
        }
        isVip = mPackInfo.isVip();
        scene = mPackInfo.getScene();
        totalStage = mPackInfo.getTotalStage();
        // The map key is the download's language, while the entry's own language field is the file
        // language, so the two can differ.
        languageInfoMap.put(recentlyLanguage, new LocalLanguageInfo(mPackInfo, fileMd5, downloadInfo.getFileLanguage(), downloadInfo.getLanguageFilePath()));
    }

    /**
     * 获取文件的语言
     */
    public String getFileLanguage() {
        // Uses getLanguageInfo, so the device-language entry is preferred and the recentlyLanguage
        // entry is the fallback; null when neither exists.
        LocalLanguageInfo curInfo = getLanguageInfo();
        if (curInfo != null) {
            return curInfo.language;
        } else {
            return null;
        }
    }

    /**
     * 添加数据
     */
    public void addLanguageInfo(String fileLanguage, LocalLanguageInfo info) {
        // Replaces any entry already stored under the same language.
        languageInfoMap.put(fileLanguage, info);
    }

    /**
     * 子包是否安装
     *
     * @param packMd5     子包的Md5
     * @param languageMd5 语言包的Md5
     */
    public boolean isPackInstall(String packMd5, String languageMd5) {
        // Installed means the pack md5 matches the stored md5 (TextUtils.equals treats two nulls
        // as equal) and, when a language md5 is given, that md5 is known in langFileInfoMap.
        // Example: equal pack md5s and an empty languageMd5 give true, while an unknown non-empty
        // languageMd5 gives false.
        boolean isInstall = true;
        if (!TextUtils.equals(packMd5, getMd5())) {
            isInstall = false;
        } else {
            if (!TextUtils.isEmpty(languageMd5) && !containLangMd5(languageMd5)) {
                isInstall = false;
            }
        }
        return isInstall;
    }

    /**
     * 是否包含Md5
     *
     * @param languageMd5 语言包的Md5
     */
    public boolean containLangMd5(String languageMd5) {
        // An empty md5 or an empty or null map counts as not contained.
        if (TextUtils.isEmpty(languageMd5) || langFileInfoMap == null || langFileInfoMap.size() == 0) {
            return false;
        }
        return langFileInfoMap.containsKey(languageMd5);
    }

    /**
     * 子包是否可用
     */
    public boolean isAvailable() {
        // Three checks run in order and the first failure sets errorMsg and returns false: the key
        // must pass PackHelper.isAvailable, then the root directory must exist, then the resource
        // path must exist. An exception during the checks also yields false, with its message as
        // errorMsg.
        try {
            if (!PackHelper.isAvailable(key)) {
                errorMsg = "子包不可用";
                return false;
            }
            if (TextUtils.isEmpty(rootPath) || !FileUtils.isFileExists(new File(rootPath))) {
                errorMsg = "子包根目录不存在！！！";
                LogUtil.e("PackDownload", "子包根目录不存在:" + rootPath);
                return false;
            }
            // For download type 1 this is the root path itself; for other types it is the
            // resourcePath set at construction.
            String resourcePath = getResourcePath();
            if (TextUtils.isEmpty(resourcePath) || !FileUtils.isFileExists(new File(resourcePath))) {
                errorMsg = "子包目录不存在";
                LogUtil.e("PackDownload", "子包根目录不存在:" + rootPath);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * 开始检查更新
     *
     * @param serverMd5     子包的md5
     * @param serverLangMd5 语言包的md5
     */
    public void checkUpdate(String serverMd5, String serverLangMd5) {
        // Without a server md5 nothing is compared and no flag is changed.
        if (TextUtils.isEmpty(serverMd5)) {
            return;
        }
        //新老逻辑共存
        reloadOldData(serverLangMd5);
        // Migration through reloadOldData runs first, so the md5 checks below also see language
        // md5s kept in the legacy list.
        LogUtil.e("GameUpdate", "------------------begin-------------------");
        LogUtil.e("GameUpdate", "子包下载类型：" + (getDownloadType() == 1 ? "Bundle下载" : "普通下载"));
        LogUtil.e("GameUpdate", "MD5值为：" + getMd5());
        LogUtil.e("GameUpdate", "传入的实际的MD5值为：" + serverMd5);
        LogUtil.e("GameUpdate", "传入的语言包的MD5值为：" + serverLangMd5);
        LogUtil.e("GameUpdate", "languageFilePath：" + getLanguagePath());
        LogUtil.e("GameUpdate", "------------------end-------------------");
        boolean upd = true;
        // Download type 1 compares only the pack md5, and a null local md5 counts as outdated;
        // other types go through isPackInstall, which also needs the server language md5 to be
        // known locally.
        if (downloadType == 1) {
            if (getMd5() == null || !getMd5().equals(serverMd5)) {
                LogUtil.e("GameUpdate", "Bundle，游戏不是最新" + ":" + getKey());
                upd = false;
            }
        } else {
            //判断包是不是最新的
            upd = isPackInstall(serverMd5, serverLangMd5);
        }

        // This call can create and store a new entry for download type 1 when the device language
        // has none.
        LocalLanguageInfo info = getCurLanguageResourceInfo();
        if (upd) {//游戏与子包一致
            // When the pack is current but no entry exists for the device language, one is built
            // from server data and any stored file info for the server language md5.
            if (info == null) {
                LogUtil.e("GameUpdate", "本地数据为空，创建本地数据" + ":" + getKey());
                createLanguageInfo(serverLangMd5);
            }
            // The device language becomes the most recent language only on the current path; an
            // outdated pack leaves recentlyLanguage unchanged.
            recentlyLanguage = LanguageUtil.getLanguage();
            LogUtil.e("GameUpdate", "本地数据已经是最新的：" + getKey());
            return;
        }
        // Only the device-language entry is marked stale. With no entry nothing is stored, but
        // isUpToDate returns false in that case anyway.
        if (info != null) {
            info.isUpToDate = false;
            LogUtil.e("GameUpdate", "MD5为空或者MD5不相等,子包需要更新" + ":" + getKey());
        }
    }

    /**
     * 当前语言的分支数据是否最新
     */
    public boolean isUpToDate() {
        //判断是否可更新,如果不能更新,则永远不需要更新了
        if (!PackHelper.canUpdate(getKey())) {
            // Packs that PackHelper says cannot be updated always count as up to date, whatever
            // their flags say.
            return true;
        }
        // The flag read here is the one checkUpdate clears; new LocalLanguageInfo objects start
        // with it set to true.
        LocalLanguageInfo info = getCurLanguageResourceInfo();
        //如果数据不存在,则需要更新
        if (info != null) {
            return info.isUpToDate;
        }
        // No entry for the device language counts as needing an update.
        return false;
    }

    /**
     * 更新数据
     */
    public void update(PackInfo data) {
        // Null server data leaves everything unchanged.
        if (data == null) {
            return;
        }
        packId = data.getId();
        isVip = data.isVip();
        LocalLanguageInfo info = getCurLanguageResourceInfo();
        String language = LanguageUtil.getLanguage();
        // For download type 1 a missing entry is built fresh, with the language md5 recorded by
        // PackFileManager and the root path as file path; the old entry is left untouched.
        if (info == null && downloadType == 1) {
            info = new LocalLanguageInfo(data, PackFileManager.getInstance().getLangMd5(getKey()), language, rootPath);
        } else {
            // For other download types a missing entry stops the refresh, after packId and isVip
            // have already been changed.
            if (info == null) {
                return;
            }
            // An existing entry is stored back under its own language field when that field is
            // set, otherwise under the device language.
            if (!TextUtils.isEmpty(info.language)) {
                language = info.language;
            }
            info.update(data);
        }
        //刷新旧数据
        reloadOldData(info.md5);
        // The entry is always written back, which also stores the newly built entry of the type 1
        // branch.
        languageInfoMap.put(language, info);
    }

    /**
     * 根据传入的内容，更新LocalPackInfo中的数据
     */
    public void update(PackDownloadInfo downloadInfo) {
        // The method returns without change when the argument is null or the server has no
        // PackInfo for the key.
        if (downloadInfo == null) {
            return;
        }
        PackInfo serverData = PackDataManager.getInstance().getPackInfo(downloadInfo.getKey());
        if (serverData == null) {
            return;
        }
        // Extras are merged before migration so they are kept even when later steps return early.
        putExtras(downloadInfo.getExtras());
        //刷新老的数据
        reloadOldData(downloadInfo.getLanguageMd5());
        packId = downloadInfo.getPackId();
        isVip = serverData.isVip();
        versionCode = downloadInfo.getVersionCode();
        sourceType = downloadInfo.getSourceType();
        // Only download type 1 takes the new pack md5, and only when it is non-empty; other types
        // keep the md5 set at construction or through setMd5.
        if (getDownloadType() == 1 && !TextUtils.isEmpty(downloadInfo.getPackMd5())) {
            md5 = downloadInfo.getPackMd5();
        }
        String langMd5 = null;
        if (downloadInfo.getLanguageInfo() != null) {
            // The map is recreated when null, so the new language md5 can always be recorded.
            if (langFileInfoMap == null) {
                langFileInfoMap = new HashMap<>();
            }
            langMd5 = downloadInfo.getLanguageInfo().md5;
            langFileInfoMap.put(downloadInfo.getLanguageInfo().md5, new LocalFileInfo(downloadInfo.getLanguageInfo().md5, downloadInfo.getLanguageInfo().path, downloadInfo.getFileLanguage()));
        }
        // Replaces the entry for the download's language with one built from current server data;
        // its staleness flag starts as true.
        languageInfoMap.put(downloadInfo.getLanguage(), new LocalLanguageInfo(serverData, langMd5, downloadInfo.getFileLanguage(), downloadInfo.getLanguageFilePath()));
        // Size, time and recent language are refreshed last, after all maps have been updated.
        totalSize = FileUtils.getLength(rootPath);
        updateTime = System.currentTimeMillis();
        recentlyLanguage = downloadInfo.getLanguage();
    }

    /**
     * 创建当前的Info
     *
     * @param serverLangMd5 语言包的md5
     */
    private LocalLanguageInfo createLanguageInfo(String serverLangMd5) {
        // Returns the existing device-language entry when there is one, so a second call creates
        // nothing.
        LocalLanguageInfo info = getCurLanguageResourceInfo();
        if (info != null) {
            return info;
        }
        // Without server data for the key no entry can be built, and null is returned.
        PackInfo tempData = PackDataManager.getInstance().getPackInfo(key);
        if (tempData == null) {
            return null;
        }
        // Example: an unknown serverLangMd5 gives no stored file info, so the entry gets the
        // device language and a null file path. A known md5 supplies its recorded language and
        // path.
        LocalFileInfo storeData = langFileInfoMap.get(serverLangMd5);
        String language = storeData == null ? LanguageUtil.getLanguage() : storeData.getLanguage();
        info = new LocalLanguageInfo(tempData, serverLangMd5, language, storeData == null ? null : storeData.filePath);
        // The entry is stored under the device language even when its own language field comes
        // from the stored file info.
        languageInfoMap.put(LanguageUtil.getLanguage(), info);
        return info;
    }

    /**
     * 用户更新数据
     */
    public void update(String icon, String image, String name, String scene) {
        // The new entry has only icon, image and name; payType and tagType are 0, md5 and filePath
        // are null, and it replaces any entry for the device language.
        LocalLanguageInfo info = new LocalLanguageInfo();
        info.icon = icon;
        info.image = image;
        info.name = name;
        this.scene = scene;
        recentlyLanguage = LanguageUtil.getLanguage();
        languageInfoMap.put(recentlyLanguage, info);
    }

    /**
     * 根据文件管理中记录的MD5判断子包是否安装
     */
    private boolean isPackInstall() {
        // Compares against the md5s PackFileManager has recorded for this key, not against server
        // values.
        return isPackInstall(PackFileManager.getInstance().getPackMd5(getKey()), PackFileManager.getInstance().getLangMd5(getKey()));
    }

    /**
     * 刷新旧数据
     *
     * @param languageMd5 语言包的MD5
     */
    private void reloadOldData(String languageMd5) {
        //1、把旧的数据转化一下
        if (!TextUtils.isEmpty(languagePath)) {
            //将地址转化一下
            for (LocalLanguageInfo v : languageInfoMap.values()) {
                // Null values are skipped so that one missing entry does not stop the migration.
                if (v == null) {
                    continue;
                }
                // Only entries without their own path get the legacy path, so paths set later are
                // kept.
                if (TextUtils.isEmpty(v.filePath)) {
                    v.filePath = languagePath;
                }
            }
            //转移MD5
            if (languageMd5List != null && languageMd5List.size() > 0) {
                // The map is recreated when null so the legacy md5s have somewhere to go.
                if (langFileInfoMap == null) {
                    langFileInfoMap = new HashMap<>();
                }
                // Md5s already present are not overwritten. New entries have a null language,
                // which LocalFileInfo.getLanguage turns into the device language.
                for (String md5 : languageMd5List) {
                    if (langFileInfoMap.containsKey(md5)) {
                        continue;
                    }
                    langFileInfoMap.put(md5, new LocalFileInfo(md5, languagePath, null));
                }
                // The legacy list is emptied and dropped, so its md5s are moved only once.
                languageMd5List.clear();
                languageMd5List = null;
            }
            //生成当前语言的数据
            if (getCurLanguageResourceInfo() == null) {
                createLanguageInfo(languageMd5);
            }
            // Clearing the legacy path makes later calls skip the whole migration, and
            // getLanguagePath() then reads paths from the entries instead.
            languagePath = null;
        }
    }

    /**
     * 获取当前语言的资源信息(如果没有,则返回空)
     */
    public LocalLanguageInfo getCurLanguageResourceInfo() {
        // The map is recreated when null so the lookup below cannot throw.
        if (languageInfoMap == null) {
            languageInfoMap = new HashMap<>();
        }
        // The lookup uses the device language at the time of the call, so a language change
        // switches which entry is returned.
        LocalLanguageInfo info = languageInfoMap.get(LanguageUtil.getLanguage());
        if (info == null) {
            // With no stored entry and no server data for the key, null is returned.
            PackInfo serverData = PackDataManager.getInstance().getPackInfo(key);
            if (serverData == null) {
                return null;
            }

            //刷新默认语言
            if (downloadType == 1) {
                info = new LocalLanguageInfo(serverData, PackFileManager.getInstance().getLangMd5(getKey()), LanguageUtil.getLanguage(), rootPath);
                languageInfoMap.put(LanguageUtil.getLanguage(), info);
            }
        }
        return info;
    }

    /**
     * 获取当前的语言
     */
    public LocalLanguageInfo getLanguageInfo() {
        // The map is recreated when null so the size check below cannot throw.
        if (languageInfoMap == null) {
            languageInfoMap = new HashMap<>();
        }
        // The device-language entry wins; the entry for recentlyLanguage is used only when that
        // lookup yields null.
        LocalLanguageInfo info = getCurLanguageResourceInfo();
        if (info != null) {
            return info;
        }
        // An empty map returns null at once.
        if (languageInfoMap.size() == 0) {
            return null;
        }
        return languageInfoMap.get(recentlyLanguage);
    }

    /**
     * 获取指定语言的资源
     */
    public String getLanguagePath(String language) {
        // An empty language returns null at once.
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        // An exact lookup by language with no fallback; a missing entry gives a null path.
        LocalLanguageInfo info = getLanguageInfo(language);
        if (info == null) {
            return null;
        }
        return info.filePath;
    }

    /**
     * 获取指定语言的信息
     */
    public LocalLanguageInfo getLanguageInfo(String language) {
        // Unlike getCurLanguageResourceInfo, this neither creates the map nor creates an entry.
        if (languageInfoMap == null) {
            return null;
        }
        return languageInfoMap.get(language);
    }

    /**
     * 获取当前语言的地址
     */
    public String getLanguagePath() {
        // A legacy path that migration has not yet cleared takes priority over every entry's path.
        if (!TextUtils.isEmpty(languagePath)) {
            return languagePath;
        }
        // Otherwise the path comes from the entry getLanguageInfo picks, the device language first
        // and then recentlyLanguage.
        LocalLanguageInfo languageInfo = getLanguageInfo();
        if (languageInfo == null) {
            return null;
        }
        return languageInfo.filePath;
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onClick(Context context) {
        return false;
    }

    /**
     * 获取是否是VIP
     */
    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public PackInfo getPackInfo() {
        // Server data is looked up again by key on every call and is not cached.
        return PackDataManager.getInstance().getPackInfo(getKey());
    }

    /**
     * 获取图片
     */
    @Override
    public String getImage() {
        // Returns an empty string when there is no entry. The first getLanguageInfo call may
        // create and store an entry, which the second call then finds.
        if (getLanguageInfo() == null) {
            return "";
        }
        return getLanguageInfo().image;
    }

    /**
     * 获取Icon
     */
    @Override
    public String getIcon() {
        // Returns an empty string when there is no entry; otherwise the entry's icon.
        if (getLanguageInfo() == null) {
            return "";
        }
        return getLanguageInfo().icon;
    }

    /**
     * 获取名称
     */
    @Override
    public String getName() {
        // Returns an empty string when there is no entry; otherwise the entry's name.
        if (getLanguageInfo() == null) {
            return "";
        }
        return getLanguageInfo().name;
    }

    /**
     * 获取描述
     */
    @Override
    public String getDesc() {
        // Returns an empty string when there is no entry; otherwise the entry's description.
        if (getLanguageInfo() == null) {
            return "";
        }
        return getLanguageInfo().desc;
    }

    /**
     * 获取支付类型
     */
    @Override
    public int getPayType() {
        // Without an entry the pay type is 1; an entry built by update(icon, image, name, scene)
        // holds 0.
        if (getLanguageInfo() == null) {
            return 1;
        }
        return getLanguageInfo().payType;
    }

    /**
     * 获取标签类型
     */
    @Override
    public int getTagType() {
        // Without an entry the tag type is 0.
        if (getLanguageInfo() == null) {
            return 0;
        }
        return getLanguageInfo().tagType;
    }

    /**
     * 当前关卡
     */
    @Override
    public int getCurStage() {
        // Stage progress is kept per key in PackExtraInfoManager, not in this object.
        return PackExtraInfoManager.getInstance().getCurStage(getKey());
    }

    /**
     * 总关卡数
     */
    @Override
    public int getTotalStage() {
        // Set only from server data in the constructor; stays 0 when no PackInfo existed then.
        return totalStage;
    }

    /**
     * 是否有内容(是否有关卡)
     */
    @Override
    public boolean hasContent() {
        return true;
    }

    /**
     * 获取场景
     */
    public String getScene() {
        return scene;
    }

    /**
     * 获取本地大小
     */
    @Override
    public long getLocalSize() {
        // Returns the size measured when the object was built or last updated from a download, not
        // a fresh measurement.
        return getTotalSize();
    }

    /**
     * 获取子包key
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * 获取包类型
     */
    @Override
    public int getPackType() {
        return packType;
    }

    public boolean isDefault() {
        // True only when localType was set to LocalType.Default.
        return getLocalType() == LocalType.Default;
    }

    public int getLocalType() {
        return localType;
    }

    /**
     * 获取子包根目录
     */
    public String getRootPath() {
        return rootPath;
    }

    /**
     * 获取最近更新的语言
     */
    public String getRecentlyLanguage() {
        return recentlyLanguage;
    }

    /**
     * 获取子包id
     */
    public String getPackId() {
        // An empty packId is filled from server data on first use and kept, so later calls skip
        // the lookup.
        if (TextUtils.isEmpty(packId)) {
            PackInfo info = PackDataManager.getInstance().getPackInfo(getKey());
            if (info != null) {
                packId = info.getId();
            }
        }
        return packId;
    }

    /**
     * 获取资源路径
     */
    public String getResourcePath() {
        // Download type 1 keeps its resources directly in the root directory.
        if (downloadType == 1) {
            return rootPath;
        } else {
            return resourcePath;
        }
    }

    /**
     * 获取子包md5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * 获取下载类型
     */
    public int getDownloadType() {
        return downloadType;
    }

    /**
     * 获取版本号
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 获取更新时间
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 获取总大小
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 获取最后一次更新的时间
     */
    public long getOperateTime() {
        // Returns the later of the two times. Example: updateTime 500 and an open time of 800 give
        // 800.
        long openTime = getOpenTime();
        return updateTime > openTime ? updateTime : openTime;
    }

    /**
     * 获取上次打开时间
     */
    public long getOpenTime() {
        // The open time is kept per key in PackExtraInfoManager under "config_game_openTime", with
        // 0 when none has been stored.
        return PackExtraInfoManager.getInstance().getLong(key, "config_game_openTime", 0L);
    }

    /**
     * 获取错误信息
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 获取特殊属性
     */
    public Map<String, Object> getExtras() {
        return mExtras;
    }

    //<editor-fold desc="更新信息">

    /**
     * 设置子包key
     *
     * @param key key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 设置错误信息
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 设置语言文件地址
     */
    public void setLanguagePath(String languagePath) {
        // A non-empty value makes the next reloadOldData call run the migration again, and
        // getLanguagePath() returns this value until then.
        this.languagePath = languagePath;
    }

    /**
     * 设置版本号
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 设置是否是默认游戏
     */
    public void setLocalType(@LocalType int type) {
        // Decides what isDefault reports.
        this.localType = type;
    }

    /**
     * 设置最新语言
     */
    public void setRecentlyLanguage(String recentlyLanguage) {
        this.recentlyLanguage = recentlyLanguage;
    }

    /**
     * 设置子包根目录
     */
    public void setRootPath(String rootPath) {
        // Changing the root path does not recompute totalSize or any entry's file path.
        this.rootPath = rootPath;
    }

    /**
     * 设置MD5值
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * 设置资源路径
     */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /**
     * 设置子包下载类型
     */
    public void setDownloadType(int downloadType) {
        // Changes how getResourcePath, checkUpdate and both update methods behave for this pack.
        this.downloadType = downloadType;
    }

    /**
     * 设置包类型
     */
    public void setPackType(int packLevel) {
        this.packType = packLevel;
    }

    /**
     * 设置总大小
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 设置更新时间
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 设置关联场景
     */
    public void setScene(String scene) {
        this.scene = scene;
    }
    //</editor-fold>

    //<editor-fold desc="特殊信息管理">

    /**
     * 添加数据
     */
    public void put(String key, String val) {
        // The extras map is created on first write, and the value is stored boxed; this holds for
        // every put overload.
        if (mExtras == null) {
            mExtras = new ArrayMap<>();
        }
        mExtras.put(key, val);
    }

    /**
     * 添加数据
     */
    public void put(String key, boolean val) {
        if (mExtras == null) {
            mExtras = new ArrayMap<>();
        }
        mExtras.put(key, val);
    }

    /**
     * 添加数据
     */
    public void put(String key, int val) {
        if (mExtras == null) {
            mExtras = new ArrayMap<>();
        }
        mExtras.put(key, val);
    }

    /**
     * 添加数据
     */
    public void put(String key, long val) {
        if (mExtras == null) {
            mExtras = new ArrayMap<>();
        }
        mExtras.put(key, val);
    }

    /**
     * 添加数据
     */
    public void put(String key, float val) {
        if (mExtras == null) {
            mExtras = new ArrayMap<>();
        }
        mExtras.put(key, val);
    }

    /**
     * 添加数据
     */
    public void put(String key, double val) {
        if (mExtras == null) {
            mExtras = new ArrayMap<>();
        }
        mExtras.put(key, val);
    }

    /**
     * 添加数据
     *
     * @param extras 要添加的数据
     */
    public void putExtras(Map<String, Object> extras) {
        // Null or empty input is ignored. Existing keys are overwritten, and any exception during
        // the merge is swallowed.
        if (extras == null || extras.size() == 0) {
            return;
        }
        try {
            if (mExtras == null) {
                mExtras = new ArrayMap<>();
            }
            mExtras.putAll(extras);
        } catch (Exception e) {
        }
    }

    public String getExtra(String key, String defaultVal) {
        try {
            // The stored object is cast to the requested type. A null map, a missing key or a
            // value of another type makes this method return the default.
            if (mExtras.get(key) != null) {
                return (String) mExtras.get(key);
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public int getExtra(String key, int defaultVal) {
        try {
            if (mExtras.get(key) != null) {
                // The cast needs a stored Integer. Example: a value written with put(key, 5L) is a
                // Long, so getExtra(key, 0) hits a ClassCastException and returns 0.
                return (int) mExtras.get(key);
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public boolean getExtra(String key, boolean defaultVal) {
        try {
            if (mExtras.get(key) != null) {
                // Needs a stored Boolean; any other stored type falls back to the default.
                return (boolean) mExtras.get(key);
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public float getExtra(String key, float defaultVal) {
        try {
            if (mExtras.get(key) != null) {
                // Needs a stored Float; a Double stored by put(key, double) returns the default.
                return (float) mExtras.get(key);
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public long getExtra(String key, long defaultVal) {
        try {
            if (mExtras.get(key) != null) {
                // Needs a stored Long; an Integer stored by put(key, int) returns the default.
                return (long) mExtras.get(key);
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public double getExtra(String key, double defaultVal) {
        try {
            if (mExtras.get(key) != null) {
                // Needs a stored Double; a Float stored by put(key, float) returns the default.
                return (double) mExtras.get(key);
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }
    //</editor-fold>

    public static class LocalLanguageInfo {
        /**
         * 名称
         */
        public String name;
        /**
         * 描述
         */
        public String desc;
        /**
         * 图标
         */
        public String icon;
        /**
         * 图片
         */
        public String image;
        /**
         * 支付类型
         */
        public int payType;
        /**
         * 标签类型
         */
        public int tagType;
        /**
         * 当前最新的语言包的MD5值
         */
        public String md5;
        /**
         * 该包的语言
         */
        public String language;
        /**
         * 该包对应语言的地址
         */
        public String filePath;
        /**
         * 当前语言版本是否是最新的
         */
        public boolean isUpToDate = true;

        /**
         * Copies the display fields from server data, so pack must be non-null. An empty language
         * falls back to the device language, and isUpToDate starts as true.
         */
        public LocalLanguageInfo(PackInfo pack, String md5, String curLanguage, String path) {
            this.name = pack.getName();
            this.desc = pack.getDesc();
            this.icon = pack.getIcon();
            this.image = pack.getImage();
            this.payType = pack.getPayType();
            this.tagType = pack.getTagType();
            this.md5 = md5;
            this.language = curLanguage;
            this.filePath = path;
            if (TextUtils.isEmpty(this.language)) {
                this.language = LanguageUtil.getLanguage();
            }
        }

        /**
         * Leaves every field empty except isUpToDate; update(icon, image, name, scene) fills only
         * some of them.
         */
        public LocalLanguageInfo() {
        }

        /**
         * Refreshes only the display fields; md5, language, filePath and isUpToDate keep their
         * values.
         */
        public void update(PackInfo pack) {
            if (pack == null) {
                return;
            }
            this.name = pack.getName();
            this.desc = pack.getDesc();
            this.icon = pack.getIcon();
            this.image = pack.getImage();
            this.payType = pack.getPayType();
            this.tagType = pack.getTagType();
        }
    }

    /**
     * Describes one language-package file found by its md5; langFileInfoMap stores these under the
     * same md5.
     */
    public static class LocalFileInfo {
        /**
         * 对应地址
         */
        public String filePath;
        /**
         * 对应的语言
         */
        public String language;
        /**
         * 对应的MD5值
         */
        public String md5;

        public LocalFileInfo(String md5, String filePath, String language) {
            this.md5 = md5;
            this.filePath = filePath;
            this.language = language;
        }

        /**
         * Legacy entries moved by reloadOldData have no language and report the device language
         * instead.
         */
        public String getLanguage() {
            if (TextUtils.isEmpty(language)) {
                return LanguageUtil.getLanguage();
            } else {
                return language;
            }
        }
    }

    /**
     * 清除一些用不上的地址
     */
    private void clearUselessLanguageResource() {
        // The clean-up needs at least one language entry.
        if (languageInfoMap == null || languageInfoMap.size() == 0) {
            return;
        }
        //获取被使用的地址
        List<String> md5List = new ArrayList<>();
        // Collects each distinct language md5 still referenced by an entry, including null.
        for (LocalLanguageInfo value : languageInfoMap.values()) {
            if (!md5List.contains(value.md5)) {
                md5List.add(value.md5);
            }
        }
        // The list cannot be empty once an entry exists, because every entry adds its md5, even
        // null.
        if (md5List.size() == 0) {
            return;
        }
        // Removes file-info entries whose md5 no language entry references; iterator.remove
        // deletes during the loop without a ConcurrentModificationException.
        Iterator<Map.Entry<String, LocalFileInfo>> iterator = langFileInfoMap.entrySet().iterator();
        List<String> needDeletePath = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, LocalFileInfo> info = iterator.next();
            if (info == null) {
                continue;
            }
            if (!md5List.contains(info.getKey())) {
                needDeletePath.add(info.getValue().filePath);
                iterator.remove();
            }
        }
    }

    /**
     * Leaves the defaults: versionCode 100000, localType Normal and two empty maps, with every
     * other field unset.
     */
    public LocalPackInfo() {
    }
}
