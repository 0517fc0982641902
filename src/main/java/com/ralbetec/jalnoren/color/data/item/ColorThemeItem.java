/*
 * One drawing theme. It combines server fields (id, title, covers, tag, dates, version, price
 * type, reward flag and file links) with local preview paths taken from the user's drawing record.
 * The file accessors read only the first FileUrlData entry and fall back to "" or 0 when the list
 * is null or empty. isUnlock treats free themes as unlocked and asks UnlockHelper about charged
 * ones. updateRecord copies the latest preview path, frame path and update time from a
 * ThemeRecordBean, or clears the two paths when there is no record. equals and hashCode cover
 * every field declared here plus the MainItem part.
 */
package com.ralbetec.jalnoren.color.data.item;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.color.api.bean.FileUrlData;
import com.ralbetec.jalnoren.color.constant.PriceType;
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean;
import com.ralbetec.jalnoren.color.core.bean.ThemeRecordBean;
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Description：绘画-作品
 */
@Keep
public class ColorThemeItem extends MainItem implements Serializable, Cloneable {

    /**
     * 绘画-网络缓存数据-主题id
     */
    private String themeId;
    /**
     * 绘画-网络缓存数据-主题名称
     */
    private String title;
    /**
     * 绘画-网络缓存数据-主题封面图
     */
    private String picUrl;
    /**
     * 绘画-网络缓存数据-主题动态封面图
     */
    private String coverDynamicUrl;
    /**
     * 绘画-本地缓存数据-本地图路径
     */
    private String localPicPath;
    /**
     * 绘画-本地缓存数据-相框PNG路径
     */
    private String photoFramePath;
    /**
     * 绘画-网络缓存数据-主题标签
     */
    private String markTag;
    /**
     * 绘画-网络缓存数据-发布日期
     */
    private long publicDate;
    /**
     * 绘画-网络缓存数据-主题更新日期
     */
    private long updateTime;
    /**
     * 绘画-网络缓存数据-版本
     */
    private int version = 1000;
    /**
     * 绘画-收费情况
     */
    @PriceType.Type
    private int priceType = -1;
    /**
     * 绘画-是否为上投放素材
     */
    private boolean isReward;
    /**
     * 绘画-网络缓存数据-文件链接
     */
    private ArrayList<FileUrlData> fileUrlData;

    public ColorThemeItem() {
        // Passes 1 to MainItem's constructor; that part is folded into equals and hashCode through
        // the super calls.
        super(1);
    }

