/*
 * Carries one area item of a page answer through the app: the answer's own fields arrive
 * read-only, while the setters let later code record where the item sits (area, page, column,
 * position) and what it links to. Nothing here checks or derives a value; each getter hands back
 * the field as stored, so a null string or a 0 number means the field was never filled.
 */
package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/**
 * One item of an area (JSON data[]): id, dataCode, title and its fieldData. The fields after
 * fieldData are not in the answer; PageDataHelper fills them from the area and the dataCode.
 */
public class DataBean<F extends FieldDataBean> implements Serializable {
    private String id;
    private String areaDataID;
    private String dataCode;
    private String title;
    private String refID;
    /**
     * This tag belongs to the item and is separate from the markTag inside fieldData; the two are
     * read through different getters.
     */
    private String markTag;
    /**
     * Typed by F, so each app reads its own FieldDataBean subclass without a cast; FieldDataBean
     * is Serializable, so the whole item can be serialized.
     */
    private F fieldData;
    private String moduleCode;
    private String currentAreaName;
    private String areaId;
    private String pageId;
    private String columnId;
    /**
     * Starts false, so an item never passed to setMore reads as having no "more" entry.
     */
    private boolean more;
    private String headerMoreTag;
    private String headerMoreID;
    /**
     * This and the other int fields start at 0, so a position or id of 0 cannot be told apart from
     * one never set; callers that need the difference have to check another field.
     */
    private int position;
    private int figureId;
    private String figureAlbumName;
    private int albumId;
    private String albumName;
    private int itemId;
    private int no;
    private int verticalVideoAlbumId;
    private String verticalVideoAlbumName;
    private String urlInfo;
    private String routerInfo;
    /**
     * Stored and returned as given; no range of values is checked here.
     */
    private int flag;
    private String serialInfo;
    private String oppoAppKey;
    /**
     * Has a getter but no setter, so only code that fills the object directly, such as a JSON
     * reader, can give it a value.
     */
    private String picUrl;

    /**
     * The getters from here to getFieldData have no setters, so these values stay as they were
     * when the object was built.
     */
    public String getId() {
        return id;
    }

    public String getAreaDataID() {
        return areaDataID;
    }

    public String getDataCode() {
        return dataCode;
    }

    public String getTitle() {
        return title;
    }

    public String getRefID() {
        return refID;
    }

    public String getMarkTag() {
        return markTag;
    }

    public F getFieldData() {
        return fieldData;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    /**
     * The setters from here on only store the value; none copies, trims or checks it, and passing
     * null clears a string field.
     */
    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getCurrentAreaName() {
        return currentAreaName;
    }

    public void setCurrentAreaName(String currentAreaName) {
        this.currentAreaName = currentAreaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getHeaderMoreTag() {
        return headerMoreTag;
    }

    public void setHeaderMoreTag(String headerMoreTag) {
        this.headerMoreTag = headerMoreTag;
    }

    public String getHeaderMoreID() {
        return headerMoreID;
    }

    public void setHeaderMoreID(String headerMoreID) {
        this.headerMoreID = headerMoreID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFigureId() {
        return figureId;
    }

    public void setFigureId(int figureId) {
        this.figureId = figureId;
    }

    public String getFigureAlbumName() {
        return figureAlbumName;
    }

    public void setFigureAlbumName(String figureAlbumName) {
        this.figureAlbumName = figureAlbumName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getVerticalVideoAlbumId() {
        return verticalVideoAlbumId;
    }

    public void setVerticalVideoAlbumId(int verticalVideoAlbumId) {
        this.verticalVideoAlbumId = verticalVideoAlbumId;
    }

    public String getVerticalVideoAlbumName() {
        return verticalVideoAlbumName;
    }

    public void setVerticalVideoAlbumName(String verticalVideoAlbumName) {
        this.verticalVideoAlbumName = verticalVideoAlbumName;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    public String getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(String routerInfo) {
        this.routerInfo = routerInfo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSerialInfo() {
        return serialInfo;
    }

    public void setSerialInfo(String serialInfo) {
        this.serialInfo = serialInfo;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
