package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * One analytics module (Umeng, Aiolos, Sharjah, GrowingIO) as BBAnalysis drives it: set up from its
 * module info, told of the page and activity lifecycle, and handed events. With no module types
 * named, an event goes to every module.
 */
public interface IBBAnalysis {
    void initModule(IAnalysisModuleInfo analysisModuleInfo) throws Exception;

    void aftInit();

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onPageStart(String key);

    void onPageEnd(String key);

    void destroyModule();

    void eventPot(String eventName, String eventValue, String eventDesc, int num, AnalysisModuleTypeMode... analysisModuleTypeModes);

    void eventPot(String eventName, String eventDesc, String eventValue, AnalysisModuleTypeMode... analysisModuleTypeModes);

    void eventPot(String eventName, Map<String, String> eventAttribute, AnalysisModuleTypeMode... analysisModuleTypeModes);

    void eventPot(String eventName, AnalysisModuleTypeMode... analysisModuleTypeModes);

    /** An event with one key; modules that record it override this. */
    default void eventPot(String eventName, String key, AnalysisModuleTypeMode... analysisModuleTypeModes) {
    }
}
