/*
 * Carries the settings for one game: ident, resource and sound paths, scene, classification,
 * banner flag, download type and display text. It is built either from a LocalGameInfo and its
 * GameAndVideoBean or empty. While building from a LocalGameInfo, it also picks a sound-language
 * folder by comparing the language saved in KidsSpUtil for this ident with UIUtil.getLanguage()
 * and the folders on disk. It is Parcelable, so writeToParcel and the Parcel constructor must keep
 * the same field order. toReportString gives a short summary and toString a fuller one.
 */
package com.jalnoren.gamecore.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.KidsPathHelper;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;

import java.io.File;

public class GameConfig implements Parcelable {

    public String ident;
    /** 子包路径 */
    public String subpkgPath;
    /** 声音路径 */
    public String subsoundPath;
    public String scene;
    public String classifyId;
    /** 是否第一次出现，未启动，1 第一次，0 不是 */
    public int first;
    /** 启动次数 */
    public int startGameCount;
    /**
     * 是否需要添加Banner，1需要，0和空不需要
     */
    public String needBanner;
    public boolean isRewarded;
    public boolean isDefault;

    /**
     * 资源包内文件数量
     */
    public int resourceFileCount;
    /**
     * 资源包最后修改时间
     */
    public long resourceLastModify;
    public String logoUrl;
    /**
     * 下载类型
     */
    public @Type int type = Type.Default;

    //游戏md5
    public String md5;
    public String title;
    public String desc;
    public String packageType;

    public String language;//游戏语言
    public boolean isPush;//是否是PUSH跳转游戏


    //bgm配置
    public String bgmSwitch;

    public GameConfig(LocalGameInfo selectedGame, String classifyId) {
        this.md5 = selectedGame.md5;
        this.ident = selectedGame.key;
        this.subpkgPath = selectedGame.getResourcePath();
        this.subsoundPath = selectedGame.getSoundPath();
        //设置语言
        setGameLanguage(this.subsoundPath);
        this.scene = selectedGame.getScene();
        // Example: an open time of 0L yields first = 1, and any other value yields 0.
        this.first = selectedGame.getOpenTime() == 0L ? 1 : 0;
        this.classifyId = classifyId;
        this.resourceLastModify = selectedGame.resourceLastModifyTime;
        this.logoUrl = selectedGame.getLogo();
        // The values shift: downloadType 0 maps to Type.Normal (0), 1 maps to Type.Bundle (2), and
        // any other value keeps the field's Type.Default (1).
        if (selectedGame.downloadType == 0) {
            this.type = Type.Normal;
        } else if (selectedGame.downloadType == 1) {
            this.type = Type.Bundle;
        }
        //   是否需要创建Banner
        GameAndVideoBean andVideoBean = selectedGame.getGameAndVideoBean();
        // Falls back to "0" when there is no bean or its need_banner is empty, so needBanner is
        // never null after this constructor.
        if (andVideoBean != null && !TextUtils.isEmpty(andVideoBean.getNeedBanner())) {
            this.needBanner = andVideoBean.getNeedBanner();
        } else {
            this.needBanner = "0";
        }

        if (andVideoBean != null) {
            title = andVideoBean.getName();// 写入页面数据
            desc = andVideoBean.getDescription();// 写入页面数据
            packageType = andVideoBean.getPackageType();
        }


    }

    /**
     * An empty config with the same "0" banner default as the other constructor.
     */
    public GameConfig() {
        needBanner = "0";
    }

