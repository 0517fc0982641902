/*
 * Holds the theme catalog in static fields and answers lookups on it: setClassifyList installs a
 * category list, picks the home category id and builds a theme-id-to-categories index, and the
 * getters search that list. Theme lookups fall back to a lazily created local default list, where
 * a match gets its saved draw record attached. getLocalThemeItemList builds the local "Mine" tab
 * from theme paths kept in preferences, keeping only themes with saved canvas previews, newest
 * edit first. The unzip helpers extract downloaded theme and DIY sticker archives, check the
 * result, store the path through ThemePathHelper and report failures. The last and previous
 * updated theme ids are also tracked, and the last one is persisted.
 */
package com.ralbetec.jalnoren.color.helper;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.color.analytics.point.color.AioClickPoint;
import com.jalnoren.color.download.theme.ThemeDownloadAdaptHelper;
import com.jalnoren.color.utils.AssetsUtil;
import com.jalnoren.color.utils.FileUtils;
import com.jalnoren.color.utils.KidsToastUtil;
import com.jalnoren.color.utils.ZipUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKeyTheme;
import com.jalnoren.plugin.color.R;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.core.bean.ThemeRecordBean;
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager;
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList;
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;
import com.ralbetec.jalnoren.color.manager.DefaultPageDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

import unnamed.CleanInfoComparator;
import unnamed.HostLambda;
import unnamed.FastFollowCallback;

public class ThemeDataHelper {
    /**
     * Starts at 0 and is set by setClassifyList to the first category's id; a null or empty list
     * leaves the previous value in place.
     */
    public static int homeThemeClassifyId = 0;

    static {
        // CleanInfoComparator(13): the painted themes, the last edited (updateRecord's time) first.
        HostLambda.register(CleanInfoComparator.class, 13, (from, which, args) ->
                Long.compare(((ColorThemeItem) args[1]).getUpdateTime(), ((ColorThemeItem) args[0]).getUpdateTime()));
    }

    /**
     * Replaces the catalog: releases the old list, picks the home category, then rebuilds
     * themeInCategories. A null list empties the index and skips registerEvent; an empty list
     * keeps the old home id.
     */
    public static void setClassifyList(ColorThemeClassifyList newClassifyList) {
        if (classifyList != null) {
            classifyList.release();
        }
        classifyList = newClassifyList;
        if (classifyList != null && classifyList.size() > 0) {
            homeThemeClassifyId = classifyList.get(0).getCategoryId();
        }
        // The index is built in a new map and swapped in by one assignment, so the old map stays
        // whole until the rebuild is done. For example, theme "a" listed in categories 3 and 5
        // becomes {"a": {3, 5}}; category 0 and empty theme ids are left out.
        HashMap<String, Set<Integer>> temp = new HashMap<>();
        if (newClassifyList == null) {
            themeInCategories = temp;
            return;
        }
        for (ColorThemeClassifyItem processItem : classifyList) {
            int categoryId = processItem.getCategoryId();
            if (categoryId == 0) {
                continue;
            }
            ArrayList<ColorThemeItem> itemList = processItem.getThemeBeanList();
            if (itemList != null) {
                for (ColorThemeItem colorThemeItem : itemList) {
                    String themeId = colorThemeItem.getThemeId();
                    if (TextUtils.isEmpty(themeId)) {
                        continue;
                    }
                    Set<Integer> themeInCategories = temp.get(themeId);
                    if (themeInCategories == null) {
                        // A set is created only on a theme's first category, and a theme listed
                        // twice in the same category adds that id once.
                        themeInCategories = new HashSet<>(2);
                        temp.put(themeId, themeInCategories);
                    }

                    themeInCategories.add(categoryId);
                }
            }
        }
        themeInCategories = temp;
        // registerEvent runs only after the new index is in place, and only for a non-null list.
        newClassifyList.registerEvent();
    }

    public static ColorThemeClassifyList getClassifyList() {
        return classifyList;
    }

    public static int getHomeThemeClassifyId() {
        return homeThemeClassifyId;
    }

    /**
     * Current catalog, read by the lookups below; the instance it replaces has release() called on
     * it by setClassifyList.
     */
    public static ColorThemeClassifyList classifyList;
    /**
     * Theme id to the ids of the categories that list it, rebuilt by setClassifyList; starts as an
     * empty map.
     */
    public static HashMap<String, Set<Integer>> themeInCategories = new HashMap<>(0);

