/*
 * Tracks the download of one pack, split into a resource part and an optional language part, each
 * held as a PackDownloadConfig. updateDownloadSourceInfo merges server file info with the locally
 * stored pack record to decide which parts still need fetching and what the total size is.
 * calculateProgress turns the parts' sizes and states into a weighted percent, which
 * checkProgress, getProgress and setProgress hold back until it moves past the baseline that
 * downloadStart records. increaseBytes feeds a PackSpeedCalculator that is cleared whenever the
 * state is not 1. Download type 1 (game assets) skips the part-based logic and is cancelled
 * through GameAssetsDownloadEngine instead of NormalDownloadEngine.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackExtraInfoManager;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.packmanager.download.engine.GameAssetsDownloadEngine;
import com.ralbetec.jalnoren.packmanager.download.engine.NormalDownloadEngine;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackDownloadFileInfo;
import com.ralbetec.jalnoren.packmanager.template.IBasePackInfo;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:子包下载信息
 */
public class PackDownloadInfo extends BasePackDownloadInfo implements IBasePackInfo {
    /**
     * 日志 TAG
     */
    public static final String TAG = "PackDownloadInfo";
    /**
     * 标记进度是否就绪
     */
    public boolean progressReady = false;
    /**
     * 开始进度
     */
    public int startProgress = 0;
    /**
     * 资源来源
     */
    public int sourceType;
    /**
     * 图片路径
     */
    public final String image;
    /**
     * 付费类型
     */
    public final int payType;
    /**
     * 标签类型
     */
    public final int tagType;
    /**
     * 游戏资源的总阶段数
     */
    public final int totalStage;
    /**
     * 是否 VIP 前置条件
     */
    public final boolean vip;
    /**
     * 资源的 md5
     */
    public String packMd5;
    /**
     * 版本 code
     */
    public int versionCode;

    /**
     * 计算速度的控制器
     */
    public PackSpeedCalculator speedCalculator;

