/*
 * Contract that the module registered under "analysis_sharjah" must meet before
 * BaseSharjahAssistHelper and EventAssistHelper forward anything to it. Those helpers cast to this
 * type and call only its customEvents* methods, setAiolosParamFetcher and aftInit. Many reporting
 * methods come in pairs that differ only in taking identifiers as String or as int/long, and many
 * take a trailing map of extra parameters. The custom event methods form families split three
 * ways: immediate versus normal reporting, whether two ReadInfo objects lead the arguments, and a
 * String versus int type. Members such as getDeviceInitInfo, loginAction, updateUserTag and
 * setMsaData have the same signatures as in IBBAiolosAnalysis, so a class implementing both
 * interfaces satisfies each with one method.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import java.util.Map;

import model.ReadInfo;

/**
 * 沙迦埋点
 */
public interface IBBSharjahAnalysis extends IBBAnalysis {
    /**
     * 绘本阅读记录
     */
    void addPictureBookRecord(String bookId, String albumId, String chapterId, String pageIndex, int readType,
                              long duration, int pageCount, int readPageCount, int finishType, int source,
                              Map<String,String> customEventsParams);


    /**
     * 绘本阅读记录
     */
    void addPictureBookRecord(int bookId, int albumId, int chapterId, int pageIndex, int readType,
                              long duration, int pageCount, int readPageCount, int finishType, int source,
                              Map<String,String> customEventsParams);


    /**
     * 音频下载计数
     */
    void audioDownloadCount(String id, String courseId, String basePath, String pointUrl, String playTime, long startTime, long endTime, int result, Map<String,String> customEventsParams);


    /**
     * 音频下载计数
     */
    void audioDownloadCount(int id, int courseId, String basePath, String pointUrl, int playTime, long startTime, long endTime, int result, Map<String,String> customEventsParams);



    /**
     * 视频下载计数
     */
    void videoDownloadCount(String id, String courseId, String basePath, String pointUrl, String type, String videoTime, long startTime, long endTime, int result, Map<String,String> customEventsParams);

    /**
     * 视频下载计数
     */
    void videoDownloadCount(int id, int courseId, String basePath, String pointUrl, int type, int videoTime, long startTime, long endTime, int result, Map<String,String> customEventsParams);


    /**
     * 课程列表点击打点
     */
    void saveCourseListEntry(String courseId , String type , String times, Map<String,String> customEventsParams);

    /**
     * 课程列表点击打点
     */
    void saveCourseListEntry(long courseId , int type , int times, Map<String,String> customEventsParams);


    /**
     * 课程详情打点
     */
    void saveCourseDetailEntry(String courseId, String lesson , String type, String rank , String tick , String duration ,
                               int startTime, int endTime, Map<String,String> customEventsParams);

    /**
     * 课程详情打点
     */
    void saveCourseDetailEntry(long courseId, int lesson , int type, int rank , int tick , int duration ,
                               int startTime, int endTime, Map<String,String> customEventsParams);

    /**
     * 课程时钟打点
     */
    void saveCourseClockEntry(String courseId, String lesson , String type , String rank, String tick,
                              String duration, String name, Map<String,String> customEventsParams);


    /**
     * 课程时钟打点
     */
    void saveCourseClockEntry(long courseId, int lesson , int type , int rank, int tick, int duration, String name, Map<String,String> customEventsParams);



    /**
     * 上报课程的步骤
     */
    void saveCourseStepEntry(String courseId , String lesson , String step , String type , String rank , String duration ,
                             int startTime , int endTime , Map<String,String> customEventsParams);


    /**
     * 上报课程的步骤
     */
    void saveCourseStepEntry(long courseId , int lesson , int step , int type , int rank , int duration, int startTime , int endTime , Map<String,String> customEventsParams);

    /**
     * 单词点击打点
     */

    void saveWordCardEntry(String wordId , String word , int type, int index , int durationIndex , int times , int result , Map<String,String> customEventsParams);


    /**
     * 单词点击打点
     */
    void saveWordCardEntry(int wordId , String word , int type, int index , int durationIndex , int times , int result , Map<String,String> customEventsParams);

