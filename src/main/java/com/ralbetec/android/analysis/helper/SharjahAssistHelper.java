package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;

import java.util.Map;

/**
 * 沙迦消息组合工具: the calls of BaseSharjahAssistHelper plus event, custom report, device info and
 * push token. Each goes to the Sharjah module; with none registered nothing is done.
 */
public class SharjahAssistHelper extends BaseSharjahAssistHelper {

    private static IBBSharjahAnalysis module() {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        return module instanceof IBBSharjahAnalysis ? (IBBSharjahAnalysis) module : null;
    }

    public static void eventPot(String eventName, Map<String, String> eventAttribute) {
        IBBSharjahAnalysis module = module();
        if (module != null) {
            module.eventPot(eventName, eventAttribute);
        }
    }

    public static void customReport(String eventId, Map<String, String> customEventsParams) {
        IBBSharjahAnalysis module = module();
        if (module != null) {
            module.customReport(eventId, customEventsParams);
        }
    }

    /** The device-init JSON the module holds; null before the module is registered. */
    public static String getDeviceInitInfo() {
        IBBSharjahAnalysis module = module();
        return module != null ? module.getDeviceInitInfo() : null;
    }

    public static void submitToken(String token, int tokenType) {
        IBBSharjahAnalysis module = module();
        if (module != null) {
            module.submitToken(token, tokenType);
        }
    }
}
