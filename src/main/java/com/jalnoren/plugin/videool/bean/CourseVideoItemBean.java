package com.jalnoren.plugin.videool.bean;

import androidx.annotation.Keep;

/**
 * One video of a server video list (course or game video list).
 */
@Keep
public class CourseVideoItemBean {

    private int id;
    private String videoId;
    private String videoName;
    private String img;
    private String tag;

    public int getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getImg() {
        return img;
    }

    public String getTag() {
        return tag;
    }
}
