package com.jalnoren.analytics.point.sharjah;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.SharjahEvent;
import com.jalnoren.analytics.point.SharjahPoint;

/**
 * @desc 儿歌视频Sharjah事件
 */
public class SharjahVideoPoint extends SharjahPoint {

    public SharjahVideoPoint(@NonNull SharjahEvent point) {
        super(point);
    }

    /**
     * @param playSource 播放来源
     * @param mediaId    媒体id（视频id）
     * @param albumId    专辑id
     * @param setAge     年龄设置
     */
    public static void click(String playSource, int mediaId, int albumId, String setAge) {
        // No read info, so this goes out through customReport with params only.
        new SharjahVideoPoint(SharjahEvent.VIDEO_CLICK)
                .addParam("PlaySource", playSource)
                .addParam("MediaID", mediaId)
                .addParam("AlbumID", albumId)
                .addParam("SetAge", setAge)
                .reportAsync();
    }

    /**
     * @param albumId    专辑id
     * @param setAge     年龄设置
     * @param mediaId    媒体id（视频id）
     * @param playSource 播放来源
     */
    public static void playStart(String playSource, int mediaId, int albumId, String setAge) {
        // Sent through customReport with params only.
        new SharjahVideoPoint(SharjahEvent.VIDEO_PLAY_START)
                .addParam("PlaySource", playSource)
                .addParam("mediaID", mediaId)
                .addParam("AlbumID", albumId)
                .addParam("SetAge", setAge)
                .reportAsync();
    }

    /**
     * @param mediaId    媒体id（视频id）
     * @param setAge     年龄设置
     * @param albumId    专辑id
     * @param playSource 播放来源
     */
    public static void playComplete(String playSource, int mediaId, int albumId, String setAge) {
        // Sent through customReport with params only.
        new SharjahVideoPoint(SharjahEvent.VIDEO_PLAY_COMPLETE)
                .addParam("PlaySource", playSource)
                .addParam("MediaID", mediaId)
                .addParam("AlbumID", albumId)
                .addParam("SetAge", setAge)
                .reportAsync();
    }

    /**
     * @param playSource 播放来源
     * @param mediaId    媒体id（视频id）
     * @param albumId    专辑id
     * @param setAge     年龄设置
     * @param time       单位：ms
     * @param state      阅读状态
     */
    public static void playDuration(String playSource, int mediaId, int albumId, String setAge, long time, long state) {
        // The read-info path is used, so customEventsReportWithTime also receives playTime in
        // seconds.
        new SharjahVideoPoint(SharjahEvent.VIDEO_PLAY_DURATION)
                .setWithReadInfo(true)
                .setPlayTime((int) (time / 1000))
                .addParam("PlaySource", playSource)
                .addParam("MediaID", mediaId)
                .addParam("AlbumID", albumId)
                .addParam("SetAge", setAge)
                .addParam("ReadSecond", (int) (time / 1000))
                .addParam("State", (int) state)
                .reportAsync();
    }

    /**
     * @param mediaId       素材id
     * @param albumId       专辑id
     * @param playErrorType 播放错误类型
     * @param time          时间
     * @param playUrl       播放器链接
     * @param errorCode     错误码
     * @param errorInfo     错误信息
     */
    public static void playError(int mediaId, int albumId, String playErrorType, int time, String playUrl, int errorCode, String errorInfo) {
        // All values, time included, are sent as given. No unit conversion happens here.
        new SharjahVideoPoint(SharjahEvent.VIDEO_PLAY_ERROR)
                .addParam("MediaID", mediaId)
                .addParam("AlbumID", albumId)
                .addParam("PlayErrorType", playErrorType)
                .addParam("Time", time)
                .addParam("PlayUrl", playUrl)
                .addParam("ErrorCode", errorCode)
                .addParam("ErrorInfo", errorInfo)
                .reportAsync();
    }
}
