/*
 * Observer for the album page request. It turns each server media entry into a VideoItemBean and
 * hands the list to the owner's loadVideoList, reporting success or failure along the way. An
 * unsuccessful response and a transport error both still call loadVideoList with null, so the
 * owner falls back to its cached list or shows an error.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.analytics.point.video.SharjahVideoPoint;
import com.jalnoren.plugin.videool.bean.NewVideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoPageServerBean;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;

class VideoAlbumQueueManager_Gp$3 extends BaseObserver<VideoPageServerBean> {


    public final VideoAlbumQueueManager_Gp owner;

    @Override
    public final void onData(BaseResponse<VideoPageServerBean> pageResponse) {
        int albumID = owner.albumId;// 专辑ID
        int videoId = owner.startVideoId;//所点选的视频ID
        String albumVideoID = ErrorReporter.valueOrDefault(videoId, "");
        // A null response, a non-success flag or a null payload all take the failure branch.
        if (pageResponse != null && pageResponse.isSuccess() && pageResponse.getData() != null) {
            // 上报数据
            SharjahVideoPoint.Companion.reportVideoEvent(
                    "视频播放列表-成功",
                    albumID,
                    owner.startVideoId,
                    albumVideoID,
                    48,
                    null);
            VideoPageServerBean beanClass = pageResponse.getData();
            List<NewVideoItemBean> newListBeans = beanClass.getMediaList();
            // Starts empty, so a successful reply with a null or empty media list still reaches
            // loadVideoList, as an empty list.
            ArrayList<VideoItemBean> listBeans = new ArrayList<>();
            if (newListBeans != null && !newListBeans.isEmpty()) {

                VideoItemBean videoItemBean;

                for (NewVideoItemBean newListBean : newListBeans) {

                    videoItemBean = new VideoItemBean();
                    // The id is stored as the media id in string form, because loadVideoList and
                    // playUrls match on that string.
                    videoItemBean.setVideoId(String.valueOf(newListBean.getMediaID()));
                    videoItemBean.setAlbumID(newListBean.getAlbumID());
                    videoItemBean.setVideoName(newListBean.getName());
                    videoItemBean.setImg(newListBean.getCoverUrl());
                    // 1免费，3付费
                    videoItemBean.setAndPayType(newListBean.getIsPay() == 0 ? 1 : 3);
                    videoItemBean.setGooglePayType(videoItemBean.getAndPayType());
                    videoItemBean.setId(newListBean.getMediaID());
                    // 设置标签
                    if (!TextUtils.isEmpty(newListBean.getTag())) {
                        // The checks run in a fixed order, so a tag containing both 热 and 新
                        // becomes "1". A non-empty tag without any of the three characters becomes
                        // "0", the same as an empty tag.
                        if (newListBean.getTag().contains("热")) videoItemBean.setTag("1");
                        else if (newListBean.getTag().contains("新")) videoItemBean.setTag("2");
                        else if (newListBean.getTag().contains("荐")) videoItemBean.setTag("3");
                        else videoItemBean.setTag("0");
                    } else {
                        videoItemBean.setTag("0");
                    }
                    listBeans.add(videoItemBean);
                }
            }
            // 更新播放队列
            owner.loadVideoList(listBeans);
        } else {
            SharjahVideoPoint.Companion.reportVideoPlay(albumID, owner.startVideoId, "视频播放列表-失败", albumVideoID, "视频专辑列表请求失败", "无数据");
            owner.loadVideoList(null);
        }
    }

    @Override
    public final void onError(ErrorEntity entity) {
        // The reported reason is the error type while a connection exists, and a no-network marker
        // otherwise.
        if (KidsNetUtil.isConnected(true)) {
            SharjahVideoPoint.Companion.reportVideoPlay(owner.albumId, owner.startVideoId, "视频播放列表-失败", ErrorReporter.valueOrDefault(owner.startVideoId, ""), "视频专辑列表请求失败", entity.errType);
        } else {
            SharjahVideoPoint.Companion.reportVideoPlay(owner.albumId, owner.startVideoId, "视频播放列表-失败", ErrorReporter.valueOrDefault(owner.startVideoId, ""), "视频专辑列表请求失败", "无网");
        }
        // Falls back to the cache exactly as the no-data branch does.
        owner.loadVideoList(null);
    }

    @Override
    public final void onAfter() {

    }

    public VideoAlbumQueueManager_Gp$3(VideoAlbumQueueManager_Gp owner) {
        this.owner = owner;
    }

}
