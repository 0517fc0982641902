/*
 * The video provider's operations: opening album or page players by ids, keys and flags, playing a
 * given video with two button images, and listing, deleting and sizing cached videos.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.bean.VideoCacheBean;

import java.util.List;

/** Online video module (/Plugin_VideoOl/VideoOl): album and page players, the offline cache. */
public interface IVideoOl extends IARouteBaseProvider {

    /**
     * There are three overloads for opening an album. One takes an album and module, one adds a
     * video id, and one takes a source tag and autoplay/resume flags in place of the module.
     */
    void toVideoAlbum(int albumId, String moduleId);

    void toVideoAlbum(int albumId, int videoId, String moduleId);

    void toVideoAlbum(int albumId, int videoId, String from, boolean isAutoPlay, boolean isResume);

    void toVideoPage();

    void toVideoPage(String appKey, String category);

    void playVideo(String videoPath, String leftBtnPath, String rightBtnPath);

    void playSpecifiedVideo(String appKey, String category, String leftBtnPath, String rightBtnPath);

    List<VideoCacheBean> getVideoCacheList();

    void deleteVideoCache(List<String> idList, boolean isUserOperate);

    void deleteVideoAttributionCache(List<String> identList, boolean isLoginSync);

    int getDefaultVideoPageSize();

    void setVideoPageSize(int albumId, int pageSize);
}
