package com.jalnoren.plugin.videool.dl;

import androidx.annotation.Keep;

import com.jalnoren.plugin.videool.bean.CourseVideoItemBean;

import java.util.List;

/**
 * A page of the server's video list.
 */
@Keep
public class VideoListBean {

    private List<CourseVideoItemBean> data;

    public List<CourseVideoItemBean> getData() {
        return data;
    }
}
