/*
 * Cache key for a page-data request from prefix, language, region, page, type and salt; pageSize
 * and version are left out, so requests differing only there share a key.
 */
package com.jalnoren.plugin.base.network.cache.req;

import com.jalnoren.plugin.base.network.cache.IReqCacheKey;
import com.jalnoren.plugin.base.utils.UIUtil;

public class PageDataReq implements IReqCacheKey {
    public String region;
    public String salt;
    public int page;
    public int pageSize;
    public int version;
    public int type;

    @Override
    public final String getCacheKey() {
        return "WorldMainData_" + UIUtil.getLanguage() +
               "0" + region + page + "0" + type + salt;
    }
}
