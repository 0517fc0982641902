/*
 * Holds one game or video entry as parsed from JSON, with @SerializedName mapping snake_case keys
 * onto the fields and plain getters and setters around them. A few getters do more than return a
 * field. The logo, main image, vertical image and url getters upgrade an http: address to https:
 * and store the rewritten value back. getPayType picks one of two parsed pay types through
 * ProjectUtil.isInternationalApp(), and getIsVip may defer to WorldConvertUtil instead of the
 * stored flag. Because the https rewrite changes the field itself, what toString shows depends on
 * whether those getters have already run.
 */
package com.jalnoren.gamecore.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.utils.WorldConvertUtil;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.util.List;

/**
 * Extends NetGameInfo and overrides several of its accessors (getLogo, getImgUrl, getName,
 * getType, getScene and others), so code that holds a NetGameInfo reads these JSON-backed fields.
 */
public class GameAndVideoBean extends NetGameInfo implements Cloneable {

    public String id;
    public String name;
    /**
     * Also the key that getIsVip passes to WorldConvertUtil.gameIsVip when the entry has no stage
     * and type is 1.
     */
    public String ident;
    @SerializedName("md5_hash")
    public String md5Hash;
    @SerializedName("file_size")
    public int fileSize;
    /** 国内支付类型 */
    @SerializedName("and_pay_type")
    public int andPayType;
    /** 国际支付类型 */
    @SerializedName("google_pay_type")
    public int googlePayType;

    private String url;
    private int tag;
    public List<AudioBean> audio;
    /**
     * Starts at 1 when nothing else is assigned, and getIsVip treats 1 as the case where
     * WorldConvertUtil decides instead of the parsed is_vip value.
     */
    @BaseGameInfo.GameType
    private int type = 1;
    private String scene;

    private String logo;
    private String stage;
    /** 视频列表-垂直海报图 */
    @SerializedName("vertical_image")
    private String verticalImage;
    /** 视频列表-水平海报图 */
    @SerializedName("landscape_small_image")
    private String landscapeImage;

    /** 视频列表-水平海报gif图 */
    @SerializedName("new_landscape_small_image")
    private String landscapeImage_gif;
    /** 游戏推荐位置-主要图 */
    @SerializedName("img_l")
    private String imgUrl;
    /** 视频列表-垂直海报gif图 */
    @SerializedName("new_vertical_image")
    private String verticalImage_gif;
    private String videoDuration;
    @SerializedName("video_name")
    private String videoName;
    @SerializedName("video_id")
    private int videoId;
    /**
     * Public and parsed from recommend_type; the ViewType constants below name the values 1, 2 and
     * 3.
     */
    @SerializedName("recommend_type")
    public int viewType;
    @SerializedName("is_vip")
    private int isVip;
    /**
     * Kept as a string; GameConfig copies it when it is non-empty and uses "0" otherwise.
     */
    @SerializedName("need_banner")
    private String needBanner; // 是否需要banner
    /** 新的Logo */
    @SerializedName("new_logo")
    private String logo_gif;

    private int androidMinGEVerID;


    //合辑相关
    @SerializedName("album_img")
    private String albumImage;
    @SerializedName("album_name")
    private String albumName;
    @SerializedName("album_num_total")
    private int albumSize;
    @SerializedName("album_num_now")
    private int albumIndex;

    private String description;

    private String packageType;
    private String subPackageLogo;
    private String subPackageLogoGif;

    /**
     * Starts at 1, so hasContent reports true unless a 0 is set, for example from an is_content
     * key in the JSON.
     */
    private int is_content = 1;
    private long startTime;
    private long endTime;
    private String webpUrl;


    public @interface ViewType {
        int Game_Normal = 1;// 普通
        int Game_LandScape = 2;// 横图布局
        int Game_Large = 3;// 超大图布局
    }

    /**
     * Upgrades a leading http: to https: and writes the result back into imgUrl, so the replace
     * happens once and later calls and toString see the https form; null is returned unchanged.
     */
    @Override
    public String getImgUrl() {
        // 非空，并且是http开头
        if (null != imgUrl && imgUrl.startsWith("http:")) {
            imgUrl = imgUrl.replace("http:", "https:");
        }
        return imgUrl;
    }

    /**
     * Resolution order: a non-empty stage returns the parsed isVip as is; otherwise type 1, the
     * default, hands ident to WorldConvertUtil.gameIsVip; any other type falls back to isVip.
     * Example: with an empty stage and type 1, isVip is not consulted at all.
     */
    public int getIsVip() {
        if (!TextUtils.isEmpty(getStage())) {
            return isVip;
        }
        if (type == 1) {
            return WorldConvertUtil.gameIsVip(ident);
        }

        return isVip;
    }

    /**
     * Same in-place http: to https: upgrade as getImgUrl, applied to logo.
     */
    @Override
    public String getLogo() {
        // 非空，并且是http开头
        if (null != logo && logo.startsWith("http:")) {
            logo = logo.replace("http:", "https:");
        }
        return logo;
    }

    /**
     * Both pay types come from the JSON; google_pay_type is returned when
     * ProjectUtil.isInternationalApp() is true, and and_pay_type otherwise.
     */
    public int getPayType() {
        if (ProjectUtil.isInternationalApp()) {
            return googlePayType;
        } else {
            return andPayType;
        }
    }

