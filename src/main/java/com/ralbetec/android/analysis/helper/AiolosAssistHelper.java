package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;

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
}
