/*
 * Builds the on-disk locations for theme downloads, unpacked theme resources, UGC works, model
 * records, sticker packages and paint caches, and records which folder holds each theme's and
 * sticker's data. Each directory getter picks KidsFileUtils.dataPath or filePath from the
 * KidsAppUtil.useDataPath flag. Per theme, savePath stores version, MD5 and resource path in
 * KidsSpUtil under keys suffixed with the theme id; getPathByVersion reads them back and
 * isPathValid checks the folder, and isDownloaded combines the two. Per sticker,
 * setStickerDownload stores path and MD5 in SpCacheUtils, and the isStickerDownload checks read
 * them back.
 */
package com.ralbetec.jalnoren.color.helper;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.jalnoren.color.utils.FileUtils;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsFileUtils;
import com.jalnoren.color.utils.KidsPathHelper;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.SpCacheUtils;
import com.jalnoren.color.utils.sp.key.SpKeyTheme;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;

import java.io.File;
import java.io.IOException;

import unnamed.ClickSoundPlayer;
import unnamed.ErrorReporter;
import unnamed.HashCombiner;
import unnamed.PathJoiner;

/**
 * 主题本地文件数据管理
 */
public class ThemePathHelper {
    //主题下载文件夹
    private static final String DIR_NAME_THEME_DOWN = "themeDown";
    //主题资源文件夹
    private static final String DIR_NAME_THEME_RES = "themeRes";
    //主题UGC作品文件夹
    private static final String DIR_NAME_THEME_DIY = "themeDiy";
    //主题UGC作品文件夹
    private static final String DIR_NAME_THEME_CREATION = "themeCreation";
    //自定义模框文件夹
    private static final String DIR_NAME_MODEL_DIY_RECORDS = "modelDiyRecords";
    //画板图片缓存文件夹
    private static final String DIR_NAME_PAINT_IMAGE_CACHE = "paintImageCache";

    //动态模型涂色的文件夹
    public static final String DIR_NAME_COMPONENT = "components";
    //模框图片文件
    public static final String FILE_NAME_MODEL_IMAGE = "images.png";
    //变色方案图片
    public static final String FILE_NAME_COLOR = "color.png";
    //原图
    public static final String FILE_NAME_ORIGIN = "origin.png";
    //线稿
    public static final String FILE_NAME_LINE = "line.png";
    //面积分割文件     
    public static final String FILE_NAME_AREA = "area.json";
    //模板配置记录   
    public static final String FILE_NAME_MODEL = "model.json";
    //红晕前缀
    public static final String FILE_NAME_BLUSHER_PREFIX = "saihong_";

    //画板缓存图片文件名
    private static final String PAINT_BITMAP_SAVE_DIR_NAME = "paintBitmap.png";

    //图片模板封面(色彩相册)
    public static final String FILE_NAME_COVER = "cover.png";
    //合成debug记录
    public static final String FILE_NAME_RECORD = "record.json";

    //分类UGC作品本地对应文件夹名称
    private static final String DIR_NAME_DIY_STICKER = "diyStickerDown";

    //UGC作品本地文件夹名称
    private static final String DIR_NAME_MY_STICKER = "sticker";

    //配件下载文件夹名字
    private static final String DIR_NAME_COMP_DOWN = "clsCompDown";
    //UGC配件资源文件夹名字
    private static final String DIR_NAME_DIY_STICKER_RES = "diyStickerRes";
    //压缩图文件夹名称
    private static final String DIR_NAME_LUBAN_CACHE = "luban_disk_cache";
    //主题作品图片本地保存路径
    private static final String DIR_NAME_THEME_LOCAL_PIC = "themeLocalPicDir";

    /**
     * Subfolder names used under modelDiyRecords by getModelDiyPreview and
     * getModelDiySnapshotPath.
     */
    private static final String DIR_NAME_MODEL_RECORDS_PREVIEW = "previews";
    private static final String DIR_NAME_MODEL_RECORDS_SNAPSHOT = "snapshot";

    //必备文件
    public static final String[] REQUIRED_COMP_FILES = {
            FILE_NAME_COLOR,
            FILE_NAME_ORIGIN,
            FILE_NAME_LINE,
            FILE_NAME_AREA,
            FILE_NAME_COVER
    };

