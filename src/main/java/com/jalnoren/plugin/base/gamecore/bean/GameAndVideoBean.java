/*
 * Carries one game, video or album entry deserialized from JSON through Gson. It holds download
 * data, cover images in static and gif forms, audio, album position, VIP and pay fields. Several
 * URL getters upgrade http to https in place, so the stored field changes on the first read. VIP
 * status depends on the stage and type fields together and uses the VIP resource list from
 * ConfigInitHelper for sub-packages. The bean returns itself as its GameAndVideoBean and supports
 * shallow cloning.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalnoren.plugin.base.config.ConfigInitHelper;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GameAndVideoBean extends NetGameInfo implements Cloneable {

    /**
     * id, name and ident are public, so Gson and other code can write them directly, which skips
     * the hash-code logging in setId.
     */
    public String id;
    public String name;
    public String ident;
    @SerializedName("video_name")
    private String videoName;//视频名字
    private String url;//下载地址
    private int androidMinGEVerID;
    @SerializedName("md5_hash")
    public String md5Hash;// md5
    @SerializedName("file_size")
    public int fileSize;// 大小
    @SerializedName("and_pay_type")
    public int andPayType;//发售方式
    @SerializedName("google_pay_type")
    public int googlePayType;//付费类型
    private String logo;
    @SerializedName("vertical_image")
    private String verticalImage;
    @SerializedName("landscape_small_image")
    private String landscapeImage;
    @SerializedName("new_logo")
    private String logo_gif;//阶梯封面  gif图片
    @SerializedName("new_vertical_image")
    private String verticalImage_gif;//阶梯封面  gif图片
    @SerializedName("new_landscape_small_image")
    private String landscapeImage_gif;//阶梯封面  gif图片
    private int tag;   //标签  0:普通、1:新游、2:热门
    public List<AudioBean> audio;//声音
    /**
     * Defaults to 1 (SubPackage) when built through the constructor, so an entry whose type is
     * never set counts as a sub-package; getIsVip() then checks the configured VIP list for it.
     */
    @BaseGameInfo.GameType
    private int type = 1;//游戏类型
    private String scene;//场景
    @SerializedName("recommend_type")
    public int viewType;//样式  1 2 3
    @SerializedName("img_l")
    private String imgUrl;//封面大图
    private String subPackageLogo;  //子包封面
    private String subPackageLogoGif;  //子包封面gif
    private String videoDuration; //时长
    @SerializedName("need_banner")
    private String needBanner;
    @SerializedName("is_vip")
    private int isVip;//vip    0 1
    @SerializedName("album_name")
    private String albumName;//专辑名字
    @SerializedName("album_img")
    private String albumImage;//专辑大图
    @SerializedName("album_num_total")
    private int albumSize;//专辑数量
    @SerializedName("album_num_now")
    private int albumIndex;//专辑视频序号
    @SerializedName("video_id")
    private int videoId;//视频id
    private String packageType;//尾部icon
    private String webpUrl;//webp链接
    /**
     * Defaults to 1, so hasContent() stays true unless the value is set to 0.
     */
    private int is_content = 1;//1:有内容，0:无内容
    private String description; //描述
    private long endTime; //预留字段
    private long startTime; //预留字段
    private int verID; //预留字段
    private String stage; //拿来判断是否是自定义类型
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

    public int  getAndroidMinGEVerID() {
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

    public String getId() {
        return id;
    }

    @Override
    public String getIdent() {
        return ident;
    }

    /**
     * Replaces every "http:" with "https:" and writes the result back into imgUrl, so toString()
     * after this call shows the upgraded form; a null value passes through unchanged.
     */
    @Override
    public String getImgUrl() {
        if (imgUrl != null && imgUrl.startsWith("http:")) {
            imgUrl = imgUrl.replace("http:", "https:");
        }
        return imgUrl;
    }

    /**
     * Resolves VIP status in three steps. A non-empty stage returns the stored isVip as it is.
     * Otherwise a SubPackage entry returns 1 if its ident is in ConfigInitHelper's VIP resource
     * list and 0 if not, ignoring the stored value. Any other type returns the stored value.
     * Example: stage null, type 1, isVip 1 and an ident missing from the list gives 0.
     */
    public int getIsVip() {
        //如果stage字段为空  那么就按全端规则处理

        String stage = getStage();
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one falls
        // through to the type-based rule.
        if (!TextUtils.isEmpty(stage)) {
            return isVip;
        }


        if (type == BaseGameInfo.GameType.SubPackage) {
            //子包按配置的vip资源列表判断
            String ident = this.ident;
            return ConfigInitHelper.getInstance().getVipResourceIDList().contains(ident) ? 1 : 0;
        }

        return isVip;
    }

    /**
     * Returns the raw field without the https upgrade that the logo, vertical image, large image
     * and url getters apply.
     */
    @Override
    public String getLandscapeImage() {
        return landscapeImage;
    }

    /**
     * Returns this object itself, so code that asks an item for its backing bean gets this same
     * instance and not a copy.
     */
    @Override
    public GameAndVideoBean getGameAndVideoBean() {
        return this;
    }

    public String getLandscapeImage_gif() {
        return landscapeImage_gif;
    }

    @Override
    public String getLogo() {
        // Logs this object's hash code on every call, before the https upgrade, so log lines from
        // getLogo, setLogo, setId and the sub-package logo accessors can be matched to one
        // instance.
        KidsLog.logInfo(KidsLogTag.Home, "【子包封面===】getLogo %s", this.hashCode());
        if (logo != null && logo.startsWith("http:")) {
            logo = logo.replace("http:", "https:");
        }
        return logo;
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

    /**
     * Reads googlePayType and not andPayType; the two fields are separate, and only the Google one
     * is exposed through this getter.
     */
    public int getPayType() {
        return googlePayType;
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
        KidsLog.logInfo(KidsLogTag.Home, "【子包封面===】getSubPackageLogo %s", this.hashCode());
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

    public String getUrl() {
        if (url != null && url.startsWith("http:")) {
            url = url.replace("http:", "https:");
        }
        return url;
    }

    public int getVerID() {
        return verID;
    }

    @Override
    public String getVerticalImage() {
        // Upgrades verticalImage in place like the other URL getters; the gif variant getter
        // returns its field untouched.
        if (verticalImage != null && verticalImage.startsWith("http:")) {
            verticalImage = verticalImage.replace("http:", "https:");
        }
        return verticalImage;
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
     * Only 0 means no content, so values such as 2 or -1 both return true.
     */
    public boolean hasContent() {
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

    public void setAndroidMinGEVerID(int androidVerID) {
        this.androidMinGEVerID = androidVerID;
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
        // Logs the hash code before storing, matching the logs in the cover image getters and
        // setters.
        KidsLog.logInfo(KidsLogTag.Home, "【子包封面===】hash %s", this.hashCode());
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
        KidsLog.logInfo(KidsLogTag.Home, "【子包封面===】setLogo %s", this.hashCode());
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
        KidsLog.logInfo(KidsLogTag.Home, "【子包封面===】setSubPackageLogo %s", this.hashCode());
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

    public void setVerID(int verID) {
        this.verID = verID;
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
     * Shallow copy from Object.clone(): references such as the audio list are shared with the
     * original, so editing that list through the clone also changes the original.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Reads the fields directly, so URLs appear in https form only if the matching getter ran
     * earlier. The output leaves out subPackageLogo, subPackageLogoGif, videoDuration,
     * packageType, description and verID.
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

    /**
     * Constant holder for viewType, which Gson fills from the JSON key recommend_type and not from
     * a key of its own name.
     */
    public @interface ViewType {
        int Game_Normal = 1;//普通游戏
        int Game_LandScape = 2;//横版游戏
        int Game_Large = 3;//大卡片
    }
}
