package com.jalnoren.plugin.videool.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of an album's media.
 */
@Keep
public class VideoPageServerBean {

    private List<NewVideoItemBean> mediaList;

    public List<NewVideoItemBean> getMediaList() {
        return mediaList;
    }
}