    /**
     * 点击播放视频上报
     */
    void saveWordVideoEntry(String wordId , String word , int videoType , int index, int customRank , int rank ,
                            int subRank , int duration , long downloadDuration , int id , int pageId,
                            int downloadType  ,Map<String,String> customEventsParams);

    /**
     * 点击播放视频上报
     */
    void  saveWordVideoEntry(int wordId , String word , int videoType , int index, int customRank , int rank ,
                             int subRank , int duration , long downloadDuration , int id , int pageId,
                             int downloadType  , Map<String,String> customEventsParams);



    /**
     * 课程点击上报
     * @param courseId                          课程ID
     * @param customEventsParams                扩展参数
     */
    void saveLightCourseClickEntry(String courseId, Map<String,String> customEventsParams);


    /**
     * 语音话题点击上报
     * @param topicId           话题Id
     * @param customEventsParams       扩展参数
     */
    void audioTopicClick(String topicId, Map<String,String> customEventsParams);


    /**
     * 语音话题点击上报
     * @param topicId           话题Id
     * @param customEventsParams                扩展参数
     */
    void audioTopicClick(int topicId, Map<String,String> customEventsParams);

    /**
     * 话题点击上报
     * @param mode              模式
     * @param status            状态
     * @param customEventsParams                扩展参数
     */
    void topicClick(String mode, String status, Map<String,String> customEventsParams);

    /**
     * 话题点击上报
     * @param mode              模式
     * @param status            状态
     * @param customEventsParams                扩展参数
     */
    void topicClick(int mode, int status ,Map<String,String> customEventsParams);

    /**
     * 搜索上报
     * @param keyword               搜索的关键词
     * @param customEventsParams                扩展参数
     */
    void mediaToSearch(String keyword,Map<String,String> customEventsParams);


    /**
     * 进入小程序打点
     */
    void openToMiniProgram(String miniId, String path, String from, Map<String,String> params);


    /**
     * 播放视频打点
     */
    void playVideoCount(String id, String courseId, int lesson, String type, String el,
                        String path, String playType, String moduleType, long duration, String source,
                        long totalDuration, int themeId, int mediaId, int categoryId, int progressRate,
                        Map<String, String> customEventsParams);


    /**
     * 播放视频打点
     */
    void playVideoCount(String id, int courseId, int lesson, int type, String el,
                        String path, int playType, int moduleType, long duration, int source,
                        long totalDuration, int themeId, int mediaId, int categoryId, int progressRate,
                        Map<String, String> customEventsParams);

    /**
     * 声音模式播放视频打点
     */
    void playVideoSoundModeCount(String id, String courseId, String lesson, int type, String el,
                                 String path, String playType, long duration, long totalDuration,
                                 int themeId, int mediaId, int categoryId, Map<String, String> customEventsParams);

    /**
     * 声音模式播放视频打点
     */
    void playVideoSoundModeCount(int id, int courseId, int lesson, int type, String el,
                                 String path, int playType, long duration, long totalDuration,
                                 int themeId, int mediaId, int categoryId, Map<String, String> customEventsParams);

    /**
     * 播放视频打点
     */
    void temporaryPlayVideoCountToReport(String reportId, String id, String courseId, int lesson,
                                         String type, String el, String path, String playType,
                                         String moduleType, long duration, String source, long totalDuration,
                                         int themeId, int mediaId, int categoryId, int progressRate,
                                         int soundMode,
                                         Map<String, String> customEventsParams);


    /**
     * 记录声音播放打点
     */
    void playAudioCount(int id, int courseId, int lesson, String type, String el, int playType,
                        long duration, int category, long totalDuration, int source, int themeId,
                        int mediaId, Map<String, String> customEventsParams);


    /**
     * 记录声音播放打点
     */
    void playAudioCount(String id, int courseId, String lesson, String type, String el,
                        String playType, long duration, String category, long totalDuration,
                        int source, int themeId, int mediaId,
                        Map<String, String> params);


    /**
     * 记录声音播放打点
     */
    void temporaryPlayAudioCountToReport(String id, int courseId, String lesson, String type,
                                         String el, String playType, long duration, String category,
                                         long totalDuration, int source, int themeId, int mediaId,
                                         int progressRate, Map<String, String> customEventsParams);