    /**
     * Returns the index's own set, not a copy, or an immutable empty set for an empty or unindexed
     * id.
     */
    @NonNull
    public static Set<Integer> getThemeInCategories(String themeId) {
        if (TextUtils.isEmpty(themeId)) {
            return Collections.emptySet();
        }
        Set<Integer> result = themeInCategories.get(themeId);
        return result == null ? Collections.<Integer>emptySet() : result;
    }

    @Nullable
    public static ColorThemeItem getThemeItem(String themeId) {
        return getThemeItem(classifyList, themeId);
    }

    /**
     * Searches categories in list order and returns the first item whose id matches, as stored,
     * without touching its record. Only when that fails, or the list is null, does it scan the
     * local default list, where a match has its draw record loaded into the shared item before it
     * is returned; null when neither has the id.
     */
    @Nullable
    public static ColorThemeItem getThemeItem(ColorThemeClassifyList classifyList, String themeId) {
        if (classifyList != null) {
            for (ColorThemeClassifyItem classifyItem : classifyList) {
                ArrayList<ColorThemeItem> themeBeanList = classifyItem.getThemeBeanList();
                if (themeBeanList != null && !themeBeanList.isEmpty()) {
                    for (ColorThemeItem colorThemeItem : themeBeanList) {
                        if (TextUtils.equals(colorThemeItem.getThemeId(), themeId)) {
                            return colorThemeItem;
                        }
                    }
                }
            }
        }
        List<ColorThemeItem> localThemeList = getLocalDefaultThemeList();
        if (localThemeList != null && !localThemeList.isEmpty()) {
            for (ColorThemeItem localTheme : localThemeList) {
                if (TextUtils.equals(localTheme.getThemeId(), themeId)) {
                    ThemeRecordBean themeRecordBean = DrawRecordManager.getInstance().getDrawRecord(localTheme.getThemeId());
                    localTheme.updateRecord(themeRecordBean);
                    return localTheme;
                }
            }
        }
        return null;
    }

    /**
     * Raw list created on first access by getLocalDefaultThemeList.
     */
    public static ArrayList localDefaultThemeList;

    @WorkerThread
    public static List<ColorThemeItem> getLocalDefaultThemeList() {
        if (localDefaultThemeList == null) {
            localDefaultThemeList = new ArrayList();
        }
        return localDefaultThemeList;
    }

    /**
     * Builds the local "Mine" tab: fixed area id, own-tab icons, flagged as local, with an empty
     * theme list for callers to fill.
     */
    public static ColorThemeClassifyItem createLocalClassifyItem() {
        ColorThemeClassifyItem localClassifyItem = new ColorThemeClassifyItem();
        localClassifyItem.setAreaID("localAreaID");
        localClassifyItem.setTitle("我的");
        localClassifyItem.setDefaultIconRes(R.drawable.color_ic_tab_own_default);
        localClassifyItem.setSelectIconRes(R.drawable.color_ic_tab_own_selected);
        localClassifyItem.setLocalThemeClassify(true);
        localClassifyItem.setThemeBeanList(new ArrayList<ColorThemeItem>());
        return localClassifyItem;
    }

    @NonNull
    public static ColorThemeClassifyItem getLocalThemeItemList(ColorThemeClassifyList classifyList) {
        ColorThemeClassifyItem classifyItem = createLocalClassifyItem();
        ArrayList<ColorThemeItem> list = new ArrayList<>();
        IPersistAvatars avatars = KidsSpUtil.getAvatars(SpKeyTheme.getThemeSpFileName());
        String[] result = avatars.allKeys();
        KidsLogUtil.logRelease("Bundle#getLocalThemeItemList#result = " + Arrays.toString(result));
        if (result != null && result.length > 0) {
            for (int i = 0; i < result.length; i++) {
                String key = result[i];
                if (key.startsWith("ThemeDataPath")) {
                    String path = avatars.get(key, "");
                    if (!ThemePathHelper.isPathValid(path)) {
                        continue;
                    }
                    // The key minus its prefix is the theme id, e.g. "ThemeDataPath42" gives "42".
                    String themeId = key.replace("ThemeDataPath", "");
                    ColorThemeItem themeItem = getThemeItem(classifyList, themeId);
                    if (themeItem != null) {
                        ColorThemeItem cloneItem = themeItem.clone();
                        if (cloneItem != null) {
                            ThemeRecordBean record = DrawRecordManager.getInstance().getDrawRecord(cloneItem.getThemeId());
                            // Themes with no draw record, or with a record whose preview list is
                            // empty, are left out of the tab.
                            if (record == null || record.getCanvasPreviewList().isEmpty()) {
                                continue;
                            }
                            cloneItem.updateRecord(record);
                            // 有对应的本地资源地址时替换图片地址
                            String assetsUrl = DefaultPageDataManager.getAssetsUrlByHttpUrl(cloneItem.getPicUrl());
                            if (!TextUtils.isEmpty(assetsUrl)) {
                                cloneItem.setPicUrl(assetsUrl);
                            }
                            // Entries in this tab carry no dynamic cover URL; it is cleared on the
                            // clone only.
                            cloneItem.setCoverDynamicUrl("");
                            list.add(cloneItem);
                        }
                    }
                }
            }
        }
        // Sorts by update time, newest first: an item updated at 500 comes before one updated at
        // 300.
        Collections.sort(list, new CleanInfoComparator(13));
        classifyItem.setThemeBeanList(list);
        return classifyItem;
    }

