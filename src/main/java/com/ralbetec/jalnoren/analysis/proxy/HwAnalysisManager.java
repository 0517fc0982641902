/*
 * A singleton that implements IHwAnalysis by passing every event, with zero, one or two extra
 * strings, to RecordEventManager under channel 4.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;

public class HwAnalysisManager implements IHwAnalysis {

    /**
     * Created eagerly, so getInstance needs no locking and always returns this object.
     */
    public static final HwAnalysisManager instance = new HwAnalysisManager();

    public static HwAnalysisManager getInstance() {
        return instance;
    }



    // 4 is the Huawei channel in RecordEventManager
    @Override
    public void recordEvent(String eventId) {
        RecordEventManager.getInstance().recordEvent(4, eventId);

    }

    @Override
    public void recordEvent(String eventId, String bunleStr) {
        // The extra strings are passed on in order, and RecordEventManager decides what they mean.
        RecordEventManager.getInstance().recordEvent(4, eventId, bunleStr);
    }

    @Override
    public void recordEvent(String eventId, String bunleStr, String bunleStr1) {
        RecordEventManager.getInstance().recordEvent(4, eventId, bunleStr, bunleStr1);
    }
}
