/*
 * Cache key for an area-data request: the prefix, language, a literal 0, region, page, pageSize,
 * version, another 0, type and salt, joined with no separators.
 */
package com.jalnoren.plugin.base.network.cache.req;

import com.jalnoren.plugin.base.network.cache.IReqCacheKey;
import com.jalnoren.plugin.base.utils.UIUtil;

import unnamed.PopupKeys;

public class AreaDataReq implements IReqCacheKey {
    public String region;
    public String salt;
    public int page;
    public int pageSize;
    public int version;
    public int type;

    @Override
    public final String getCacheKey() {
        return new StringBuilder("AreaDataReq_").append(UIUtil.getLanguage()).append(0)
                .append(region).append(page).append(pageSize).append(version).append(0).append(type).append(salt).toString();
    }
}
