/*
 * Serves a page size for video lists per album: sizes stored at runtime win when positive,
 * otherwise the configured size is used, raised to at least DEFAULT_PAGE_SIZE.
 */
package com.jalnoren.plugin.videool.util;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.DevelopConfigBean;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class VideoPageSizes {
    public static final int DEFAULT_PAGE_SIZE = 100;
    private static ConcurrentHashMap<Integer, Integer> pageSizes = new ConcurrentHashMap<>();

    public static int getPageSize(int albumId) {

        // A stored size of zero or less counts as unset. For example, with album 7 unset and a
        // configured size of 60 this returns 100; with a configured 150 it returns 150.
        Integer pageSize = pageSizes.get(albumId);
        if (pageSize != null && pageSize > 0) {
            return pageSize;
        }
        DevelopConfigBean bean = ConfigInitHelper.getInstance().getDevelopConfigBean();

        return bean.getVideoPageSize() > DEFAULT_PAGE_SIZE ?
                bean.getVideoPageSize() : DEFAULT_PAGE_SIZE;
    }

    public static void putPageSize(Integer albumId, int pageSize) {
        // Ids of zero or below are only logged, so lookups for them always fall back to the
        // configured size.
        if(albumId<=0){
            KidsLogUtil.d(KidsLogTag.Video,"专辑id异常:"+albumId);
            return;
        }
        pageSizes.put(albumId, pageSize);
    }
}
