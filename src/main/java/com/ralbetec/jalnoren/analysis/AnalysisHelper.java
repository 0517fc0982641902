/*
 * Holds the analysis module's shared state: one AnalysisModule instance and three static flags set
 * through AnalysisConfig. It also looks up each analytics back-end in ModuleManager by fixed name
 * and interface. Only init registers the module; the getters just query ModuleManager and never
 * call init.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

public class AnalysisHelper {
    public static final AnalysisModule analysisModule = new AnalysisModule();
    /**
     * The three flags start as false, the Java default for static booleans, until a setter changes
     * them.
     */
    public static boolean growingIOCommonMapEventEnable; //是否开启GrowingIO通用map埋点
    public static boolean recordEventAsync;//记录事件，是否异步
    public static boolean recordMapEventAsync;//记录map事件，是否异步

    /**
     * Registers the single module instance under "SDK_AnalysisManager", the name
     * AnalysisModule.getModuleName returns. Any exception from addModule is only printed, so init
     * never throws.
     */
    public static void init() {
        try {
            ModuleManager.addModule("SDK_AnalysisManager", analysisModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGrowingIOCommonMapEventEnable() {
        return growingIOCommonMapEventEnable;
    }

    public static boolean isRecordEventAsync() {
        return recordEventAsync;
    }

    public static boolean isRecordMapEventAsync() {
        return recordMapEventAsync;
    }

    public static void setGrowingIOCommonMapEventEnable(boolean growingIOCommonMapEventEnable) {
        AnalysisHelper.growingIOCommonMapEventEnable = growingIOCommonMapEventEnable;
    }

    public static void setRecordEventAsync(boolean recordEventAsync) {
        AnalysisHelper.recordEventAsync = recordEventAsync;
    }

    public static void setRecordMapEventAsync(boolean recordMapEventAsync) {
        AnalysisHelper.recordMapEventAsync = recordMapEventAsync;
    }

    /**
     * Each getter looks up a back-end by a fixed key and its interface type; ModuleManager decides
     * what comes back for an unregistered key.
     */
    public static IAiolosAnalysis getAiolosAnalysis() {
        return ModuleManager.getModule("aiolosAnalysis", IAiolosAnalysis.class);
    }

    public static IFirebaseAnalysis getFirebaseAnalysis() {
        return ModuleManager.getModule("firebaseAnalysis", IFirebaseAnalysis.class);
    }

    public static IGrowingIOAnalysis getGrowingIOAnalysis() {
        return ModuleManager.getModule("growingioAnalysis", IGrowingIOAnalysis.class);
    }

    public static IHwAnalysis getHwAnalysis() {
        return ModuleManager.getModule("hwAnalysis", IHwAnalysis.class);
    }

    public static ISharjahAnalysis getSharjahAnalysis() {
        return ModuleManager.getModule("sharjahAnalysis", ISharjahAnalysis.class);
    }

    public static IUmengAnalysis getUmengAnalysis() {
        return ModuleManager.getModule("umengAnalysis", IUmengAnalysis.class);
    }


}
