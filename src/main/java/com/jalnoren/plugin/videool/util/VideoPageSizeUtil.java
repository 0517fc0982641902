/*
 * Picks the page size for a video content type. A positive value cached in pageSizes for that type
 * wins; otherwise the developer config's video page size is used when it exceeds 100, and 100 is
 * used when it does not.
 */
package com.jalnoren.plugin.videool.util;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.DevelopConfigBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe：视频分页大小获取工具
 */
public class VideoPageSizeUtil {

    //分页数据缓存
    public static final ConcurrentHashMap<Integer, Integer> pageSizes = new ConcurrentHashMap<>();

    /**
     * 根据视频类型获取分页大小
     * 如果没有特殊要求则使用下面的默认分页 100
     */
    public static int getPageSize(int contentType) {
        Integer pageSizeContent = pageSizes.get(contentType);
        if (pageSizeContent != null && pageSizeContent > 0) {
            return pageSizeContent;
        }
        //默认值
        int pageSize = 100;
        DevelopConfigBean config = ConfigInitHelper.getInstance().getDevelopConfigBean();
        // A configured size of 100 or less, say 80, falls back to 100. The result is not written
        // back into pageSizes.
        if (config.getVideoPageSize() > 100) {
            pageSize = config.getVideoPageSize();
        }
        return pageSize;
    }

}
