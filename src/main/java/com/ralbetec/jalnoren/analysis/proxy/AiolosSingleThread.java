/*
 * A static facade that forwards each analytics call to the AiolosAnalysisManager singleton. It
 * does this inside a task posted through KidsThreadUtil.executeAnalysis, so callers return at once
 * and the manager call runs later. The menu-load helpers filter each key once through KidsOnce on
 * the caller's thread, and only then post a recordEvent whose event name is
 * CATEGORY_MENU_LOAD_RESULT.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import androidx.annotation.Keep;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;

import java.util.Map;

import jonathanfinerty.once.KidsOnce;

@Keep
public class AiolosSingleThread {
    /**
     * Serves both as the event name for menu load results and as the prefix of their KidsOnce
     * keys.
     */
    public final static String CATEGORY_MENU_LOAD_RESULT = "9b86b561-aab3-488c-bab9-372c6f56e576";
    //事件
    public static void endEvent(String eventName){
        // Each forwarder in this class works the same way: it posts a task and calls the matching
        // manager overload inside it, and it returns nothing to the caller.
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().endEvent(eventName);
        });
    }
    public static void recordEvent(String eventName){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().recordEvent(eventName);
        });
    }
    public static void startEvent(String eventName){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startEvent(eventName);
        });
    }
    //--------
    public static void endEvent(String name, String type){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().endEvent(name, type);
        });
    }
    public static void recordEvent(String name, String type){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().recordEvent(name, type);
        });
    }
    public static void startEvent(String name, String type){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startEvent(name, type);
        });
    }
    //--------
    public static void endEvent(String name, String type, String subType){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().endEvent(name, type, subType);
        });
    }
    public static void recordEvent(String name, String type, String subType){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().recordEvent(name, type, subType);
        });
    }
    public static void startEvent(String name, String type, String subType){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startEvent(name, type, subType);
        });
    }
    //--------

    public static void recordEvent(AiolosEvent aiolosEvent, String type) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().recordEvent(aiolosEvent, type);
        });
    }

    public static void recordEvent(AiolosEvent aiolosEvent, String type, String subType) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().recordEvent(aiolosEvent, type, subType);
        });
    }
    //--------

    public static void viewActivating(String pageName){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().viewActivating(pageName);
        });
    }
    public static void viewActivating(String name, String type){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().viewActivating(name, type);
        });
    }


    //--------
    public static void startTrack(String name, String type){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startTrack(name, type);
        });
    }
    public static void startTrack(String name, String type, String subType){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startTrack(name, type, subType);
        });
    }
    /**
     * The lambda captures the same Map reference, so changes the caller makes to params before the
     * task runs are visible to the manager.
     */
    public static void startTrack(String name, Map<String, String> params){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startTrack(name, params);
        });
    }
    public static void startTrack(String name, String type, Map<String, String> params){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().startTrack(name, type, params);
        });
    }

    //--------
    public static void setCS(String tagname, String tagvalue){
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().setCS(tagname, tagvalue);
        });
    }

    // 每个菜单与加载状态只上报一次
    public static void recordMenuLoadResult(String menuType, String menuName, boolean success){
        String status = getResLoadStatusString(success);
        // The once key is the category plus "menuType_menuName" plus status, so the same menuName
        // under two menu types is reported once per type and status. Success
        // and failure are marked separately: menu "A" can send one "success" and one "failed"
        // event. This check runs on the caller's thread before posting.
        if (KidsOnce.beenDoneOrMark(CATEGORY_MENU_LOAD_RESULT + menuType + "_" + menuName + status)) {
            return;
        }
        // With menuType "A", menuName "B" and success false, this posts event
        // CATEGORY_MENU_LOAD_RESULT with type "A_B" and subType "failed".
        recordEvent(CATEGORY_MENU_LOAD_RESULT, menuType + "_" + menuName, status);
    }

    public static void recordCategoryMenuLoadResult(String menuName, boolean success){
        // Passes a fixed menuType literal written as Unicode escapes, so menus of this kind get
        // once keys of their own.
        recordMenuLoadResult("\u5206\u7c7b", menuName, success);
    }

    public static void recordCourseMenuLoadResult(String menuName, boolean success){
        recordMenuLoadResult("\u8bfe\u7a0b", menuName, success);
    }

    /**
     * These two strings are the only status values used, both in the once keys and as the event
     * subType.
     */
    private static String getResLoadStatusString(boolean success){
        return success ? "success" : "failed";
    }

    /**
     * The page lifecycle forwarders below are also posted, so the manager sees each one after the
     * Android callback has returned. Their order as the manager sees it follows the order
     * executeAnalysis gives its tasks.
     */
    public static void onCreate(String pageName) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().onCreate(pageName);
        });
    }

    public static void onPause(String pageName) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().onPause(pageName);
        });
    }

    public static void onResume(String pageName) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().onResume(pageName);
        });
    }

    public static void onStart(String pageName) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().onStart(pageName);
        });
    }

    public static void onStop(String pageName) {
        KidsThreadUtil.executeAnalysis(() -> {
            AiolosAnalysisManager.getInstance().onStop(pageName);
        });
    }

}
