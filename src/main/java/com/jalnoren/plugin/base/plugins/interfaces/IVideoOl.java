/*
 * Declares the video plugin's operations. These cover deleting video caches and attribution caches
 * by list, setting and reading page size, looking up cloud IDs and pay types, listing cached
 * videos, and several entry points into video pages, albums and playback.
 */
package com.jalnoren.plugin.base.plugins.interfaces;

import com.jalnoren.plugin.base.bean.VideoCacheBean;
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean;
import com.jalnoren.world.business.base.module.gameroute.bean.GameVideoThemeBean;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

import java.util.List;

/**
 * 描述：视频模块接口
 */
public interface IVideoOl extends IPlugin {

    void deleteVideoCache(List<String> idList, boolean isUerOperate);

    void deleteVideoAttributionCache(List<String> identList, boolean isLoginSync);

    /**
     * Page size is set as a row and column count, while getDefaultVideoPageSize returns one int.
     */
    void setVideoPageSize(int rowCount, int columnCount);

    int getCloudId(String identification);

    void toVideoPage(String albumId, String vid);

    List<VideoCacheBean> getVideoCacheList();

    int getDefaultVideoPageSize();

    void toGameVideoAlbum(int showCorner, boolean isFromPlay, GameVideoThemeBean themeInfo, GameProductInfoBean productInfoBean, String videoType);

    /**
     * The three toVideoAlbum overloads differ in their inputs. One takes a type and source, one
     * takes a cloud ID with ident type and identification, and one takes corner and cloud ID with
     * video type, autoplay and resume flags.
     */
    void toVideoAlbum(int type, String from);

    void toVideoAlbum(int cloudId, int identType, String identification);

    void toVideoAlbum(int showCorner, int cloudId, String videoType, boolean isAutoPlay, boolean isResume);

    String getPayType(int cloudId, String videoName);

    void playVideo(String albumId, String videoStrategy, String videoName);

    void playSpecifiedVideo(String videoId, String title, String identification, String from);
}
