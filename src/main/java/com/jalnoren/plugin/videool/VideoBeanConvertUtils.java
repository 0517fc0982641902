/*
 * Converts a list of CourseVideoItemBean into new VideoItemBean objects. It copies the id, video
 * id, name and image, and maps the free-text tag to a numeric code string. Null elements and
 * entries with no video id are logged and dropped, so the result can be shorter than the input.
 */
package com.jalnoren.plugin.videool;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.bean.CourseVideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.util.ArrayList;
import java.util.List;

public class VideoBeanConvertUtils {


    public static ArrayList convertVideoList(List videoItemList) {
        ArrayList<VideoItemBean> videoItemBeans = new ArrayList();
        // A null or empty input returns an empty list rather than null.
        if (videoItemList == null || videoItemList.isEmpty()) {
            return videoItemBeans;
        }
        for (Object obj : videoItemList) {
            // Every element must be a CourseVideoItemBean, or the cast throws ClassCastException.
            CourseVideoItemBean videoItemBean = (CourseVideoItemBean) obj;
            if (videoItemBean == null || TextUtils.isEmpty(videoItemBean.getVideoId())) {
                KidsLog.i(KidsLogTag.Video, "视频列表转换异常：%s",
                        videoItemBean == null ? "视频信息为空" : videoItemBean.getVideoName() + "视频id为空");
                continue;
            }
            VideoItemBean convertItemBean = new VideoItemBean();
            convertItemBean.setVideoId(videoItemBean.getVideoId());
            convertItemBean.setVideoName(videoItemBean.getVideoName());
            convertItemBean.setImg(videoItemBean.getImg());
            convertItemBean.setId(videoItemBean.getId());
            convertItemBean.setVideoName(videoItemBean.getVideoName());
            // "0" is the default. Tags are checked in the order 热, 新, 荐 and the first match wins,
            // so a tag "新荐" gives "2", and a tag with none of these gives "0".
            String videoTag = "0";
            if (!TextUtils.isEmpty(videoItemBean.getTag())) {
                if (videoItemBean.getTag().contains("热")) {
                    videoTag = "1";
                } else if (videoItemBean.getTag().contains("新")) {
                    videoTag = "2";
                } else if (videoItemBean.getTag().contains("荐")) {
                    videoTag = "3";
                }
            }
            convertItemBean.setTag(videoTag);
            videoItemBeans.add(convertItemBean);
        }
        return videoItemBeans;
    }

}