    private void setGameLanguage(@Nullable String savePath) {
        //没有音频文件，直接返回
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        //先读取存储的语言，
        String lang = KidsSpUtil.get(SpKeyGame.GameAudioLanguage, ident);
        // 如果相等，则不需要设置
        if (TextUtils.equals(lang, UIUtil.getLanguage())) {
            return;
        }
        //检测是否有当前语言的文件夹，如果有则直接返回
        if (soundDirExists(savePath, UIUtil.getLanguage())) {
            return;
        }
        //否则如果有存储的语言，则设置成存储的语言
        if (!TextUtils.isEmpty(lang)) {
            if (soundDirExists(savePath, lang)) {
                this.language = lang;
                return;
            }
        }
        //否则选择第一个名称长度小于4的文件夹
        File dir = new File(savePath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        String folderName = file.getName();
                        if (folderName.length() < 4) {
                            this.language = folderName;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the two parts with KidsPathHelper.getCombinedPath and requires an existing directory;
     * a plain file of that name does not count.
     */
    private boolean soundDirExists(String savePath, String language) {
        String path = KidsPathHelper.getCombinedPath(savePath, language);
        File dir = new File(path);
        return dir.exists() && dir.isDirectory();
    }

    /**
     * Reads in exactly the order that writeToParcel writes, so a new field must be added at the
     * same position in both. md5, title, desc, packageType, language, isPush and bgmSwitch are not
     * written, so a config read back from a parcel has default values in those fields.
     */
    protected GameConfig(Parcel in) {
        ident = in.readString();
        subpkgPath = in.readString();
        subsoundPath = in.readString();
        scene = in.readString();
        classifyId = in.readString();
        first = in.readInt();
        startGameCount = in.readInt();
        needBanner = in.readString();
        isRewarded = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        resourceFileCount = in.readInt();
        resourceLastModify = in.readLong();
        logoUrl = in.readString();
        type = in.readInt();
    }

    public static final Creator<GameConfig> CREATOR = new Creator<GameConfig>() {
        @Override
        public GameConfig createFromParcel(Parcel in) {
            return new GameConfig(in);
        }

        @Override
        public GameConfig[] newArray(int size) {
            return new GameConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as "" and a null needBanner as "0", so a round trip turns null
        // into these values; logoUrl is written as is and can come back null.
        dest.writeString(ident == null ? "" : ident);
        dest.writeString(subpkgPath == null ? "" : subpkgPath);
        dest.writeString(subsoundPath == null ? "" : subsoundPath);
        dest.writeString(scene == null ? "" : scene);
        dest.writeString(classifyId == null ? "" : classifyId);
        dest.writeInt(first);
        dest.writeInt(startGameCount);
        dest.writeString(needBanner == null ? "0" : needBanner);
        dest.writeByte((byte) (isRewarded ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeInt(resourceFileCount);
        dest.writeLong(resourceLastModify);
        dest.writeString(logoUrl);
        dest.writeInt(type);
    }

    /**
     * Never returns null; a missing ident reads as "".
     */
    public String getIdent() {
        return ident == null ? "" : ident;
    }

    /**
     * Returns "" for null; the constructors store "0", but setNeedBanner can store null.
     */
    public String getNeedBanner() {
        return needBanner == null ? "" : needBanner;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setNeedBanner(String needBanner) {
        this.needBanner = needBanner;
    }

    /**
     * A compact form without quotes; it includes md5, which toString leaves out.
     */
    public String toReportString() {
        return "{" +
                "first=" + first +
                ",ident=" + ident +
                ",isRewarded=" + isRewarded +
                ",LastModify=" + resourceLastModify +
                ",scene=" + scene +
                ",md5=" + md5 +
                ",startGameCount=" + startGameCount +
                ",type=" + type +
                "}";
    }

    @Override
    public String toString() {
        return "GameConfig{" +
                "ident='" + ident + '\'' +
                ", subpkgPath='" + subpkgPath + '\'' +
                ", subsoundPath='" + subsoundPath + '\'' +
                ", scene='" + scene + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", first=" + first +
                ", startGameCount=" + startGameCount +
                ", needBanner='" + needBanner + '\'' +
                ", isRewarded=" + isRewarded +
                ", isDefault=" + isDefault +
                ", resourceFileCount=" + resourceFileCount +
                ", resourceLastModify=" + resourceLastModify +
                ", logoUrl=" + logoUrl +
                ", downloadType=" + type +
                '}';
    }

    /**
     * Values for the type field; Default (1) is the initial value and stays when a LocalGameInfo
     * has a downloadType other than 0 or 1.
     */
    public @interface Type {
        // 普通下载方式
        int Normal = 0;

        // 默认方式
        int Default = 1;

        // 合包方式
        int Bundle = 2;

    }
}
