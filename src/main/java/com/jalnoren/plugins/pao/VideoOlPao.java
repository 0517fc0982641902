/*
 * Forwards video navigation, playback and cache requests to whatever the plugin lookup returns for
 * /Plugin_VideoOl/VideoOl. Every method fetches the module afresh through getVideoOl and does
 * nothing when it is absent. In that case the two value getters fall back to an empty list and 0,
 * so callers need no null checks.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugins.interfaces.IVideoOl;

import java.util.ArrayList;
import java.util.List;

/** Facade over the online video module; without it no video opens and the cache is empty. */
public class VideoOlPao extends BasePao {

    /**
     * The lookup result is used only when it implements IVideoOl. Null or any other object yields
     * null, which every method below treats as the module being absent.
     */
    public static IVideoOl getVideoOl() {
        Object plugin = getPlugin("/Plugin_VideoOl/VideoOl");
        return plugin instanceof IVideoOl ? (IVideoOl) plugin : null;
    }

    /**
     * Opens the album at its default entry. The other overloads add a video id, and the longest
     * also adds autoplay and resume flags; each is passed through unchanged.
     */
    public static void toVideoAlbum(int albumId, String moduleId) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.toVideoAlbum(albumId, moduleId);
        }
    }

    public static void toVideoAlbum(int albumId, int videoId, String moduleId) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.toVideoAlbum(albumId, videoId, moduleId);
        }
    }

    public static void toVideoAlbum(int albumId, int videoId, String from, boolean isAutoPlay, boolean isResume) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.toVideoAlbum(albumId, videoId, from, isAutoPlay, isResume);
        }
    }

    public static void toVideoPage() {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.toVideoPage();
        }
    }

    public static void toVideoPage(String appKey, String category) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.toVideoPage(appKey, category);
        }
    }

    public static void playVideo(String videoPath, String leftBtnPath, String rightBtnPath) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.playVideo(videoPath, leftBtnPath, rightBtnPath);
        }
    }

    public static void playSpecifiedVideo(String appKey, String category, String leftBtnPath, String rightBtnPath) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.playSpecifiedVideo(appKey, category, leftBtnPath, rightBtnPath);
        }
    }

    /**
     * Never returns null: a missing module and a null list from the module both give a new empty
     * ArrayList.
     */
    public static List<VideoCacheBean> getVideoCacheList() {
        IVideoOl videoOl = getVideoOl();
        List<VideoCacheBean> list = videoOl != null ? videoOl.getVideoCacheList() : null;
        return list != null ? list : new ArrayList<>();
    }

    /**
     * idList is handed over as it is. Without the module the cache stays untouched.
     */
    public static void deleteVideoCache(List<String> idList, boolean isUserOperate) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.deleteVideoCache(idList, isUserOperate);
        }
    }

    public static void deleteVideoAttributionCache(List<String> identList, boolean isLoginSync) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.deleteVideoAttributionCache(identList, isLoginSync);
        }
    }

    /**
     * Returns 0 when no module is loaded, so a caller that sizes pages from this value must handle
     * zero.
     */
    public static int getDefaultVideoPageSize() {
        IVideoOl videoOl = getVideoOl();
        return videoOl != null ? videoOl.getDefaultVideoPageSize() : 0;
    }

    public static void setVideoPageSize(int albumId, int pageSize) {
        IVideoOl videoOl = getVideoOl();
        if (videoOl != null) {
            videoOl.setVideoPageSize(albumId, pageSize);
        }
    }
}
