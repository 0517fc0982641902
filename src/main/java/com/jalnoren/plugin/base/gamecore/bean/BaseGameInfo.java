/*
 * Defines the abstract shape of an item such as a game, video, album, route or app, which concrete
 * subclasses fill in through the abstract getters. It also carries UI state of its own: recent and
 * checked flags, classify and album ids, an area data id and a click listener. The image and VIP
 * lookups delegate to the GameAndVideoBean that the subclass returns. The nested annotation
 * interfaces hold the int constants for type, tag and pay values.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public abstract class BaseGameInfo {

    @GameType
    public abstract int getType();//1 基础游戏  2 视频  3 专辑  4 地址   5 应用

    public abstract boolean isDefault();//是否默认

    private boolean isRecent = false;//判断是否是最近播放

    private OnClickListener onClickListener;

    public abstract long getSize();//大小

    public abstract String getName();//名字

    public abstract String getLogo();  //子包封面

    public abstract String getImgUrl(); //横版

    public abstract String getVideoName(); //视频名字

    public abstract String getIdent(); //标识

    public abstract String getScene();//场景

    public abstract int getTag();//游戏标签

    public abstract String getSoundPath();//获取声音文件路径

    public abstract String getResourcePath();//获取游戏文件路径

    public abstract long getOpenTime();//最近播放时间

    private boolean isCheck = false;//是否被选中

    private String classifyId;//分类id

    private String albumId;//专辑id

    public abstract GameAndVideoBean getGameAndVideoBean();

    /**
     * getGameAndVideoBean() is called twice, so the null check only covers the second call if the
     * subclass returns the same result both times.
     */
    public String getLandscapeImage() {
        if (getGameAndVideoBean() != null) {
            return getGameAndVideoBean().getLandscapeImage();
        } else {
            return null;
        }

    }

    /***
     * 是否是vip
     * * **/
    public boolean isVip() {
        // True only when a backing bean exists and its getIsVip() returns exactly 1; any other
        // value, such as 0 or 2, counts as not VIP.
        return getGameAndVideoBean() != null && getGameAndVideoBean().getIsVip() == 1;
    }

    /**
     * Constant holder for getType() values; ALBUM_COURSE is 51, so it does not continue the 1 to 9
     * sequence.
     */
    public @interface GameType {
        int SubPackage = 1;//单个游戏
        int Video = 2;//视频
        int Album = 3;//专辑
        int ROUTE = 4;//地址
        int App = 5;//应用
        int IP = 6;//专辑类型
        int IP_Album = 7;//专辑类型下的子内容
        int URL_INFO = 8;//家长性跳转的地址
        int Youtube_Video = 9;//YouTube视频
        int ALBUM_COURSE = 51;//专辑课程
    }

    public @interface TagType {
        int Local = 0;//本地
        int New = 1;//最新
        int Hot = 2;//最热
        int Try = 3;//试玩
        int Recommend = 4;//推荐

    }

    public @interface PayType {
        int Free = 1;//免费
        int Try = 2;//试玩
        int Charge = 3;//付费
    }

    public boolean isRecent() {
        return isRecent;
    }


    public void setRecent(boolean recent) {
        isRecent = recent;
    }


    /**
     * Forwards to the registered listener, passing this item, and returns the listener's result;
     * with no listener set it returns false, so callers can read false as unhandled.
     */
    public boolean onClick(Context context) {
        if (onClickListener != null) {
            return onClickListener.onClick(context, this);
        }
        return false;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        boolean onClick(Context context, BaseGameInfo gameInfo);
    }

    /**
     * The base implementation always returns 0 unless a subclass overrides it.
     */
    public int getLocalType() {
        return 0;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public abstract String getVerticalImage(); //竖版

    public int areaDataID;

    public int getAreaDataID() {
        return areaDataID;
    }

    public void setAreaDataID(int areaDataID) {
        this.areaDataID = areaDataID;
    }
}
