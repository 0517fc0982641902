/*
 * Carries the media context attached to an ad: a type code plus album, single-item and optional
 * package identifiers. The int type is the stored form, and getTypeString works out the matching
 * lowercase label from it. Every field can be changed later through setters, which do no
 * validation.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 功能描述：媒体实体类，包含专辑、单集、视频包的基本数据
 */
public class AdMediaBean {
 
    /**
     * These are the lowercase labels that getTypeString returns for the three int type codes
     * below.
     */
    public static final String TYPE_VIDEO_STRING = "video";
    public static final String TYPE_AUDIO_STRING = "audio";
    public static final String TYPE_PACKAGE_STRING = "package";

    /** 视频类专辑  */
    public static final int TYPE_VIDEO = 0;
    /** 音频类专辑  */
    public static final int TYPE_AUDIO = 1;
    /** 视频包专辑  */
    public static final int TYPE_PACKAGE = 2;
    /**
     * Expected to be TYPE_VIDEO, TYPE_AUDIO or TYPE_PACKAGE, but neither the constructors nor
     * setType check the value.
     */
    private int type;
    private String albumId;
    private String albumName;
    private String singleId;
    private String singleName;
    private String packageId;
    private String packageKey;

    /**
     * The book parameters fill the album fields and the video parameters fill the single-item
     * fields. packageId and packageKey stay null with this constructor.
     */
    public AdMediaBean(int type, String bookId, String bookName, String videoId, String videoName) {
        this.type = type;
        albumId = bookId;
        albumName = bookName;
        singleId = videoId;
        singleName = videoName;
    }

    /**
     * Uses the same mapping as the five-argument constructor and also sets both package fields.
     */
    public AdMediaBean(int type, String bookId, String bookName, String videoId, String videoName, String packageId, String packageKey) {
        this.type = type;
        albumId = bookId;
        albumName = bookName;
        singleId = videoId;
        singleName = videoName;
        this.packageId = packageId;
        this.packageKey = packageKey;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public String getSingleId() {
        return singleId;
    }

    public String getSingleName() {
        return singleName;
    }

    public int getType() {
        return type;
    }

    /**
     * Only 0 and 1 are matched explicitly, and every other value falls into the last branch. So
     * TYPE_PACKAGE and an unexpected code such as 5 both return "package".
     */
    public String getTypeString() {
        if (type == TYPE_VIDEO) {
            return TYPE_VIDEO_STRING;
        } else if (type == TYPE_AUDIO) {
            return TYPE_AUDIO_STRING;
        } else {
            return TYPE_PACKAGE_STRING;
        }
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public void setSingleId(String singleId) {
        this.singleId = singleId;
    }

    public void setSingleName(String singleName) {
        this.singleName = singleName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdMediaBean{" +
                "type=" + type +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", singleId='" + singleId + '\'' +
                ", singleName='" + singleName + '\'' +
                ", packageId='" + packageId + '\'' +
                ", packageKey='" + packageKey + '\'' +
                '}';
    }
}
