package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * Static helper that forwards each call to the module registered under "analysis_aiolos". Every
 * method does nothing (or answers null) when that module is missing or does not implement
 * IBBAiolosAnalysis.
 */
public class AiolosAssistHelper {
    private static IBBAiolosAnalysis aiolos() {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        return ibbAnalysis instanceof IBBAiolosAnalysis ? (IBBAiolosAnalysis) ibbAnalysis : null;
    }

    //设备初始化信息（json）
    public static String getDeviceInitInfo() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getDeviceInitInfo() : null;
    }

    public static void viewActivating(String moduleId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.viewActivating(moduleId);
    }

    public static void viewActivating(String moduleId, String viewModule) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.viewActivating(moduleId, viewModule);
    }

    /** Event reports go through BBAnalysis, which hands them to the modules the modes name. */
    public static void eventPot(String eventName, AnalysisModuleTypeMode... modes) {
        BBAnalysis.getInstance().eventPot(eventName, modes);
    }

    public static void eventPot(String eventName, String key, AnalysisModuleTypeMode... modes) {
        BBAnalysis.getInstance().eventPot(eventName, key, modes);
    }

    public static void eventPot(String eventName, String eventDesc, String eventValue, AnalysisModuleTypeMode... modes) {
        BBAnalysis.getInstance().eventPot(eventName, eventDesc, eventValue, modes);
    }

    public static void startTrack(String key, String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(key, eventId);
    }

    public static void startTrack(String eventType, String key, String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(eventType, key, eventId);
    }

    public static void startTrack(String eventType, Map<String, String> values) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(eventType, values);
    }

    public static void startTrack(String eventType, String key, Map<String, String> values) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(eventType, key, values);
    }

    public static String getPushToken() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getPushToken() : null;
    }

    public static int getPushTokenPlatform() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getPushTokenPlatform() : 0;
    }

    public static String getDeviceID() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getDeviceID() : null;
    }
}
