package com.jalnoren.net.cache.req;

import com.jalnoren.plugin.base.network.cache.IReqCacheKey;
import com.jalnoren.utils.UIUtil;

/**
 * Parameters of a world area request (one area's items); also the key its answer is cached under
 * on disk.
 */
public class AreaDataReq implements IReqCacheKey {
    private int ageTag;
    private String resourceTypeCode;
    private int geVerID;
    private int pageIndex;
    private int pageSize;
    private String areaID;

    /** One cache entry per language, age, resource type, area id, page index and page size. */
    @Override
    public String getCacheKey() {
        return "AreaDataReq_" + UIUtil.getLanguage() + "_" + ageTag + "_" + resourceTypeCode + "_" + areaID + "_" + pageIndex + "_" + pageSize;
    }

    public int getAgeTag() {
        return ageTag;
    }

    public void setAgeTag(int ageTag) {
        this.ageTag = ageTag;
    }

    public String getResourceTypeCode() {
        return resourceTypeCode;
    }

    public void setResourceTypeCode(String resourceTypeCode) {
        this.resourceTypeCode = resourceTypeCode;
    }

    public int getGeVerID() {
        return geVerID;
    }

    public void setGeVerID(int geVerID) {
        this.geVerID = geVerID;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }
}
