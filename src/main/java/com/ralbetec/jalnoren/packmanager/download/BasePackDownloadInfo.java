/*
 * Describes one pack download and the data that the pack download flow reads and updates. This
 * covers overall state and progress, the pack's identity and display data, timing and attempt
 * counts, an error and app-defined extras. It also holds two nested PackDownloadConfig parts, one
 * for the resource file and one for the language file. Size and progress getters derive their
 * values from these fields: getDownloadSize adds the two parts unless the download is of type 1,
 * and getProgress holds back 100 until the state is Completed. setStartTime is the one setter with
 * side effects, since it counts attempts and records the first start time.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 下载产品信息，专门处理Pack的下载
 */
public class BasePackDownloadInfo {

    /**
     * 下载状态
     */
    public int state = State.Waiting;

    /**
     * An int set only through setTotalSize, kept apart from the long sizes that getDownloadSize
     * returns.
     */
    public int totalSize;
    /**
     * 下载大小
     */
    public long directDownloadSize;
    /**
     * 下载进度
     */
    public int progress;
    /**
     * 下载类型
     */
    public int downloadType;
    /**
     * 产品key
     */
    public String key;
    /**
     * 是否开启通知，false为静默下载
     */
    public boolean openNotice;
    /**
     * 产品id
     */
    public String packId;

    /**
     * 产品类型
     */
    public int packType;

    /**
     * 产品完整路径
     */
    public String rootPath;
    /**
     * 作品语言
     */
    public String language;
    /**
     * 作品名称
     */
    public String name;
    /**
     * 作品描述
     */
    public String desc;
    /**
     * 作品icon图标
     */
    public String icon;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 下载开始时间，毫秒
     */
    public long startTime;
    /**
     * 第一次下载开始时间，毫秒
     */
    public long firstStartTime;
    /**
     * 包下载次数
     */
    public int downloadCount;
    /**
     * 包资源信息
     */
    public PackDownloadConfig resourceInfo;
    /**
     * 语言版本的信息
     */
    public PackDownloadConfig languageInfo;
    /**
     * 错误信息
     */
    public PackDownloadError error;
    /**
     * app自定义扩展字段
     */
    public ArrayMap extras;

    public BasePackDownloadInfo() {
    }

