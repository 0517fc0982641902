/*
 * Static facade over the VideoOl plugin: each method gets the plugin again through getVideoOl and
 * passes its arguments on. When the lookup returns null it does nothing, or returns an empty list
 * or a page size of 0. Unlike GraftPao and WorldPao, the plugin is never cached.
 */
package com.jalnoren.plugin.base.plugins.pao;

import com.jalnoren.plugin.base.bean.VideoCacheBean;
import com.jalnoren.plugin.base.plugins.interfaces.IVideoOl;
import com.jalnoren.world.business.base.module.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class VideoOlPao {

    // <editor-fold desc="Java对象">
    public static IVideoOl getVideoOl() {
        // Looks the plugin up on every call, so a plugin that becomes available later is used at
        // once.
        return (IVideoOl) PluginManager.getPlugin("/Plugin_VideoOl/VideoOl");
    }
    // </editor-fold>

    public static void deleteVideoCache(List<String> idList, boolean isUerOperate) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.deleteVideoCache(idList, isUerOperate);
        }
    }

    public static void deleteVideoAttributionCache(List<String> identList, boolean isLoginSync) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.deleteVideoAttributionCache(identList, isLoginSync);
        }
    }

    public static List<VideoCacheBean> getVideoCacheList() {
        IVideoOl videoOl = getVideoOl();
        // Without the plugin returns a new empty list, so this branch never hands callers null.
        return videoOl == null ? new ArrayList<>() : videoOl.getVideoCacheList();
    }

    public static int getDefaultVideoPageSize() {
        IVideoOl videoOl = getVideoOl();
        // Returns 0 when there is no plugin, which callers cannot tell apart from a plugin that
        // reports 0.
        return videoOl == null ? 0 : videoOl.getDefaultVideoPageSize();
    }

    public static void setVideoPageSize(int albumId, int pageSize) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.setVideoPageSize(albumId, pageSize);
        }
    }

    /** A local video full screen: path, left and right button images. */
    public static void playVideo(String videoPath, String leftBtnPath, String rightBtnPath) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.playVideo(videoPath, leftBtnPath, rightBtnPath);
        }
    }

    /** The server's video list of an app and category, full screen. */
    public static void playSpecifiedVideo(String appKey, String category, String leftBtnPath, String rightBtnPath) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.playSpecifiedVideo(appKey, category, leftBtnPath, rightBtnPath);
        }
    }
}
