/*
 * Turns the app's analytics calls into UserBehaviorEntry records and hands them to
 * BusinessLogicManager. Pages and custom events both pass through newEntry. It stamps the
 * process-wide session id, the current time, the page last set and a fresh random check code, so
 * an event recorded after setPageName carries that page's name. The many report overloads differ
 * only in which arguments they drop: each keeps the event id, the parameter map and whether it is
 * immediate. The configuration and the upload client builder live in static fields that the rest
 * of the module reads through static getters.
 */
package com.ralbetec.android.analysis.sharjah;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.util.ExitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import model.ReadInfo;
import okhttp3.OkHttpClient;

/**
 * The Sharjah analytics module ("analysis_sharjah", built by BBAnalysis through getInstance).
 * initModule takes PluginSharjah's settings and starts BusinessLogicManager, which follows the
 * activities. Each shown page becomes a page entry (written with its time when the next page
 * opens or the page closes); custom events are written at once. Entries are stored in sharjah.db
 * and uploaded by UserBehaviorPresenterImpl once the device-init info (the Aiolos module's) is
 * known. The content-specific reports (course, word, video, audio, picture book...) have no caller
 * in this app's build and keep nothing.
 */
public class BBSharjahAnalysis implements IBBSharjahAnalysis {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one sessionId and one current page name.
     */
    private static final BBSharjahAnalysis INSTANCE = new BBSharjahAnalysis();
    /**
     * Starts as a default bean, so getAnalysisModuleConfigBuildBean returns a non-null object even
     * before initModule runs, or when the module info carries another type; its upload batch size
     * is then 50 and its flags are false.
     */
    private static SharjahAnalysisModuleConfigBuildBean configBuildBean = new SharjahAnalysisModuleConfigBuildBean();
    /**
     * Static and null until requestBuilder is called; it is set through an instance method but
     * read through the static getBuilder.
     */
    private static OkHttpClient.Builder builder;

    /** One session per process start. */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * The page most recently passed to setPageName, null until the first non-empty name; newEntry
     * copies it into each event so events name the page they happened on.
     */
    private String pageName;

    public static BBSharjahAnalysis getInstance() {
        return INSTANCE;
    }