    @WorkerThread
    public static List<String> getLocalThemePicDirList() {
        return null;
    }

    /**
     * 功能描述:本地主题是打包在安装包内的，需要拷贝到本地目录并解压。
     */
    public static void unLocalZip() {
        // A null or empty list ends the method before any copying.
        List<String> list = getLocalThemePicDirList();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String dir = list.get(i);
            // The file name is the asset path with its first ten characters dropped; it names the
            // copied file and, without .zip, the unpack folder.
            String name = dir.substring(10);

            String path = ThemePathHelper.getThemeLocalPicDir();
            // 拼接目录与文件名
            StringBuilder builder = new StringBuilder();
            builder.append(path);
            String separator = File.separator;
            // A separator is added only when the base dir lacks one, and a leading separator on
            // the name is removed, so the join does not double it.
            if (!path.endsWith(separator)) {
                builder.append(separator);
            }
            String subPath = name;
            if (!TextUtils.isEmpty(subPath.trim())) {
                if (subPath.startsWith(separator)) {
                    subPath = subPath.replaceFirst(separator, "");
                }
                builder.append(subPath);
                subPath.endsWith(separator);
            }
            String local_path = builder.toString();
            // A trailing separator is trimmed so the path names the zip file, not a directory.
            if (local_path.endsWith(separator)) {
                Timber.d("Home JoJoPathsUtil.getCombinedPath  end =%s", local_path);
                local_path = local_path.substring(0, local_path.length() - 1);
            }

            // E.g. ".../a.zip" unpacks into ".../a".
            String unpackPath = local_path.replace(".zip", "");
            // Copy, unzip and zip deletion run only when the unpack folder is missing, so an
            // unpacked theme is reused; a failure is printed and the loop still registers whatever
            // the folder holds.
            if (!FileUtils.isFileExists(unpackPath)) {
                try {
                    AssetsUtil.copyAssetToFile(BBHelper.getAppContext(), dir,
                            ThemePathHelper.getThemeLocalPicDir(), name);
                    ZipUtil.unzip(local_path, unpackPath);
                    FileUtils.delete(local_path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            File unzipDir = new File(unpackPath);
            if (unzipDir.exists() && unzipDir.isDirectory()) {
                File[] unzipFiles = unzipDir.listFiles();
                if (unzipFiles != null && unzipFiles.length > 0) {
                    for (int i1 = 0; i1 < unzipFiles.length; i1++) {
                        String local = "file://" + unzipFiles[i1].getAbsolutePath();
                        DefaultPageDataManager.setPicResAssetsUrl(local);
                    }
                }
            }
        }
    }

    /**
     * Unzips a downloaded theme archive into a folder named after the file without .zip, under the
     * process's unzip path, e.g. "t1.zip" goes to ".../t1". Returns false when the file is missing
     * or the unzip throws.
     */
    public static boolean unThemeZip(File file, String themeId, int categoryId, String processId,
            boolean closeEdit) {
        boolean unzipped = false;
        if (file.exists()) {
            String uuid = file.getName();
            File unzipParentDir = new File(ThemePathHelper.getThemeUnzipResPath(processId));
            File unzipDir = new File(unzipParentDir, uuid.replace(".zip", ""));
            try {
                ZipUtil.unzip(file.getAbsolutePath(), unzipDir.getAbsolutePath());
                unzipped = true;
                String qualifiedPath = ThemePathHelper.getPathByUnZipPath(unzipDir.getAbsolutePath());
                // An archive that unzips but yields no usable theme path counts as a format error:
                // it is reported, shown as a toast and returns false, and no path is saved.
                if (TextUtils.isEmpty(qualifiedPath)) {
                    AioClickPoint.commonItemClickResult("其他：主题格式错误", processId);
                    KidsToastUtil.showToast(Toast.LENGTH_LONG, "Error:Empty");
                    return false;
                }
                // The archive is deleted only after the path is saved, and only when closeEdit is
                // true.
                ThemePathHelper.savePath(processId, themeId, categoryId, qualifiedPath);
                if (closeEdit) {
                    FileUtils.delete(file);
                }
                return true;
            } catch (Exception e) {
                KidsToastUtil.showToast(Toast.LENGTH_LONG, "unzip: " + e.getMessage());
                AioClickPoint.commonItemClickResult("其他：解压失败" + e.getMessage(), processId);
                e.printStackTrace();
            }
        }
        return unzipped;
    }

    /**
     * Unzips a DIY sticker archive into download_id's unzip path, in a folder named by process_id.
     * The archive must hold a directory named after download_id with a valid path; then that path
     * is recorded and the archive deleted. A missing file, wrong layout or exception returns false
     * and keeps the archive.
     */
    public static boolean unzipDiySticker(File file, String download_id, String process_id) {
        if (!file.exists()) return false;
        File unzipParentDir = new File(ThemePathHelper.getDiyStickerUnzipResPath(download_id));
        File unzipDir = new File(unzipParentDir, process_id);
        try {
            ZipUtil.unzipAll(file, unzipDir);
            File diy = new File(unzipDir, download_id);
            if (!diy.exists() || !diy.isDirectory() || !ThemePathHelper.isPathValid(diy.getAbsolutePath())) {
                AioClickPoint.commonItemClickResult("其他：资源包格式错误", download_id);
                return false;
            }
            ThemePathHelper.setStickerDownload(download_id, process_id, diy.getAbsolutePath());
            FileUtils.delete(file);
            return true;
        } catch (Exception e) {
            AioClickPoint.commonItemClickResult("其他：解压失败" + e.getMessage(), download_id);
        }
        return false;
    }

    /**
     * The persisted id is read only while the cached value is null or empty, so an empty stored id
     * means the preference is read again on each call.
     */
    public static String getLastUpdateThemeId() {
        if (!TextUtils.isEmpty(lastUpdateThemeId)) {
            return lastUpdateThemeId;
        }
        lastUpdateThemeId = (String) KidsSpUtil.getValueBySuffix(SpKeyTheme.LastUpdateThemeId, "");
        return lastUpdateThemeId;
    }

    /**
     * Id that was current before the latest setLastUpdateThemeId; kept in memory only.
     */
    public static String preUpdateThemeId;
    /**
     * Cache of the persisted last updated theme id, filled by the getter or the setter.
     */
    public static String lastUpdateThemeId;

    /**
     * Moves the cached current id into preUpdateThemeId before storing and persisting the new one;
     * pre becomes null when neither this setter nor getLastUpdateThemeId has run earlier in the
     * process.
     */
    public static void setLastUpdateThemeId(String lastUpdateThemeId) {
        ThemeDataHelper.preUpdateThemeId = ThemeDataHelper.lastUpdateThemeId;
        ThemeDataHelper.lastUpdateThemeId = lastUpdateThemeId;
        KidsSpUtil.putValue(SpKeyTheme.LastUpdateThemeId, lastUpdateThemeId);
    }

    public static String getPreUpdateThemeId() {
        return preUpdateThemeId;
    }

    /**
     * Returns the title of the first category with this id, or "All" when there is no catalog or
     * no match.
     */
    public static String getCategoryString(int categoryId) {
        ColorThemeClassifyList classifyList = getClassifyList();
        if (classifyList == null) {
            return "All";
        }
        for (ColorThemeClassifyItem colorThemeClassifyItem : classifyList) {
            int id = colorThemeClassifyItem.getCategoryId();
            if (id == categoryId) {
                return colorThemeClassifyItem.getTitle();
            }
        }
        return "All";
    }

    /**
     * Returns the matching category's own theme list, not a copy, or an immutable empty list when
     * there is no catalog or no category with this id.
     */
    public static List<ColorThemeItem> getClassifyItemList(int categoryId) {
        ColorThemeClassifyList classifyList = ThemeDataHelper.classifyList;
        if (classifyList == null) {
            return Collections.emptyList();
        }
        for (ColorThemeClassifyItem classifyItem : classifyList) {
            if (classifyItem.getCategoryId() == categoryId) {
                return classifyItem.getThemeBeanList();
            }
        }
        return Collections.emptyList();
    }

    @MainThread
    public static void checkBundleFastFollow() {
        ThemeDownloadAdaptHelper.Companion.getInstance()
                .getInstalledFastFollowAsync(new FastFollowCallback(3));
    }

}
