/*
 * Downloads home-category themes in the background, one at a time. initSilentDownThemeList fills
 * pendingItems with the not-yet-downloaded items among the first configured number of the
 * category, then calls downloadNextTheme. downloadNextTheme starts a ThemeDownloadTask for the
 * first eligible pending item and attaches a SilentThemeDownloadListener. All state lives in
 * static fields shared across calls. pauseSilentDownThemeList pauses each entry in
 * downloadingItems and clears it.
 */
package com.ralbetec.jalnoren.color.helper;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.color.download.PackageDownloadInstanceEnum;
import com.jalnoren.color.download.PackageDownloadManager;
import com.jalnoren.color.download.theme.PackageDownloadParam;
import com.jalnoren.color.download.theme.ThemeDownloadAdaptHelper;
import com.jalnoren.color.download.theme.ThemeDownloadTask;
import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.KidsToastUtil;
import com.ralbetec.jalnoren.color.api.bean.FileUrlData;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SilentThemeDownloadListener;

/**
 * 主题静默下载
 */
public class ThemeSilentDownHelper {


    //开始下载的时候登记
    public static final ConcurrentHashMap<String, ColorThemeItem> downloadingItems = new ConcurrentHashMap<>();
    //下载跳过记录
    public static final ConcurrentHashMap<String, ColorThemeItem> skippedThemeItems = new ConcurrentHashMap<>();

    /**
     * Rebuilt on each initSilentDownThemeList call; copy-on-write allows iteration while other
     * threads change the list.
     */
    public static final CopyOnWriteArrayList<ColorThemeItem> pendingItems = new CopyOnWriteArrayList<>();

    /**
     * Theme id that downloadNextTheme skips, set from the initSilentDownThemeList argument.
     */
    public static String excludeThemeId;

    /**
     * Set true when a download is started and false on pause.
     */
    public static boolean silentDownRunning = false;


    /**
     * 主题静默下载
     *
     * @param themeId 并发下载的时候排除掉其他正在加载的项
     */
    public static void initSilentDownThemeList(String themeId) {
        // Without a connection or with a configured count of zero or less, the pending list is
        // left untouched and nothing starts.
        if (!KidsNetUtil.isConnected()) {
            return;
        }
        int maxCount = ConfigInitHelper.getInstance().getDevelopConfig().getThemeDownMaxCount();
        if (maxCount <= 0) {
            return;
        }
        int classifyId = ThemeDataHelper.getHomeThemeClassifyId();
        ThemeSilentDownHelper.excludeThemeId = themeId;
        List<ColorThemeItem> colorThemeItems = ThemeDataHelper.getClassifyItemList(classifyId);
        // Clears pendingItems but not downloadingItems or skippedThemeItems, so a download already
        // in flight still blocks new starts.
        pendingItems.clear();
        int count = 0;
        for (ColorThemeItem item : colorThemeItems) {
            // Already-downloaded items still use up slots. For example, with maxCount 3 and the
            // first two items downloaded, only the third can be queued.
            if (maxCount == count) {
                break;
            }
            count++;
            if (!ThemePathHelper.isDownloaded(item)) {
                pendingItems.add(item);
            }
        }
        //开始下载
        downloadNextTheme();
    }

    /**
     * 静默下载下一个主题
     */
    public static void downloadNextTheme() {
        // Items are skipped if they finished downloading, match excludeThemeId, or were skipped
        // earlier for an empty URL.
        for (ColorThemeItem colorThemeItem : pendingItems) {
            //下载列表有未下载的
            if (ThemePathHelper.isDownloaded(colorThemeItem)
                    || TextUtils.equals(excludeThemeId, colorThemeItem.getThemeId())
                    || skippedThemeItems.containsKey(colorThemeItem.getThemeId())) {
                continue;
            }
            // Meeting an item that is already downloading stops the scan, so at most one silent
            // download is started per call.
            if (downloadingItems.containsKey(colorThemeItem.getThemeId())) {
                break;
            }
            downloadingItems.put(colorThemeItem.getThemeId(), colorThemeItem);
            silentDownRunning = true;
            ArrayList<FileUrlData> fileUrlData = colorThemeItem.getFileUrlData();
            if (fileUrlData != null && !fileUrlData.isEmpty()) {
                String fileUrl = fileUrlData.get(0).fileUrl;
                String fileMD5 = fileUrlData.get(0).fileMD5;
                // The zip takes the URL's last path segment as its name, e.g. ".../pack/t1.zip"
                // becomes themeDown/t1.zip.
                String themeZipName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                File zipFile = new File(ThemePathHelper.getThemeDownPath(), themeZipName);
                final int currentVersion = colorThemeItem.getVersion();
                final String currentId = colorThemeItem.getThemeId();
                PackageDownloadParam.Builder builder = new PackageDownloadParam.Builder();
                builder.themeId = currentId;
                builder.downloadUrl = fileUrl;
                builder.fileMd5 = fileMD5;
                builder.title = "主题下载";
                builder.rootPath = zipFile.getAbsolutePath();
                PackageDownloadParam param = new PackageDownloadParam(builder);
                ThemeDownloadTask task = ThemeDownloadAdaptHelper.Companion.getInstance().download(param);
                // The listener gets the MD5, version and id captured for this item.
                task.finishListener = new SilentThemeDownloadListener(fileMD5, currentVersion, currentId, colorThemeItem);
                task.execute();
                break;
            } else {
                // The item goes into skippedThemeItems, and no shown code removes entries there,
                // so the scan moves on to the next item.
                KidsToastUtil.showToast(Toast.LENGTH_LONG, "Url Empty!");
                downloadingItems.remove(colorThemeItem.getThemeId());
                skippedThemeItems.put(colorThemeItem.getThemeId(), colorThemeItem);
                continue;
            }
        }
    }


    /**
     * 暂停静默下载
     */
    public static void pauseSilentDownThemeList() {
        ConcurrentHashMap<String, ColorThemeItem> list = downloadingItems;
        try {
            // The flag is cleared before pausing, and each entry is paused by its item's file URL;
            // clearing the map lets the next downloadNextTheme call start again.
            silentDownRunning = false;
            for (Map.Entry<String, ColorThemeItem> entry : list.entrySet()) {
                ColorThemeItem item = entry.getValue();
                PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN
                ).pause(item.getFileUrl());
            }
            list.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
