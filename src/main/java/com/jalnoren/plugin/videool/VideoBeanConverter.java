/*
 * Converts server video beans into the VideoItemBean and VideoInfoBean types the player uses. List
 * conversions return a new list; the to* methods are aliases of the from* ones.
 */
package com.jalnoren.plugin.videool;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.bean.CourseVideoItemBean;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.NewVideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Server video beans to the player's beans.
 */
public class VideoBeanConverter {

    /** A server video list; items without a video id are dropped. */
    @SuppressWarnings("unchecked")
    public static List<VideoItemBean> fromVideoList(List<CourseVideoItemBean> list) {
        // The course-video conversion itself is done by VideoBeanConvertUtils; this method only
        // returns its result.
        return VideoBeanConvertUtils.convertVideoList(list);
    }

    public static List<VideoItemBean> toVideoList(List<CourseVideoItemBean> list) {
        return fromVideoList(list);
    }

    /** An album's media: free items (isPay 0) get pay type 1, paid ones 3. */
    public static List<VideoItemBean> fromMediaList(List<NewVideoItemBean> list) {
        // A null input gives an empty list rather than null.
        List<VideoItemBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (NewVideoItemBean media : list) {
            // Null entries are skipped, so the result can be shorter than the input.
            if (media == null) {
                continue;
            }
            VideoItemBean item = new VideoItemBean();
            // The media id is stored twice: as the string video id here and as the numeric id
            // below.
            item.setVideoId(String.valueOf(media.getMediaID()));
            item.setAlbumID(media.getAlbumID());
            item.setVideoName(media.getName());
            item.setImg(media.getCoverUrl());
            // Only isPay 0 counts as free (type 1); every other value maps to 3, and the Google
            // pay type copies it.
            item.setAndPayType(media.getIsPay() == 0 ? 1 : 3);
            item.setGooglePayType(item.getAndPayType());
            item.setId(media.getMediaID());
            String tag = media.getTag();
            // The tag is checked against the three markers in this order, so the first match wins.
            // A tag holding the second and third markers gives "2", and an empty or unmatched tag
            // gives "0".
            if (TextUtils.isEmpty(tag)) {
                item.setTag("0");
            } else if (tag.contains("热")) {
                item.setTag("1");
            } else if (tag.contains("新")) {
                item.setTag("2");
            } else if (tag.contains("荐")) {
                item.setTag("3");
            } else {
                item.setTag("0");
            }
            result.add(item);
        }
        return result;
    }

    public static List<VideoItemBean> toVideoItemList(List<NewVideoItemBean> list) {
        return fromMediaList(list);
    }

    /** The play address of one video. */
    public static VideoInfoBean toVideoInfo(NewVideoInfoBean info) {
        VideoInfoBean bean = new VideoInfoBean();
        bean.setUrl(info.getPlayUrl());
        // the new answer has one address: it is the list the album queue tries
        bean.setVideoList(java.util.Collections.singletonList(info.getPlayUrl()));
        // The retry flag, language and level are copied as they are from the server answer.
        bean.setCanRetry(info.getCanRetry());
        bean.setLang(info.getLang());
        bean.setLevel(info.getLevel());
        return bean;
    }
}
