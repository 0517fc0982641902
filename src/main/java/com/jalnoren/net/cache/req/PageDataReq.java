package com.jalnoren.net.cache.req;

import com.jalnoren.plugin.base.network.cache.IReqCacheKey;
import com.jalnoren.utils.UIUtil;

/**
 * Parameters of the world home page request (Package/KidsRecommend); also the key its answer is
 * cached under on disk.
 */
public class PageDataReq implements IReqCacheKey {
    private int ageTag;
    private String resourceTypeCode;
    private int geVerID;
    private int pageIndex;
    private int pageSize;
    private String pageID;

    /** One cache entry per language, age, resource type, page id and page index. */
    @Override
    public String getCacheKey() {
        return "WorldMainData_" + UIUtil.getLanguage() + "_" + ageTag + "_" + resourceTypeCode + "_" + pageID + "_" + pageIndex;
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

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }
}