    /**
     * 视频播放错误上报
     */
    void videoPlayError(String id, String courseId, String errorCode, String errorMessage, String url,
                        Map<String, String> customEventsParams);
    /**
     * 视频播放错误上报
     */
    void videoPlayError(int id, int courseId, String errorCode, String errorMessage, String url,
                        Map<String, String> customEventsParams);

    /**
     * 音频播放错误上报
     */
    void audioPlayError(String id, String courseId, String errorCode, String errorMessage,
                        String url, Map<String, String> customEventsParams);



   /**
     * 音频播放错误上报
     */
    void audioPlayError(int id, int courseId, String errorCode, String errorMessage,
                        String url, Map<String, String> customEventsParams);

    /**
     * 自定义上报
     * @param eventId               事件Id
     * @param customEventsParams    扩展参数
     */
    void customReport(String eventId, Map<String, String> customEventsParams);

    /**
     * 发送账号的登录状态变更
     */
    void accountLoginStatusChange();

    /**
     * 学习历史上传
     */
    void uploadDevelopmentHistory();

    /**
     * 强制退出统计
     */
    void forceAnalyticsTerminate();

    /**
     * 退出统计
     * @param exitCallBack 释放完成回调
     */
    void analyticsTerminate(IEasyExitCallBack exitCallBack);


    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    void customEventsImmediateReport(String eventId, boolean isReportInNormal, Map<String, String> value);

    /**
     * Reached from BaseSharjahAssistHelper.customEventsReport(eventId, isReportInNormal, value).
     * It is one of three customEventsReport overloads, told apart by what sits between the id and
     * the map: a boolean, two ReadInfo objects, or nothing.
     */
    void customEventsReport(String eventId, boolean isReportInNormal, Map<String, String> value);

    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    void customEventsImmediateReport(String eventId, ReadInfo readInfo, ReadInfo readInfo2, Map<String, String> value);