    /**
     * The extras map stays null until putExtra or putExtras stores something. Clearing empties the
     * map but keeps the same instance, so a map already handed out by getExtras sees the change. A
     * null or empty map is left as it is.
     */
    public void clearExtras() {
        if (extras != null && extras.size() != 0) {
            extras.clear();
        }
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 下载次数
     *
     * @return 下载次数
     */
    public int getDownloadCount() {
        return downloadCount;
    }

    /**
     * 包下载进度
     *
     * @return 下载进度
     */
    public int getDownloadProgress() {
        return progress;
    }

    /**
     * 下载大小，直接下载时为直接下载大小，否则为资源和语言文件下载大小之和
     */
    public long getDownloadSize() {
        // Type 1 returns the single direct size. Any other type adds the two part sizes, so
        // resource 300 and language 20 give 320, and a missing part counts as 0.
        if (downloadType == 1) {
            return directDownloadSize;
        }
        long size = 0;
        if (resourceInfo != null) {
            size = resourceInfo.downloadSize;
        }
        if (languageInfo != null) {
            size += languageInfo.downloadSize;
        }
        return size;
    }

    /**
     * 下载类型
     */
    public int getDownloadType() {
        return downloadType;
    }

    public PackDownloadError getError() {
        return error;
    }

    public String getErrorMsg() {
        if (error != null) {
            return error.getErrorMsg();
        }
        // Without an error object a fixed placeholder text is returned instead of null, so a null
        // check cannot detect the missing error.
        return "未定义";
    }

    public String getErrorType() {
        if (error != null) {
            return error.getErrorType();
        }
        return "未定义";
    }

    public Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    public Map<String, Object> getExtras() {
        // Returns the field itself, so writes through it change this object. It is null before any
        // extra is stored.
        return extras;
    }

    public String getFileLanguage() {
        // Prefers the language of the language-file part. Without that part it falls back to
        // getLanguage, which may in turn fall back to the system language.
        if (languageInfo != null) {
            return languageInfo.language;
        }
        return getLanguage();
    }

    /**
     * 第一次下载开始的时间
     *
     * @return 时间
     */
    public long getFirstStartTime() {
        return firstStartTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getIntExtra(String key, int defaultVale) {
        if (extras != null) {
            try {
                Object object = extras.get(key);
                // Casting an Object to int unboxes an Integer. A missing key gives null and a
                // NullPointerException, and a value of another type gives a ClassCastException;
                // both are swallowed and the default is returned.
                return (int) object;
            } catch (Exception e) {

            }

        }
        return defaultVale;
    }

    /**
     * 产品key
     */
    public String getKey() {
        return key;
    }

    /**
     * 未设置语言时返回系统语言
     */
    public String getLanguage() {
        // Null and empty strings both count as unset.
        if (TextUtils.isEmpty(language)) {
            return LanguageUtil.getLanguage();
        }
        return language;
    }

    public String getLanguageFilePath() {
        if (languageInfo == null) {
            return null;
        }
        return languageInfo.path;
    }

    public PackDownloadConfig getLanguageInfo() {
        return languageInfo;
    }

    public String getLanguageMd5() {
        if (languageInfo == null) {
            return null;
        }
        return languageInfo.md5;
    }

    /**
     * 作品名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取packId
     */
    public String getPackId() {
        return packId;
    }

    public int getPackType() {
        return packType;
    }

    /**
     * 获取该产品下载进度，未完成时最大为99
     */
    public int getProgress() {
        // Caps progress at 99 unless the state is Completed, so progress 100 with state
        // Downloading reports 99. Values below 99 pass through unchanged, negatives included.
        if (progress >= 99 && state != State.Completed) {
            return 99;
        }
        return progress;
    }

    /**
     * 获取产品资源信息
     */
    public PackDownloadConfig getResourceInfo() {
        return resourceInfo;
    }

    public String getRootPath() {
        return rootPath;
    }

    /**
     * 获取下载开始的时间，不判断下载成功还是失败
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 获取产品下载状态
     */
    public int getState() {
        return state;
    }

    public String getStringExtra(String key) {
        if (extras == null) {
            return null;
        }
        try {
            // A value that is not a String throws ClassCastException, which is printed and turned
            // into null, the same result as a missing key.
            return (String) extras.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 是否第一次下载该产品
     */
    public boolean isFirstDownload() {
        // Also true when downloadCount is 0, before setStartTime was ever called, since that is
        // the only method here that raises the count.
        return downloadCount <= 1;
    }

    /**
     * 是否开启了通知
     */
    public boolean isOpenNotice() {
        return this.openNotice;
    }

    /**
     * 是否是静默下载
     */
    public boolean isSilenceDownload() {
        return !openNotice;
    }

    /**
     * app自定义扩展字段, 为空，将初始化
     */
    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new ArrayMap<>();
        }
        extras.put(key, value);
    }

    public void putExtras(Map<String, Object> extras) {
        // Null or empty input is ignored, so no map is created for nothing. Keys already present
        // are overwritten by putAll.
        if (extras == null || extras.size() == 0) {
            return;
        }
        if (this.extras == null) {
            this.extras = new ArrayMap<>();
        }
        this.extras.putAll(extras);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * 直接下载大小
     *
     * @param directDownloadSize 下载大小
     */
    public void setDownloadSize(long directDownloadSize) {
        this.directDownloadSize = directDownloadSize;
    }

    /**
     * 下载类型
     *
     * @param downloadType 下载类型
     */
    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setError(PackDownloadError error) {
        this.error = error;
    }

    public void setFirstStartTime(long firstStartTime) {
        this.firstStartTime = firstStartTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 产品key
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public void setLanguageInfo(PackDownloadConfig languageInfo) {
        this.languageInfo = languageInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenNotice(boolean notice) {
        this.openNotice = notice;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 设置产品资源信息
     *
     * @param info
     */
    public void setResourceInfo(PackDownloadConfig info) {
        this.resourceInfo = info;
    }

    public void setRootPath(String dir) {
        this.rootPath = dir;
    }

    /**
     * 设置开始下载的时间，并累加下载次数，首次下载时记录第一次开始时间
     *
     * @param startTime
     */
    public void setStartTime(long startTime) {
        // Each call counts as a new attempt. firstStartTime is filled only while it is still 0, so
        // starts at 1000 and then 5000 leave firstStartTime 1000, startTime 5000 and downloadCount
        // 2.
        this.startTime = startTime;
        downloadCount++;
        if (firstStartTime == 0) {
            firstStartTime = startTime;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置产品大小
     *
     * @param size 大小
     */
    public void setTotalSize(int size) {
        this.totalSize = size;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Source-only annotation whose int constants name the values of state. Failed is 10, not the
     * number after Interrupt.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int Waiting = 0;
        int Downloading = 1;
        int Paused = 2;
        int Completed = 3;
        int Interrupt = 4;
        int Failed = 10;
    }

    /**
     * 下载资源信息
     */
    public static class PackDownloadConfig {

        /**
         * State codes for one part, resource or language, which moves from pending through
         * downloaded and unzipped to done.
         */
        public final static int STATE_PENDING = 0;
        public final static int STATE_DOWNLOADING = 1;
        public final static int STATE_DOWNLOAD_COMPLETED = 2;
        public final static int STATE_UNZIP_SUCCESS = 3;
        public final static int STATE_DONE = 10;
        public String url;
        public String language;
        //下载名称
        public String downloadFilePath;
        //存放目录名称
        public String unZipFilePath;

        public int state = STATE_PENDING;
        public String md5;
        public boolean downloadCompleted = false;
        /**
         * 最终解析文件路径
         */
        public String path;
        /**
         * 下载文件
         */
        public long downloadSize;
        /**
         * 原文件大小
         */
        public long totalSize;

        public void completed() {
            this.state = STATE_DONE;
        }

        /**
         * Only resets the state to pending; downloadSize and the paths are kept, unlike in
         * unZipFailed.
         */
        public void downloadFailed() {
            this.state = STATE_PENDING;
        }

        /**
         * Integer percent that multiplies before dividing, so 512 of 2048 gives 25. A totalSize of
         * 0 gives 0 instead of dividing by zero.
         */
        public int getProgress() {
            if (totalSize == 0) {
                return 0;
            }
            return (int) (downloadSize * 100 / totalSize);
        }

        public void unZipFailed() {
            // Drops the byte count, file paths and completion flag, so a later attempt starts this
            // part from scratch.
            state = STATE_PENDING;
            downloadSize = 0;
            path = null;
            downloadFilePath = null;
            unZipFilePath = null;
            downloadCompleted = false;
        }

        /**
         * Sets only the unzipped state; STATE_DONE is set separately by completed().
         */
        public void unZipSuccess() {
            state = STATE_UNZIP_SUCCESS;
        }
    }

}