    /**
     * Same in-place https upgrade as the image getters, applied to url; setUrl stores whatever it
     * is given, so the upgrade happens again on the next read.
     */
    public String getUrl() {
        // 替换https
        if (null != url && url.startsWith("http:")) {
            url = url.replace("http:", "https:");
        }
        return url;
    }

    /**
     * Same in-place upgrade for verticalImage; the gif and landscape variants are returned without
     * it.
     */
    @Override
    public String getVerticalImage() {
        // 非空，并且是http开头
        if (null != verticalImage && verticalImage.startsWith("http:")) {
            verticalImage = verticalImage.replace("http:", "https:");
        }
        return verticalImage;
    }


    /**
     * Delegates to the superclass clone and returns the result typed as Object, so callers cast it
     * back to GameAndVideoBean.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public int getAlbumIndex() {
        return albumIndex;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumSize() {
        return albumSize;
    }

    public int getAndroidMinGEVerID() {
        return androidMinGEVerID;
    }

    public List<AudioBean> getAudio() {
        return audio;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Returns the object itself, so code that holds a NetGameInfo can reach the full bean without
     * a cast.
     */
    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        return this;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getIdent() {
        return ident;
    }

    @Override
    public String getLandscapeImage() {
        return landscapeImage;
    }

    public String getLandscapeImage_gif() {
        return landscapeImage_gif;
    }

    public String getLogo_gif() {
        return logo_gif;
    }

    public String getMd5Hash() {
        return md5Hash;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNeedBanner() {
        return needBanner;
    }

    public String getPackageType() {
        return packageType;
    }

    @Override
    public String getScene() {
        return scene;
    }

    public String getStage() {
        return stage;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubPackageLogo() {
        return subPackageLogo;
    }

    public String getSubPackageLogoGif() {
        return subPackageLogoGif;
    }

    @Override
    public int getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getVerticalImage_gif() {
        return verticalImage_gif;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public int getVideoId() {
        return videoId;
    }

    @Override
    public String getVideoName() {
        return videoName;
    }

    public int getViewType() {
        return viewType;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    /**
     * 接口字段，是否有子内容（返回true有值，false无值）
     */
    public boolean hasContent() {
        // Any non-zero is_content counts as having content: 1 or 2 give true, 0 gives false.
        return is_content != 0;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumIndex(int albumIndex) {
        this.albumIndex = albumIndex;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumSize(int albumSize) {
        this.albumSize = albumSize;
    }

    public void setAndroidMinGEVerID(int androidMinGEVerID) {
        this.androidMinGEVerID = androidMinGEVerID;
    }

    public void setAudio(List<AudioBean> audio) {
        this.audio = audio;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLandscapeImage(String landscapeImage) {
        this.landscapeImage = landscapeImage;
    }

    public void setLandscapeImage_gif(String landscapeImage_gif) {
        this.landscapeImage_gif = landscapeImage_gif;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogo_gif(String logo_gif) {
        this.logo_gif = logo_gif;
    }

    public void setMd5Hash(String md5Hash) {
        this.md5Hash = md5Hash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedBanner(String needBanner) {
        this.needBanner = needBanner;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubPackageLogo(String subPackageLogo) {
        this.subPackageLogo = subPackageLogo;
    }

    public void setSubPackageLogoGif(String subPackageLogoGif) {
        this.subPackageLogoGif = subPackageLogoGif;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }

    public void setVerticalImage_gif(String verticalImage_gif) {
        this.verticalImage_gif = verticalImage_gif;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    /**
     * Reads fields directly rather than through getters, so URLs appear as stored and show https
     * only if a getter has already upgraded them.
     */
    @Override
    public String toString() {
        return "GameAndVideoBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", ident='" + ident + '\'' +
                ", url='" + url + '\'' +
                ", androidMinGEVerID=" + androidMinGEVerID +
                ", md5Hash='" + md5Hash + '\'' +
                ", fileSize=" + fileSize +
                ", andPayType=" + andPayType +
                ", googlePayType=" + googlePayType +
                ", logo='" + logo + '\'' +
                ", verticalImage='" + verticalImage + '\'' +
                ", landscapeImage='" + landscapeImage + '\'' +
                ", logo_gif='" + logo_gif + '\'' +
                ", verticalImage_gif='" + verticalImage_gif + '\'' +
                ", landscapeImage_gif='" + landscapeImage_gif + '\'' +
                ", tag=" + tag +
                ", audio=" + audio +
                ", type=" + type +
                ", scene='" + scene + '\'' +
                ", viewType=" + viewType +
                ", videoName='" + videoName + '\'' +
                ", videoId=" + videoId +
                ", imgUrl='" + imgUrl + '\'' +
                ", needBanner='" + needBanner + '\'' +
                ", isVip=" + isVip +
                ", albumName='" + albumName + '\'' +
                ", albumImage='" + albumImage + '\'' +
                ", albumSize=" + albumSize +
                ", albumIndex=" + albumIndex +
                ", webpUrl='" + webpUrl + '\'' +
                ", is_content=" + is_content +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", stage='" + stage + '\'' +
                '}';
    }

    private boolean isRecent = false;//判断是否是最近播放

    public void setRecent(boolean recent) {
        isRecent = recent;
    }
}