    /**
     * Copies the display fields from the PackInfo and stamps startTime and updateTime with the
     * same current time; a blank pack language falls back to the app's current language, which
     * isAvailable later compares against.
     */
    public PackDownloadInfo(PackInfo packInfo) {
        totalSize = 0;
        setPackId(packInfo.getId());
        image = packInfo.getImage();
        payType = packInfo.getPayType();
        tagType = packInfo.getTagType();
        totalStage = packInfo.getTotalStage();
        vip = packInfo.isVip();
        packType = packInfo.getPackType();

        packType = packInfo.getPackType();
        key = packInfo.getKey();
        name = packInfo.getName();
        desc = packInfo.getDesc();
        icon = packInfo.getIcon();
        startTime = System.currentTimeMillis();
        updateTime = startTime;

        language = packInfo.getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtil.getLanguage();
        }
        speedCalculator = new PackSpeedCalculator();
    }

    /**
     * Sums each part's counted bytes and divides by totalSize, the pack total set in
     * updateDownloadSourceInfo; a zero or negative total yields 0.
     */
    public int calculateProgress() {
        if (totalSize <= 0) {
            return 0;
        }
        long downloadSize = 0L;
        if (resourceInfo != null) {
            // Downloaded bytes are clamped to the part's size, then an unfinished part is scaled
            // by 0.9 and capped at 80% of its size, while a done part counts in full. Example:
            // resource size 1000, 1000 bytes downloaded but not done gives 900, capped to 800, so
            // 80% when there is no language part.
            long resourceDownloadSize = ((resourceInfo.downloadSize > resourceInfo.totalSize) ? resourceInfo.totalSize : resourceInfo.downloadSize);
            if (resourceInfo.state != PackDownloadConfig.STATE_DONE) {
                // The compound assignment on a long truncates the product back to a whole number.
                resourceDownloadSize *= 0.9;
                if (resourceDownloadSize > (resourceInfo.totalSize * 0.8)) {
                    resourceDownloadSize = (long) (resourceInfo.totalSize * 0.8);
                }
            } else {
                resourceDownloadSize = resourceInfo.totalSize;
            }
            downloadSize += resourceDownloadSize;
        }
        if (languageInfo != null) {
            long languageDownloadSize = ((languageInfo.downloadSize > languageInfo.totalSize) ? languageInfo.totalSize : languageInfo.downloadSize);
            if (languageInfo.state != PackDownloadConfig.STATE_DONE) {
                languageDownloadSize *= 0.9;
                if (languageDownloadSize > (languageInfo.totalSize * 0.8)) {
                    languageDownloadSize = (long) (languageInfo.totalSize * 0.8);
                }
            } else {
                languageDownloadSize = languageInfo.totalSize;
            }
            downloadSize += languageDownloadSize;
        }
        // Integer division rounds down, and the result is clamped at 100.
        long percent = ((downloadSize * 100) / totalSize);
        percent = percent > 100L ? 100L : percent;
        return (int) percent;
    }

    /**
     * 判断下载进度发生变化
     *
     * @return true  发生变化
     */
    public boolean checkProgress() {
        // 游戏资源不走此进度判断
        if (downloadType == 1) {
            return false;
        }

        // progress is overwritten on every call, so the change test compares against the percent
        // from the previous call.
        int lastPercent = progress;
        int nowPercent = calculateProgress();
        progress = nowPercent;
        /*
         * 1.启动时进度不变，不通知更新
         * 2.0%没有不让显示
         * 3.记录最后的进度
         * 4.等轨道准备就绪再说
         */
        if (!progressReady) {
            // Until ready, the baseline follows any drop and readiness starts only when the
            // percent climbs above it. Example: resuming at 40, a new 40 stays not ready, and 41
            // marks it ready.
            if (startProgress > nowPercent) {
                startProgress = nowPercent;
            } else if (startProgress < nowPercent) {
                progressReady = true;
            }
        }

        // Reports a change only once ready, so repeats of the starting percent send no update.
        if (progressReady && lastPercent != progress) {
            return true;
        }

        return false;
    }


    /**
     * 重置数据
     */
    public void reset() {
        // With both parts null, the next updateDownloadSourceInfo builds fresh configs, because a
        // missing part always triggers setResourceInfo or setLanguageInfo.
        this.resourceInfo = null;
        this.languageInfo = null;
    }

    /**
     * 删除缓存信息
     */
    public void clearCache() {
        // Type 1 packs are only cancelled on the game-assets engine. Other packs first delete each
        // part's download, unzip and final paths, and then cancel on the normal engine.
        if (getDownloadType() == 1) {
            // 游戏资源单独处理
            GameAssetsDownloadEngine.getInstance().cancel(getKey(), this);
        } else {
            if (resourceInfo != null) {
                PackHelper.deleteFile(resourceInfo.downloadFilePath);
                PackHelper.deleteFile(resourceInfo.unZipFilePath);
                PackHelper.deleteFile(resourceInfo.path);
            }
            if (languageInfo != null) {
                PackHelper.deleteFile(languageInfo.downloadFilePath);
                PackHelper.deleteFile(languageInfo.unZipFilePath);
                PackHelper.deleteFile(languageInfo.path);
            }
            NormalDownloadEngine.getInstance().cancel(getKey(), this);
        }
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * A null fileInfo leaves every field unchanged. The md5 and source type are taken before the
     * type 1 early return, so they are set for every download type.
     */
    public void updateDownloadSourceInfo(PackDownloadFileInfo fileInfo, boolean refresh) {
        if (fileInfo == null) {
            return;
        }
        setMd5(fileInfo.getPackMD5());
        sourceType = fileInfo.getSourceType();
        if (getDownloadType() == 1) {
            // Game assets get only a total size, the sum of both server sizes cast to int. No part
            // configs are built and versionCode is left unchanged.
            long total = fileInfo.getPackFileSize() + fileInfo.getLangFileSize();
            setTotalSize((int) total);
            return;
        }
        versionCode = fileInfo.getVersionCode();
        // debug 模式下，当前包的类型与服务器返回的类型不一致时给予提示
        if (BBHelper.isDebug() && this.packType != 0 && this.packType != fileInfo.getPackType()) {
            ToastUtil.showToastShort(name + ":子包类型不一致：" + this.packType + "/" + fileInfo.getPackType());
        }

        // A resource config is always built, while a language config exists only when the server
        // sends a language md5.
        PackDownloadConfig resource = new PackDownloadConfig();
        resource.url = fileInfo.getPackUrl();
        resource.md5 = fileInfo.getPackMD5();
        resource.totalSize = fileInfo.getPackFileSize();

        PackDownloadConfig language = null;
        if (!TextUtils.isEmpty(fileInfo.getLangMD5())) {
            language = new PackDownloadConfig();
            language.md5 = fileInfo.getLangMD5();
            language.url = fileInfo.getLangUrl();
            language.totalSize = fileInfo.getLangFileSize();
            language.language = fileInfo.getLanguage();
        }

        boolean refreshResource = true;
        LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(key);
        // A local record with the same pack md5 and a type other than 1 means the resource is
        // already in place, so its rootPath and unpacked pack type are kept instead of the
        // server's.
        if (localPackInfo != null && localPackInfo.getMd5() != null && localPackInfo.getDownloadType() != 1 && TextUtils.equals(localPackInfo.getMd5(), fileInfo.getPackMD5())) {
            // 当前子包已经就绪
            refreshResource = false;
            rootPath = localPackInfo.getRootPath();
            // 类型不跟服务器同步，使用已解压的类型为准
            setPackType(localPackInfo.getPackType());
        } else {
            setPackType(fileInfo.getPackType());
        }

        boolean refreshLanguage = true;
        int total = 0;
        if (refreshResource) {
            // The existing resource config, with its downloaded bytes, is kept unless it is
            // missing, its md5 changed, nothing was downloaded yet, or a refresh brings a new url.
            if (resourceInfo == null || !TextUtils.equals(resourceInfo.md5, resource.md5) || resourceInfo.downloadSize == 0 || (refresh && !TextUtils.equals(resourceInfo.url, resource.url))) {
                setResourceInfo(resource);
            }

            // rootPath is derived from the key and the resource md5 only when none is set yet.
            if (TextUtils.isEmpty(rootPath)) {
                rootPath = PackHelper.getPackRootPath(getKey(), resourceInfo.md5);
            }
            total = (int) resourceInfo.totalSize;
        }

        // Language download is skipped when the server sends none, or when the resource is ready
        // and the local record already holds this language md5. A resource that needs refreshing
        // always pulls the language again.
        if (language == null || (!refreshResource && localPackInfo != null && localPackInfo.containLangMd5(fileInfo.getLangMD5()))) {
            refreshLanguage = false;
        }
        if (refreshLanguage) {
            // Unlike the resource check, a language config with zero downloaded bytes is not
            // replaced on that ground alone.
            if (languageInfo == null || !TextUtils.equals(languageInfo.md5, language.md5) || (refresh && !TextUtils.equals(languageInfo.url, language.url))) {
                setLanguageInfo(language);
            }
            total += languageInfo.totalSize;
        }

        // When both parts are already local, the configs are reset to the server values, so the
        // total becomes the full server size and not zero.
        if (!refreshResource && !refreshLanguage) {
            setResourceInfo(resource);
            total = (int) fileInfo.getPackFileSize();
            setLanguageInfo(language);
            total += fileInfo.getLangFileSize();
        }

        // The total is stored as int; a result of zero or less is only logged, plus a toast in
        // debug builds.
        setTotalSize((int) total);
        if (total <= 0) {
            if (BBHelper.isDebug()) {
                ToastUtil.showToastShort(getName() + "_" + key + ":获取下载文件大小异常！");
            }
            LogUtil.e("PackManager", "获取总大小异常");
        }
    }

    /**
     * 检查是否是最近更新的子包
     */
    public boolean isAvailable() {
        // True only for a pack whose language matches the app's current language and that was
        // updated within the last seven days.
        return language != null && language.equals(LanguageUtil.getLanguage()) && (!isOutOfDate());
    }

    /**
     * 判断游戏是否过期
     */
    public boolean isOutOfDate() {
        // The limit is 604,800,000 ms, which still fits in an int.
        return System.currentTimeMillis() - updateTime > (7 * 24 * 60 * 60 * 1000);
    }

    /**
     * 重置下载进度
     */
    public void resetProgress() {
        // Clearing progressReady makes getProgress report 0 until checkProgress or setProgress
        // sees movement again.
        this.progress = 0;
        progressReady = false;
    }

    /**
     * Lists the resource url first and the language url second; after reset the list is empty.
     */
    public List<String> getDownloadList() {
        List<String> downloadList = new ArrayList<>();
        if (resourceInfo != null) {
            downloadList.add(resourceInfo.url);
        }
        if (languageInfo != null) {
            downloadList.add(languageInfo.url);
        }
        return downloadList;
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // Any state other than 1 clears the speed statistics, the same rule increaseBytes applies
        // after each update.
        if (state != 1) {
            getSpeedCalculator().reset();
        }
    }

    @Override
    public long getLocalSize() {
        return getDownloadSize();
    }

    public void downloadStart() {
        // Stores the current percent as the baseline that checkProgress must exceed before
        // progress counts as ready.
        startProgress = calculateProgress();
    }

    public String getPackMd5() {
        // 未设置包的 md5 时使用资源的 md5 值
        if (TextUtils.isEmpty(packMd5) && getResourceInfo() != null) {
            return resourceInfo.md5;
        }

        return packMd5;
    }

    public void setMd5(String md5) {
        packMd5 = md5;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public int getTagType() {
        return tagType;
    }

    @Override
    public int getTotalStage() {
        return totalStage;
    }

    @Override
    public int getCurStage() {
        // The current stage is not stored here but looked up by key on each call.
        return PackExtraInfoManager.getInstance().getCurStage(getKey());
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public boolean onClick(Context context) {
        return false;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public int getProgress() {
        // Hidden progress reads as 0, matching the rule that a 0% or unchanged start is not shown.
        if (!progressReady) {
            return 0;
        }
        return super.getProgress();
    }

    public void save() {
        PackDownloadDataManager.getInstance().saveData(this);
    }

    @Override
    public void setProgress(int progress) {
        // 进度发生变化时视为进度就绪
        if (this.progress != progress) {
            progressReady = true;
        }

        super.setProgress(progress);
    }

    public int getSourceType() {
        return sourceType;
    }

    public PackSpeedCalculator getSpeedCalculator() {
        // The calculator is created on demand if the field is null, so callers always get an
        // instance.
        if (speedCalculator == null) {
            speedCalculator = new PackSpeedCalculator();
        }
        return speedCalculator;
    }

    public void increaseBytes(long increaseBytes) {
        PackSpeedCalculator speedCalculator = getSpeedCalculator();
        // A zero-byte call only starts the clock if it is not running yet, so the first real chunk
        // is timed from then.
        if (increaseBytes == 0) {
            if (speedCalculator.startTime == 0) {
                speedCalculator.startTime = SystemClock.uptimeMillis();
            }
        } else {
            long now = SystemClock.uptimeMillis();
            if (speedCalculator.startTime == 0) {
                speedCalculator.startTime = now;
            }
            // Each call times the gap since the previous one and moves startTime forward. Example:
            // startTime 1000, now 1500 and 250000 bytes give 250000 * 1000 / 500 = 500000 bytes
            // per second.
            long elapsed = now - speedCalculator.startTime;
            speedCalculator.startTime = now;
            speedCalculator.totalMillis += elapsed;
            speedCalculator.intervalMillis += elapsed;
            speedCalculator.totalBytes += increaseBytes;
            speedCalculator.intervalBytes += increaseBytes;
            // A zero gap leaves the last speed in place rather than dividing by zero.
            if (elapsed > 0) {
                speedCalculator.speedPerSecond = increaseBytes * 1000 / elapsed;
            }
        }
        // 非下载中或下载完成时清空速度统计
        if (state != 1) {
            getSpeedCalculator().reset();
        } else if (getDownloadProgress() == 100) {
            getSpeedCalculator().reset();
        }
    }

    @Override
    public PackInfo getPackInfo() {
        // 这里传空即可，因为没有这个方式进行保存，获取操作。
        return null;
    }

    @Override
    public String toString() {
        // The image field is printed under the label imageUrl.
        return "PackDownloadInfo{" +
                "downloadType=" + downloadType +
                ", packType=" + packType +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", icon='" + icon + '\'' +
                ", totalSize=" + totalSize +
                ", state=" + state +
                ", progress=" + progress +
                ", downloadCount=" + downloadCount +
                ", firstStartTime=" + firstStartTime +
                ", startTime=" + startTime +
                ", updateTime=" + updateTime +
                ", rootPath='" + rootPath + '\'' +
                ", language='" + language + '\'' +
                ", openNotice=" + openNotice +
                ", error=" + error +
                ", resourceInfo=" + resourceInfo +
                ", languageInfo=" + languageInfo +
                ", imageUrl='" + image + '\'' +
                ", payType=" + payType +
                ", tagType=" + tagType +
                ", totalStage=" + totalStage +
                ", isVip=" + vip +
                '}';
    }
}