    public static SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        return configBuildBean;
    }

    /** The HTTP client builder for uploads; null uses the network module's client. */
    public static OkHttpClient.Builder getBuilder() {
        return builder;
    }

    /** Sets the upload client builder (null after the cookies change: the network module's client). */
    public void requestBuilder(OkHttpClient.Builder requestBuilder) {
        builder = requestBuilder;
    }

    @Override
    public void initModule(IAnalysisModuleInfo analysisModuleInfo) throws Exception {
        // A bean of another type, or null, fails the instanceof check and leaves the previous bean
        // in place; startup below runs either way.
        if (analysisModuleInfo.getConfigBuildBean() instanceof SharjahAnalysisModuleConfigBuildBean) {
            configBuildBean = (SharjahAnalysisModuleConfigBuildBean) analysisModuleInfo.getConfigBuildBean();
        }
        // Runs after the bean is assigned, so anything startup reads through
        // getAnalysisModuleConfigBuildBean sees the new settings rather than the default ones.
        BusinessLogicManager.getInstance().startup();
    }

    /**
     * Both are empty: nothing is prepared after init and nothing is released on destroy.
     */
    @Override public void aftInit() {}
    @Override public void destroyModule() {}

    /** The page now shown: its page entry waits in BusinessLogicManager until the page is left. */
    public void setPageName(String name) {
        // Null and empty names are dropped before any state changes, so a blank page never
        // replaces the current one.
        if (TextUtils.isEmpty(name)) return;
        // With no event id the entry is a page jump; newEntry fills in the old page name, which
        // the next line replaces with the new one.
        UserBehaviorEntry entry = newEntry(null, null);
        entry.setPageName(name);
        // Computed before pageName is overwritten. With current page "Home", setPageName("Detail")
        // passes previous "Home"; calling setPageName("Detail") again passes null, as does the
        // first call of the process, when pageName is still null.
        String previous = TextUtils.equals(pageName, name) ? null : pageName;
        pageName = name;
        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(name, previous, entry);
    }

    /**
     * Builds the common part of every record, and a null eventId marks a page entry. Each entry
     * gets its own CheckCode but shares sessionId with all others of this process; CreateDate is
     * wall-clock milliseconds at the moment of the call.
     */
    private UserBehaviorEntry newEntry(String eventId, Map<String, String> params) {
        UserBehaviorEntry entry = new UserBehaviorEntry();
        entry.setSessionID(sessionId);
        entry.setCreateDate(System.currentTimeMillis());
        entry.setEventCode(eventId);
        entry.setPageName(pageName);
        entry.setCheckCode(UUID.randomUUID().toString());
        // The map is copied, so later changes by the caller do not alter the stored entry; with
        // null params the entry keeps the empty map UserBehaviorEntry starts with.
        if (params != null) entry.setParams(new HashMap<>(params));
        return entry;
    }

    /** A custom event: stored now; an immediate one also starts an upload. */
    private void record(String eventId, Map<String, String> params, boolean immediate) {
        // TextUtils.isEmpty is true for both null and an empty string, so such events are
        // discarded silently and nothing reaches BusinessLogicManager.
        if (TextUtils.isEmpty(eventId)) return;
        // The fixed tag string and the immediate flag are passed through unchanged; only the
        // Immediate report variants pass true.
        BusinessLogicManager.getInstance().writeUserBehaviorToList(newEntry(eventId, params), "event_type_data_check", immediate);
    }

    @Override
    public void customReport(String eventId, Map<String, String> customEventsParams) {
        // Not immediate, so it takes the same path as customEventsReport.
        record(eventId, customEventsParams, false);
    }

    @Override
    public String getDeviceInitInfo() {
        // Read from the Aiolos helper on each call, so the value follows whatever that module
        // holds at the time.
        return AiolosAssistHelper.getDeviceInitInfo();
    }

    @Override
    public void submitPushClick(String pushId) {
        // Passed straight through without building an entry here, so newEntry, the session id and
        // the current page play no part in this call.
        BusinessLogicManager.getInstance().submitPushClick(pushId);
    }

    @Override
    public void onPageStart(String pageName) {
        // onPageEnd below is empty, so page changes reach this module only through this call.
        setPageName(pageName);
    }

    @Override
    public void forceAnalyticsTerminate() {
        // Starts the exit report without setting a callback in ExitHelper first, unlike
        // analyticsTerminate below.
        BusinessLogicManager.getInstance().exitReport(null);
    }

    @Override
    public void analyticsTerminate(IEasyExitCallBack exitCallBack) {
        // Registered before exitReport starts, so the callback is in place by the time the report
        // can finish.
        ExitHelper.getInstance().setExitCallBack(exitCallBack);
        BusinessLogicManager.getInstance().exitReport(null);
    }

    @Override
    public void eventPot(String eventName, Map<String, String> eventAttribute, AnalysisModuleTypeMode... modes) {
        // The module types are ignored; the event is recorded for this module whatever modes are
        // passed.
        record(eventName, eventAttribute, false);
    }

    @Override
    public void eventPot(String eventName, AnalysisModuleTypeMode... modes) {
        record(eventName, null, false);
    }

    @Override
    public void eventPot(String eventName, String eventDesc, String eventValue, AnalysisModuleTypeMode... modes) {
        // Description and value are dropped: eventPot("click", "desc", "val") stores an entry with
        // EventCode "click" and an empty Params map.
        record(eventName, null, false);
    }

    @Override
    public void eventPot(String eventName, String eventValue, String eventDesc, int num, AnalysisModuleTypeMode... modes) {
        // Value, description and count are dropped too, so num does not repeat the event; each
        // call stores one entry.
        record(eventName, null, false);
    }

    /**
     * None of these call record or BusinessLogicManager, so unlike the customEvents methods below,
     * their customEventsParams map never reaches an entry.
     */
    @Override public void addPictureBookRecord(String bookId, String albumId, String chapterId, String pageIndex, int readType, long duration, int pageCount, int readPageCount, int finishType, int source, Map<String,String> customEventsParams) {}
    @Override public void addPictureBookRecord(int bookId, int albumId, int chapterId, int pageIndex, int readType, long duration, int pageCount, int readPageCount, int finishType, int source, Map<String,String> customEventsParams) {}
    @Override public void audioDownloadCount(String id, String courseId, String basePath, String pointUrl, String playTime, long startTime, long endTime, int result, Map<String,String> customEventsParams) {}
    @Override public void audioDownloadCount(int id, int courseId, String basePath, String pointUrl, int playTime, long startTime, long endTime, int result, Map<String,String> customEventsParams) {}
    @Override public void videoDownloadCount(String id, String courseId, String basePath, String pointUrl, String type, String videoTime, long startTime, long endTime, int result, Map<String,String> customEventsParams) {}
    @Override public void videoDownloadCount(int id, int courseId, String basePath, String pointUrl, int type, int videoTime, long startTime, long endTime, int result, Map<String,String> customEventsParams) {}
    @Override public void saveCourseListEntry(String courseId , String type , String times, Map<String,String> customEventsParams) {}
    @Override public void saveCourseListEntry(long courseId , int type , int times, Map<String,String> customEventsParams) {}
    @Override public void saveCourseDetailEntry(String courseId, String lesson , String type, String rank , String tick , String duration , int startTime, int endTime, Map<String,String> customEventsParams) {}
    @Override public void saveCourseDetailEntry(long courseId, int lesson , int type, int rank , int tick , int duration , int startTime, int endTime, Map<String,String> customEventsParams) {}
    @Override public void saveCourseClockEntry(String courseId, String lesson , String type , String rank, String tick, String duration, String name, Map<String,String> customEventsParams) {}
    @Override public void saveCourseClockEntry(long courseId, int lesson , int type , int rank, int tick, int duration, String name, Map<String,String> customEventsParams) {}
    @Override public void saveCourseStepEntry(String courseId , String lesson , String step , String type , String rank , String duration , int startTime , int endTime , Map<String,String> customEventsParams) {}
    @Override public void saveCourseStepEntry(long courseId , int lesson , int step , int type , int rank , int duration, int startTime , int endTime , Map<String,String> customEventsParams) {}
    @Override public void saveWordCardEntry(String wordId , String word , int type, int index , int durationIndex , int times , int result , Map<String,String> customEventsParams) {}
    @Override public void saveWordCardEntry(int wordId , String word , int type, int index , int durationIndex , int times , int result , Map<String,String> customEventsParams) {}
    @Override public void saveWordVideoEntry(String wordId , String word , int videoType , int index, int customRank , int rank , int subRank , int duration , long downloadDuration , int id , int pageId, int downloadType ,Map<String,String> customEventsParams) {}
    @Override public void saveWordVideoEntry(int wordId , String word , int videoType , int index, int customRank , int rank , int subRank , int duration , long downloadDuration , int id , int pageId, int downloadType , Map<String,String> customEventsParams) {}
    @Override public void saveLightCourseClickEntry(String courseId, Map<String,String> customEventsParams) {}
    @Override public void audioTopicClick(String topicId, Map<String,String> customEventsParams) {}
    @Override public void audioTopicClick(int topicId, Map<String,String> customEventsParams) {}
    @Override public void topicClick(String mode, String status, Map<String,String> customEventsParams) {}
    @Override public void topicClick(int mode, int status ,Map<String,String> customEventsParams) {}
    @Override public void mediaToSearch(String keyword,Map<String,String> customEventsParams) {}
    @Override public void openToMiniProgram(String miniId, String path, String from, Map<String,String> params) {}
    @Override public void playVideoCount(String id, String courseId, int lesson, String type, String el, String path, String playType, String moduleType, long duration, String source, long totalDuration, int themeId, int mediaId, int categoryId, int progressRate, Map<String, String> customEventsParams) {}
    @Override public void playVideoCount(String id, int courseId, int lesson, int type, String el, String path, int playType, int moduleType, long duration, int source, long totalDuration, int themeId, int mediaId, int categoryId, int progressRate, Map<String, String> customEventsParams) {}
    @Override public void playVideoSoundModeCount(String id, String courseId, String lesson, int type, String el, String path, String playType, long duration, long totalDuration, int themeId, int mediaId, int categoryId, Map<String, String> customEventsParams) {}
    @Override public void playVideoSoundModeCount(int id, int courseId, int lesson, int type, String el, String path, int playType, long duration, long totalDuration, int themeId, int mediaId, int categoryId, Map<String, String> customEventsParams) {}
    @Override public void temporaryPlayVideoCountToReport(String reportId, String id, String courseId, int lesson, String type, String el, String path, String playType, String moduleType, long duration, String source, long totalDuration, int themeId, int mediaId, int categoryId, int progressRate, int soundMode, Map<String, String> customEventsParams) {}
    @Override public void playAudioCount(int id, int courseId, int lesson, String type, String el, int playType, long duration, int category, long totalDuration, int source, int themeId, int mediaId, Map<String, String> customEventsParams) {}
    @Override public void playAudioCount(String id, int courseId, String lesson, String type, String el, String playType, long duration, String category, long totalDuration, int source, int themeId, int mediaId, Map<String, String> params) {}
    @Override public void temporaryPlayAudioCountToReport(String id, int courseId, String lesson, String type, String el, String playType, long duration, String category, long totalDuration, int source, int themeId, int mediaId, int progressRate, Map<String, String> customEventsParams) {}
    @Override public void videoPlayError(String id, String courseId, String errorCode, String errorMessage, String url, Map<String, String> customEventsParams) {}
    @Override public void videoPlayError(int id, int courseId, String errorCode, String errorMessage, String url, Map<String, String> customEventsParams) {}
    @Override public void audioPlayError(String id, String courseId, String errorCode, String errorMessage, String url, Map<String, String> customEventsParams) {}
    @Override public void audioPlayError(int id, int courseId, String errorCode, String errorMessage, String url, Map<String, String> customEventsParams) {}
    /**
     * Also empty: a login change or a history upload request records no event here.
     */
    @Override public void accountLoginStatusChange() {}
    @Override public void uploadDevelopmentHistory() {}

    @Override
    public void customEventsImmediateReport(String eventId, boolean isReportInNormal, Map<String, String> value) {
        // The isReportInNormal flag is ignored; only the Immediate variant decides that the event
        // is stored with immediate set.
        record(eventId, value, true);
    }

    @Override
    public void customEventsReport(String eventId, boolean isReportInNormal, Map<String, String> value) {
        // Same as the method above, except that immediate is false.
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReport(String eventId, ReadInfo readInfo, ReadInfo readInfo2, Map<String, String> value) {
        // Both ReadInfo arguments are ignored; nothing from them is copied into the entry's Read
        // field, which keeps its default.
        record(eventId, value, true);
    }

    @Override
    public void customEventsReport(String eventId, ReadInfo readInfo, ReadInfo readInfo2, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReport(String eventId, Map<String, String> value) {
        record(eventId, value, true);
    }

    @Override
    public void customEventsReport(String eventId, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, Map<String, String> value) {
        // Of the read and timing arguments only value is kept; session, refresh, readInfo, d, type
        // and duration do not reach the entry.
        record(eventId, value, true);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, int extra, Map<String, String> value) {
        // The extra argument is ignored too, so this overload stores the same entry as the one
        // without it.
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        // moduleId and assetId are dropped along with the other numbers; the entry holds only
        // eventId and a copy of value.
        record(eventId, value, true);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, int extra, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, String type, int duration, Map<String, String> value) {
        // Both kinds of argument are ignored here: neither the two ReadInfo objects nor the
        // numeric read fields change the entry.
        record(eventId, value, true);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, String type, int duration, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, String type, int duration, int extra, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        record(eventId, value, true);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, int extra, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventId, boolean session, boolean refresh, long d, int duration, Map<String, String> value) {
        // The time variants behave like the others: d and duration are not written to CreateDate,
        // which newEntry sets from the clock.
        record(eventId, value, true);
    }

    @Override
    public void customEventsReportWithTime(String eventId, boolean session, boolean refresh, long d, int duration, Map<String, String> value) {
        record(eventId, value, false);
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, long d, int duration, Map<String, String> value) {
        record(eventId, value, true);
    }

    @Override
    public void customEventsReportWithTime(String eventId, ReadInfo readInfo1, ReadInfo readInfo2, boolean session, long d, int duration, Map<String, String> value) {
        record(eventId, value, false);
    }

    /**
     * These account, device and user-entry setters are empty, so login, tags and MSA data change
     * nothing in this module.
     */
    @Override public void setAiolosParamFetcher(IAiolosParamFetcher aiolosParamFetcher) {}
    @Override public void setMsaData(String msaValue, String msaId, String type) {}
    @Override public void resetCheckDevelopmentHistroyAlbumInfoMap() {}
    @Override public void loginAction(long accountStr, String accountType, int optAccountStr, long optTimeStampStr, long loginTimeStampStr) {}
    @Override public void updateUserTag(long accountId, String tag, Map<String, String> params) {}
    @Override public void saveUserAudioEntry(int audioId, String audioName, String albumId, String albumName) {}
    @Override public void saveUserAudioEntry(String audioId, String audioName, String albumId, String albumName) {}
    @Override public void saveUserVideoEntry(int videoId, String videoName, String albumId, String albumName) {}
    @Override public void saveUserVideoEntry(String videoId, String videoName, String albumId, String albumName) {}
    @Override public void saveUserDistanceEntry(int type, int distance) {}
    @Override public void saveUserUsageEntry(long duration, int type) {}
    /** The push token (FirebaseMessageService.onNewToken) goes to Aiolos, whose token the Sharjah headers send. */
    @Override public void submitToken(String token, int tokenType) {
        // The type becomes its decimal text, so tokenType 2 is passed as "2"; no Sharjah entry is
        // recorded for the token.
        AiolosAssistHelper.setTofKey(token, String.valueOf(tokenType));
    }
    /**
     * The lifecycle hooks from IBBAnalysis are empty here, so calls through that interface neither
     * end a page nor send entries.
     */
    @Override public void onPageEnd(String pageName) {}
    @Override public void onPause(Context context) {}
    @Override public void onResume(Context context) {}
    @Override public void onStart(Context context) {}
    @Override public void onStop(Context context) {}
}