    @Nullable
    @Override
    public ColorThemeItem clone() {
        // Returns null when super.clone throws CloneNotSupportedException, so callers must handle
        // a null result, as @Nullable warns.
        ColorThemeItem bean;
        try {
            bean = (ColorThemeItem) super.clone();
        } catch (CloneNotSupportedException e) {
            bean = null;
        }
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and other types, and super.equals then compares the MainItem
        // state before the fields declared here are checked.
        if (!(o instanceof ColorThemeItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ColorThemeItem that = (ColorThemeItem) o;
        return publicDate == that.publicDate
                && updateTime == that.updateTime
                && version == that.version
                && priceType == that.priceType
                && isReward == that.isReward
                && Objects.equals(themeId, that.themeId)
                && Objects.equals(title, that.title)
                && Objects.equals(picUrl, that.picUrl)
                && Objects.equals(coverDynamicUrl, that.coverDynamicUrl)
                && Objects.equals(localPicPath, that.localPicPath)
                && Objects.equals(photoFramePath, that.photoFramePath)
                && Objects.equals(markTag, that.markTag)
                && Objects.equals(fileUrlData, that.fileUrlData);
    }

    public String getCoverDynamicUrl() {
        return coverDynamicUrl;
    }

    /**
     * 获取主题对应的MD5
     */
    public String getFileMD5() {
        // Only the first file link counts; any later entries are ignored by all three file
        // accessors.
        if (fileUrlData != null && !fileUrlData.isEmpty()) {
            return fileUrlData.get(0).fileMD5;
        }
        return "";
    }

    public long getFileSize() {
        if (fileUrlData != null && !fileUrlData.isEmpty()) {
            String fileSize = fileUrlData.get(0).fileSize;
            // Parses the first entry's size string as an int. For example, "2048" gives 2048. An
            // empty or null string gives 0. A non-numeric string, or one above Integer.MAX_VALUE
            // such as "3000000000", is logged and also gives 0, even though the return type is
            // long.
            int length = 0;
            try {
                if (!TextUtils.isEmpty(fileSize)) {
                    length = Integer.parseInt(fileSize);
                }
            } catch (NumberFormatException e) {
                KidsLogUtil.printException(e);
            }
            return length;
        }
        return 0;
    }

    /**
     * 获取主题对应的文件链接
     */
    public String getFileUrl() {
        // Returns "" rather than null when no link exists; the entry's own fileUrl may still be
        // null.
        if (fileUrlData != null && !fileUrlData.isEmpty()) {
            return fileUrlData.get(0).fileUrl;
        }
        return "";
    }

    public ArrayList<FileUrlData> getFileUrlData() {
        return fileUrlData;
    }

    public String getLocalPicPath() {
        return localPicPath;
    }

    public String getMarkTag() {
        return markTag;
    }

    public String getPhotoFramePath() {
        return photoFramePath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @PriceType.Type
    public int getPriceType() {
        return priceType;
    }

    public long getPublicDate() {
        return publicDate;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String getUniqueId() {
        // The theme id serves as the MainItem unique id.
        return themeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Hashes the MainItem hash plus every field compared in equals, so equal items hash alike.
        return Objects.hash(
                super.hashCode(),
                themeId,
                title,
                picUrl,
                coverDynamicUrl,
                localPicPath,
                photoFramePath,
                markTag,
                publicDate,
                updateTime,
                version,
                fileUrlData,
                priceType,
                isReward);
    }

    public boolean isNewTheme() {
        // A null or empty tag means not new; otherwise any tag containing the character 新 counts,
        // for example a tag of "新" returns true.
        if (TextUtils.isEmpty(markTag)) {
            return false;
        }
        return markTag.contains("新");
    }

    public boolean isReward() {
        return isReward;
    }

    public boolean isUnlock() {
        //非收费的直接视为已解锁
        if (isVip()) {
            return UnlockHelper.isUnlock("princess_artwork", themeId, "1", isReward);
        } else {
            return true;
        }
    }

    public boolean isVip() {
        // Decided by PriceType.isCharge on priceType, which starts at -1 until it is set.
        return PriceType.isCharge(priceType);
    }

    public void setCoverDynamicUrl(String coverDynamicUrl) {
        this.coverDynamicUrl = coverDynamicUrl;
    }

    public void setFileUrlData(ArrayList<FileUrlData> fileUrlData) {
        this.fileUrlData = fileUrlData;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public void setPhotoFramePath(String photoFramePath) {
        this.photoFramePath = photoFramePath;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPublicDate(long publicDate) {
        this.publicDate = publicDate;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void updateRecord(ThemeRecordBean recordBean) {
        // Same as the two-argument form with isLoadDefault false.
        updateRecord(recordBean, false);
    }

    public void updateRecord(ThemeRecordBean recordBean, boolean isLoadDefault) {
        // Acts only when both the record and its latest preview exist. isLoadDefault is passed
        // through to getAvailablePreviewPath to pick the preview path.
        if (recordBean != null && recordBean.getLastPreviewRecord() != null) {
            CanvasPreviewRecordBean record = recordBean.getLastPreviewRecord();
            setLocalPicPath(record.getAvailablePreviewPath(isLoadDefault));
            setPhotoFramePath(record.getPhotoFramePath());
            setUpdateTime(recordBean.getLastPreviewRecord().getLastUpdateTime());
        } else {
            // With no record the two paths are cleared, but updateTime keeps its previous value.
            setLocalPicPath(null);
            setPhotoFramePath(null);
        }
    }
}
