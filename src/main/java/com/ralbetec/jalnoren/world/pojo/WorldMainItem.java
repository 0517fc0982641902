/*
 * Describes one entry of the main multi-type list. getItemType returns one of the TYPE_ constants
 * as the value MultiItemEntity asks for. The other fields carry position counters, IP header
 * pictures, a tag and the column content. createIP is the only factory, and other entries are
 * filled through setters.
 */
package com.ralbetec.jalnoren.world.pojo;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.android.adapter.entity.MultiItemEntity;

public class WorldMainItem implements MultiItemEntity {


    /**
     * 普通单个
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * IP 头部
     */
    public static final int TYPE_IP_HEADER = 1;
    /**
     * IP 普通 CP
     */
    public static final int TYPE_IP = 2;
    /**
     * 专题 CP
     */
    public static final int TYPE_THEME = 3;
    /**
     * 单屏专题 CP
     */
    public static final int TYPE_SINGLE_THEME = 4;
    /**
     * 课程 CP
     */
    public static final int TYPE_COURSE = 5;
    /**
     * 最近看过/播放 CP
     */
    public static final int TYPE_RECENTLY = 6;

    /**
     * 推荐 CP
     */
    public static final int TYPE_REC_BOX = 7;

    /**
     * Defaults to TYPE_NORMAL, so an item whose type is never set is treated as a plain single
     * entry.
     */
    private int itemType = TYPE_NORMAL;// 类型
    /**
     * These four counters are only stored, their getters return them unchanged, and no check ties
     * an index to its sum.
     */
    private int columnIndex;
    private int columnSum;
    private int itemPosition;
    private int itemSum;
    // IP 相关数据
    private String ipFigurePic;// IP 图片
    private String ipFigureWebpPic;// IP WebP 图片
    //推荐标识提示内容
    private ClassifyTagInfo tagInfo;
    //详细内容
    private WorldClassifyColumnItem columnItem;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getColumnSum() {
        return columnSum;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getItemSum() {
        return itemSum;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setColumnSum(int columnSum) {
        this.columnSum = columnSum;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setItemSum(int itemSum) {
        this.itemSum = itemSum;
    }

    /**
     * Builds an IP header item that holds both picture strings as given, plain and WebP. Its
     * column item and tag info stay null.
     */
    public static WorldMainItem createIP(String ipFigure, String ipFigureWebp) {
        WorldMainItem worldMainItem = new WorldMainItem();
        worldMainItem.setItemType(TYPE_IP_HEADER);
        worldMainItem.setIpFigurePic(ipFigure);
        worldMainItem.setIpFigureWebpPic(ipFigureWebp);
        return worldMainItem;
    }


    public String getIpFigurePic() {
        return ipFigurePic;
    }

    public void setIpFigurePic(String ipFigurePic) {
        this.ipFigurePic = ipFigurePic;
    }

    public String getIpFigureWebpPic() {
        return ipFigureWebpPic;
    }

    public void setIpFigureWebpPic(String ipFigureWebpPic) {
        this.ipFigureWebpPic = ipFigureWebpPic;
    }

    public ClassifyTagInfo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(ClassifyTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public WorldClassifyColumnItem getColumnItem() {
        return columnItem;
    }

    public void setColumnItem(WorldClassifyColumnItem columnItem) {
        this.columnItem = columnItem;
    }
}