    /**
     * Reached from EventAssistHelper.customEventsReport; null ReadInfo arguments arrive here as
     * given, since the helper does not check them.
     */
    void customEventsReport(String eventId, ReadInfo readInfo, ReadInfo readInfo2, Map<String, String> value);

    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    void customEventsImmediateReport(String eventId, Map<String, String> value);

    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    void customEventsReport(String eventId, Map<String, String> value);

    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    void customEventsImmediateReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, Map<String, String> value);
    /**
     * No helper method calls this overload. BaseSharjahAssistHelper's eight-argument wrapper
     * supplies extra 0 and calls the overload below, so helper callers always land on the
     * extra-taking method.
     */
    void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, Map<String, String> value);

    /**
     * Receives both direct helper calls that carry extra and the wrappers' calls with extra 0, so
     * an implementation sees 0 whenever a caller used the shorter helper overload.
     */
    void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, int extra, Map<String, String> value);


    /**
     * The int type separates this family from the String-type one above and adds moduleId and
     * assetId; the immediate variant has no extra argument in either family.
     */
    void customEventsImmediateReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value);

    /**
     * Like the String-type wrapper, this is skipped by BaseSharjahAssistHelper, which passes extra
     * 0 straight to the overload below.
     */
    void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value);

    /**
     * Final destination for BaseSharjahAssistHelper's int-type normal reports. For example, a
     * helper call with type 3, duration 20, moduleId 7, assetId 9 and no extra arrives here with
     * extra 0 before the map.
     */
    void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, int extra, Map<String, String> value);



    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    void customEventsImmediateReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, String type, int duration, Map<String, String> value);

    /**
     * Not called by EventAssistHelper, whose matching wrapper forwards to its own ten-argument
     * overload with extra 0 and so reaches the method below.
     */
    void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, String type, int duration, Map<String, String> value);

    /**
     * Target of EventAssistHelper's String-type normal reports with ReadInfo, both those with an
     * explicit extra and those with the 0 its shorter wrapper supplies.
     */
    void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, String type, int duration, int extra, Map<String, String> value);

    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    void customEventsImmediateReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value);

    /**
     * Also bypassed by EventAssistHelper, which adds extra 0 and calls the overload below instead.
     */
    void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value);

    /**
     * Largest custom event signature, reached from EventAssistHelper's int-type ReadInfo path. Its
     * twelve parameters include five ints in a row (type, duration, moduleId, assetId, extra), so
     * argument order must match exactly, because swapped ints still compile.
     */
    void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, int extra, Map<String, String> value);

    /**
     * 带时间的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    void customEventsImmediateReportWithTime(String eventId, boolean session, boolean refresh, long d, int duration, Map<String, String> value);

    /**
     * Reached from BaseSharjahAssistHelper.customEventsReportWithTime. The two booleans, session
     * then refresh, are matched by position, so the compiler does not catch them being swapped.
     */
    void customEventsReportWithTime(String eventId, boolean session, boolean refresh, long d, int duration, Map<String, String> value);

    /**
     * 带时间的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    void customEventsImmediateReportWithTime(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, long d, int duration, Map<String, String> value);

    /**
     * Reached from EventAssistHelper.customEventsReportWithTime. Compared with the overload above,
     * the two ReadInfo objects take the place of the refresh flag and come right after the id.
     */
    void customEventsReportWithTime(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, long d, int duration, Map<String, String> value);

    /**
     * 设置鉴权参数
     * @param aiolosParamFetcher 参数接口
     */
    void setAiolosParamFetcher(IAiolosParamFetcher aiolosParamFetcher);
    /**
     * 设置msa参数
     * @param msaValue  msa值
     * @param msaId     msaId
     * @param type      类型
     */
    void setMsaData(String msaValue, String msaId, String type);

    /**
     * 重置学习记录相关信息
     */
    void resetCheckDevelopmentHistroyAlbumInfoMap();

    /**
     * 获取设备初始化信息
     */
    String getDeviceInitInfo();

    /**
     * 登录信息上报
     */
    void loginAction(long accountStr, String accountType, int optAccountStr, long optTimeStampStr, long loginTimeStampStr);

    /**
     * 更新用户标签
     */
    void updateUserTag(long accountId, String tag, Map<String, String> params);

    /**
     * One of four user media entries that take no extra parameter map; this int-id form and the
     * String-id form below share the remaining three String arguments.
     */
    void saveUserAudioEntry(int audioId, String audioName, String albumId, String albumName);

    /**
     * String-id form of the entry above; albumId is a String in both, so only audioId changes
     * type.
     */
    void saveUserAudioEntry(String audioId, String audioName, String albumId, String albumName);

    /**
     * Video counterpart of saveUserAudioEntry, with the same int/String id split and argument
     * order.
     */
    void saveUserVideoEntry(int videoId, String videoName, String albumId, String albumName);

    /**
     * String-id form of the video entry; with four String arguments, a call with the fields in the
     * wrong order still compiles.
     */
    void saveUserVideoEntry(String videoId, String videoName, String albumId, String albumName);

    /**
     * Both parameters are int, so a call with type and distance swapped compiles and is only wrong
     * at runtime.
     */
    void saveUserDistanceEntry(int type, int distance);

    /**
     * Duration comes first here, unlike the type-first saveUserDistanceEntry. Swapping the
     * arguments with a long duration fails to compile, because a long cannot narrow to int.
     */
    void saveUserUsageEntry(long duration, int type);

    /**
     * Takes only the push id, with no extra parameter map, unlike the customEvents* methods.
     */
    void submitPushClick(String pushId);

    /**
     * Same parameter types as IBBAiolosAnalysis.submitPushToken but a different name, so a class
     * implementing both interfaces must provide each method.
     */
    void submitToken(String token, int tokenType);

    @Override
    void onPageEnd(String pageName);

    /**
     * Same signature as the onPageStart redeclared in IBBAiolosAnalysis, so a single method in a
     * class implementing both covers both.
     */
    @Override
    void onPageStart(String pageName);

    /**
     * onPause and onResume take a Context, unlike the String-based page methods above.
     */
    @Override
    void onPause(Context context);

    @Override
    void onResume(Context context);

    /**
     * The Context-based session start and stop are redeclared here too, matching the
     * same-signature declarations in IBBAiolosAnalysis.
     */
    @Override
    void onStart(Context context);

    /**
     * Closes the lifecycle set; as with onStart, this overrides an IBBAnalysis member, so
     * redeclaring it adds no new obligation for implementers.
     */
    @Override
    void onStop(Context context);
}