    /**
     * 获取主题下载路径
     *
     * @return 主题下载路径
     */
    public static String getThemeDownPath() {
        // useDataPath is read on every call, so changing it moves every path built afterwards to
        // the other root; paths already stored through savePath or setStickerDownload keep
        // pointing at the old root.
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_THEME_DOWN) : KidsFileUtils.filePath(DIR_NAME_THEME_DOWN);
    }

    /**
     * 获取主题资源路径
     *
     * @param themeId String
     * @return 主题资源路径
     */
    public static String getThemeUnzipResPath(String themeId) {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_THEME_RES, themeId)
                : KidsFileUtils.filePath(DIR_NAME_THEME_RES, themeId);
    }

    /**
     * UGC 主题作品路径
     *
     * @param themeId String
     * @param workId  String
     * @return 主题资源路径
     */
    public static String getThemeDiyPath(String themeId, String workId) {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_THEME_DIY, themeId, workId)
                : KidsFileUtils.filePath(DIR_NAME_THEME_DIY, themeId, workId);
    }

    /**
     * 图片模板记录路径
     */
    public static String getModelDiyPreview() {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_MODEL_DIY_RECORDS, DIR_NAME_MODEL_RECORDS_PREVIEW)
                : KidsFileUtils.filePath(DIR_NAME_MODEL_DIY_RECORDS, DIR_NAME_MODEL_RECORDS_PREVIEW);
    }

    /**
     * 图片模板记录路径
     */
    public static String getModelDiySnapshotPath() {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_MODEL_DIY_RECORDS, DIR_NAME_MODEL_RECORDS_SNAPSHOT)
                : KidsFileUtils.filePath(DIR_NAME_MODEL_DIY_RECORDS, DIR_NAME_MODEL_RECORDS_SNAPSHOT);
    }

    /**
     * 动态上色结果合成文件夹路径获取 
     *
     * @param appName String
     * @return String
     */
    public static String getModelDressUpRecordPath(String appName) {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_MODEL_DIY_RECORDS, appName)
                : KidsFileUtils.filePath(DIR_NAME_MODEL_DIY_RECORDS, appName);
    }

    /**
     * 路径保存
     *
     * @param themeId  主题id
     * @param md5      MD5
     * @param version  主题版本号
     * @param dataPath 主题数据路径
     */
    public static void savePath(String themeId, String md5, int version, String dataPath) {
        // Three separate writes share the themeId suffix; getPathByVersion reads the version back
        // with an int cast, so it must stay an int here.
        KidsSpUtil.putValueBySuffix(SpKeyTheme.ThemeDataVersion, themeId, version);
        KidsSpUtil.putValueBySuffix(SpKeyTheme.ThemeDataMD5, themeId, md5);
        KidsSpUtil.putValueBySuffix(SpKeyTheme.ThemeDataPath, themeId, dataPath);
    }

    /**
     * 获取主题版本数据路径
     *
     * @param themeId 主题id
     * @return 主题资源路径
     */
    public static String getPath(String themeId) {
        return (String) KidsSpUtil.getValueBySuffix(SpKeyTheme.ThemeDataPath, themeId);
    }

    /**
     * 获取当前版本数据路径，返回为"",说明要去下载
     *
     * @param themeId 主题id
     * @param version 版本号
     * @param md5     MD5
     * @return 主题资源路径
     */
    public static String getPathByVersion(String themeId, int version, String md5) {
        // The int cast unboxes the stored value, which relies on savePath having written an
        // Integer under this key.
        int oldVersion = (int) KidsSpUtil.getValueBySuffix(SpKeyTheme.ThemeDataVersion, themeId);
        // A matching version is enough to accept the stored path, with no MD5 check.
        if (version == oldVersion) {
            return (String) KidsSpUtil.getValueBySuffix(SpKeyTheme.ThemeDataPath, themeId);
        }
        // On a version mismatch a matching MD5 still accepts the stored path, e.g. stored version
        // 3 with MD5 "a": a request for (4, "a") returns the stored path, while (4, "b") falls
        // through to "". TextUtils.equals also treats two nulls as equal.
        String md5_ = (String) KidsSpUtil.getValueBySuffix(SpKeyTheme.ThemeDataMD5, themeId);
        if (TextUtils.equals(md5, md5_)) {
            return (String) KidsSpUtil.getValueBySuffix(SpKeyTheme.ThemeDataPath, themeId);
        }
        return "";
    }

    /**
     * 获取文件路径
     *
     * @param unZipFile 文件夹 
     * @return 有效的主题资源路径，没有则返回""
     */
    public static String getPathByUnZipPath(String unZipFile) {
        // Returns "" when the path is missing or not a directory. For each subdirectory of the top
        // folder, it lists the top folder's entries again and returns the absolute path of the
        // first entry that passes isPathValid.
        File file = new File(unZipFile);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file_ : files) {
                        if (file_.isDirectory()) {
                            File[] fileNext = file.listFiles();
                            if (fileNext != null) {
                                for (File file_next : fileNext) {
                                    if (isPathValid(file_next.getAbsolutePath())) {
                                        return file_next.getAbsolutePath();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 判断数据是否存在
     *
     * @param themeItem 主题
     * @return 数据存在true, 不存在false
     */
    public static boolean isDownloaded(ColorThemeItem themeItem) {
        // Delegates with the item's id, version and file MD5, so a theme counts as downloaded only
        // when those match what savePath stored.
        return isDownloaded(themeItem.getThemeId(), themeItem.getVersion(), themeItem.getFileMD5());
    }

    /**
     * 判断路径有效性
     *
     * @param path 路径
     * @return 是否有效
     */
    public static boolean isPathValid(String path) {
        // Catches the "" that getPathByVersion returns when neither version nor MD5 matches, and
        // also null.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only line, color and origin images are required here; area.json and cover.png are not,
        // unlike REQUIRED_COMP_FILES in validCompPath.
        if (file.isDirectory()) {
            File lineFile = new File(file, FILE_NAME_LINE);
            File colorFile = new File(file, FILE_NAME_COLOR);
            File originFile = new File(file, FILE_NAME_ORIGIN);
            if (lineFile.exists() &&
                    colorFile.exists() &&
                    originFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断数据是否存在
     *
     * @param themeId 主题ID
     * @param version 版本
     * @param md5     压缩包MD5
     * @return 数据存在true, 不存在false
     */
    public static boolean isDownloaded(String themeId, int version, String md5) {
        // Only the stored path is checked on disk; the folder is never rescanned here.
        String dataPath = getPathByVersion(themeId, version, md5);
        return isPathValid(dataPath);
    }

    /**
     * 获取主题作品保存地址
     *
     * @return 主题作品保存地址
     */
    public static String getThemeCreationDir() {
        return KidsAppUtil.useDataPath
                ? KidsFileUtils.dataPath(DIR_NAME_THEME_CREATION) : KidsFileUtils.filePath(DIR_NAME_THEME_CREATION);
    }

    /**
     * 获取图片模板记录地址
     *
     * @return 模板记录保存地址
     */
    public static String getaModelRecordsPath() {
        return KidsAppUtil.useDataPath
                ? KidsFileUtils.dataPath(DIR_NAME_MODEL_DIY_RECORDS) : KidsFileUtils.filePath(DIR_NAME_MODEL_DIY_RECORDS);
    }

    /**
     * 获取主题作品图片本地保存地址
     *
     * @return 主题作品图片保存地址
     */
    public static String getThemeLocalPicDir() {
        return KidsAppUtil.useDataPath ? KidsFileUtils.dataPath(DIR_NAME_THEME_LOCAL_PIC) : KidsFileUtils.filePath(DIR_NAME_THEME_LOCAL_PIC);
    }


    /**
     * 判断配件必备文件是否齐全（assets 或本地文件）
     */
    @WorkerThread
    public static boolean validCompPath(String path) {
        // Asset paths are checked by opening each required file and closing it at once. The first
        // IOException ends the check with false.
        if (KidsPathHelper.isAssetUrl(path)) {
            AssetManager assets = BBModuleManager.getContext().getAssets();
            for (String name : REQUIRED_COMP_FILES) {
                try {
                    assets.open(path + "/" + name).close();
                } catch (IOException e) {
                    return false;
                }
            }
        } else {
            for (String name : REQUIRED_COMP_FILES) {
                // Local paths are checked for existence of each required name under path; the
                // first missing file returns false.
                if (!new File(ClickSoundPlayer.joinWith(path, "/", name)).exists()) {
                    return false;
                }
            }
        }
        // Reached only when all five REQUIRED_COMP_FILES were found in the chosen branch.
        return true;
    }


    /**
     * 配件下载地址
     *
     * @return 配件下载路径
     */
    public static String getClassifyCompDownPath(String compId) {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_COMP_DOWN, compId) : KidsFileUtils.filePath(DIR_NAME_COMP_DOWN, compId);
    }

    /**
     * UGC配件下载路径
     *
     * @return UGC配件下载路径
     */
    public static String getDiyStickerDownPath() {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_DIY_STICKER) : KidsFileUtils.filePath(DIR_NAME_DIY_STICKER);
    }


    /**
     * UGC配件资源路径
     *
     * @param stickerId String
     * @return UGC配件资源路径
     */
    public static String getDiyStickerUnzipResPath(String stickerId) {
        return KidsAppUtil.useDataPath ?
                KidsFileUtils.dataPath(DIR_NAME_DIY_STICKER_RES, stickerId) : KidsFileUtils.filePath(DIR_NAME_DIY_STICKER_RES, stickerId);
    }

    /**
     * UGC作品本地文件夹名称
     *
     * @return UGC作品保存地址
     */
    public static String getStickerCreationDir() {
        // The fixed "diy" parent folder keeps sticker works under diy/sticker in either root.
        return KidsAppUtil.useDataPath ? KidsFileUtils.dataPath("diy", DIR_NAME_MY_STICKER) : KidsFileUtils.filePath("diy", DIR_NAME_MY_STICKER);
    }


    /**
     * 压缩图文件夹路径
     *
     * @return 压缩图文件夹路径
     */
    public static String getLunbanCacheDir() {
        // Unlike the other getters, this always uses filePath, whatever useDataPath holds. The
        // folder is created if missing, so callers get a path they can write to directly.
        String path = KidsFileUtils.filePath(DIR_NAME_LUBAN_CACHE);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 判断自带配件是否存在
     *
     * @param stickerId 配件ID
     * @return 数据存在true, 不存在false
     */
    public static boolean isStickerDownload(String stickerId, String MD5) {
        // All three conditions must hold: a stored path, a non-empty stored MD5 equal to the given
        // MD5, and an existing file at the path. An empty stored MD5 fails even when the argument
        // is also empty.
        String dataPath = (String) SpCacheUtils.getCachedWithSuffix(SpKeyTheme.DiyStickerDataPath, stickerId);
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        String md5Spe = (String) SpCacheUtils.getCachedWithSuffix(SpKeyTheme.DiyStickerDataMD5, stickerId);
        if (TextUtils.isEmpty(md5Spe)) {
            return false;
        }
        if (!TextUtils.equals(md5Spe, MD5)) {
            return false;
        }
        return FileUtils.exists(dataPath);
    }

    /**
     * Same stored-path and existence check as isStickerDownload, without any MD5 comparison, so a
     * stale package version still counts.
     */
    public static boolean isStickerDownloadIgnoredMd5(String stickerId) {
        String dataPath = (String) SpCacheUtils.getCachedWithSuffix(SpKeyTheme.DiyStickerDataPath, stickerId);
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        return FileUtils.exists(dataPath);
    }

    /**
     * 保存配件数据
     *
     * @param stickerId 配件ID
     */
    @WorkerThread
    public static void setStickerDownload(String stickerId, String MD5, String path) {
        // An existing record that points elsewhere has its old file or folder deleted before the
        // new path is stored. Equal or empty old paths delete nothing.
        String oldPath = (String) SpCacheUtils.getCachedWithSuffix(SpKeyTheme.DiyStickerDataPath, stickerId);
        //如果配件下载地址不一致，以下载为主，清除老的地址
        if (!TextUtils.isEmpty(oldPath) && !TextUtils.equals(oldPath, path)) {
            File file = new File(oldPath);
            FileUtils.delete(file);
        }
        // Path and MD5 are saved after the deletion, so they always describe the package just
        // handed in.
        SpCacheUtils.saveWithSuffix(SpKeyTheme.DiyStickerDataPath, stickerId, path);
        SpCacheUtils.saveWithSuffix(SpKeyTheme.DiyStickerDataMD5, stickerId, MD5);
    }

    /**
     * 获取自带配件路径
     *
     * @param stickerId 配件id
     * @return 配件资源路径
     */
    public static String getStickerResPath(String stickerId) {
        // Returns whatever setStickerDownload last stored, with no existence or MD5 check.
        return (String) SpCacheUtils.getCachedWithSuffix(SpKeyTheme.DiyStickerDataPath, stickerId);
    }

    /**
     * 画板缓存文件夹
     *
     * @return 画板缓存图片路径
     */
    public static String getPaintCacheImagePath(String appName) {
        // Appends the fixed file name paintBitmap.png to the per-app cache folder, so each appName
        // has a single cached paint bitmap.
        return PathJoiner.joinPath(
                (KidsAppUtil.useDataPath ?
                        KidsFileUtils.dataPath(DIR_NAME_PAINT_IMAGE_CACHE, appName) : KidsFileUtils.filePath(DIR_NAME_PAINT_IMAGE_CACHE, appName)), File.separator, PAINT_BITMAP_SAVE_DIR_NAME);
    }
}
