/*
 * Abstract base for every item shown in lists or recommended on other screens. Subclasses supply
 * the content through the abstract getters. The base class adds shared list state (classify, album
 * and area ids, a checked flag, a local flag) and derives the landscape image and VIP status from
 * getGameAndVideoBean(). A click goes to an optional OnClickListener, which decides whether the
 * click is handled. The nested @IntDef annotations restrict int values to the type, tag and pay
 * codes listed.
 */
package com.jalnoren.gamecore.bean;

import android.content.Context;

import androidx.annotation.IntDef;

/**
 * Description :游戏基础数据类，所有要显示到列表界面，推荐到其它界面的数据皆继承该类
 */
public abstract class BaseGameInfo {
    private String classifyId;
    private String albumId;
    public int areaDataID;
    private OnClickListener onClickListener;
    private boolean isCheck;

    private boolean isLocal = false;

    /**
     * Valid codes are 1 to 9 plus 51 for course albums. They are not contiguous, so don't treat
     * them as array indices.
     */
    @IntDef({GameType.SubPackage,
            GameType.Video,
            GameType.Album,
            GameType.ROUTE,
            GameType.App,
            GameType.IP,
            GameType.IP_Album,
            GameType.URL_INFO,
            GameType.Youtube_Video,
            GameType.ALBUM_COURSE,
    })
    public @interface GameType {
        /*
         * 兼容老类型：
         * 1：影片
         * 2：视频
         * 3：视频合集
         * 4：地图
         * */
        int SubPackage = 1;//自研
        int Video = 2;//自研视频
        int Album = 3;//自研视频集
        int ROUTE = 4;//地图
        int App = 5; //是第三方应用
        int IP = 6;//IP
        int IP_Album = 7;//IP专辑
        int URL_INFO = 8; //H5
        int Youtube_Video = 9;//YouTube视频
        //课程相关的专辑
        int ALBUM_COURSE = 51;
    }

    /**
     * 标签角标图类型
     */
    @IntDef({TagType.Local,
            TagType.New,
            TagType.Hot,
            TagType.Try,
            TagType.Recommend,
    })
    public @interface TagType {
        // TagType.Try is 3 while PayType.Try is 2, so the two Try constants are not
        // interchangeable.
        int Local = 0;
        int New = 1;  //新
        int Hot = 2;  //热
        int Try = 3;  //试用
        int Recommend = 4;  //推荐
    }

    /**
     * 付费类型
     */
    @IntDef({PayType.Free,
            PayType.Try,
            PayType.Charge,
    })
    public @interface PayType {
        // Pay codes start at 1; 0 is not a valid pay type.
        int Free = 1;      //免费
        int Try = 2;    //试用
        int Charge = 3;  //收费
    }

    @GameType
    public abstract int getType();

    public abstract String getSoundPath();

    public abstract String getIdent();

    public abstract int getTag();

    public abstract GameAndVideoBean getGameAndVideoBean();

    public abstract String getName();

    public abstract String getLogo();

    public abstract String getImgUrl();

    public abstract String getScene();

    public abstract String getVideoName();

    public abstract String getVerticalImage();

    /**
     * getGameAndVideoBean() is called twice, so a subclass should return the same object both
     * times. Null gives a null image.
     */
    public String getLandscapeImage() {
        if (getGameAndVideoBean() != null) {
            return getGameAndVideoBean().getLandscapeImage();
        }
        return null;
    }

    public abstract long getSize();

    public abstract long getOpenTime();

    public abstract boolean isDefault();

    public abstract String getResourcePath();

    /**
     * True only when the bean exists and its getIsVip() is exactly 1; any other value, or a
     * missing bean, gives false.
     */
    public boolean isVip() {
        return getGameAndVideoBean() != null && getGameAndVideoBean().getIsVip() == 1;
    }


    /**
     * Defaults to 0 for subclasses that don't override it.
     */
    public int getLocalType() {
        return 0;
    }

    /**
     * With no listener this returns false (not handled). Otherwise the listener's own return value
     * is passed back, with this item as the info argument.
     */
    public boolean onClick(Context context) {
        return onClickListener != null && onClickListener.onClick(context, this);
    }

    public interface OnClickListener {
        boolean onClick(Context context, BaseGameInfo info);
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAreaDataID(int areaDataID) {
        this.areaDataID = areaDataID;
    }

    /** The page data gives the id as text; non-numeric text gives 0. */
    public void setAreaDataID(String areaDataID) {
        this.areaDataID = com.jalnoren.utils.IntegerUtil.str2Int(areaDataID);
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getAreaDataID() {
        return areaDataID;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
