/*
 * A shared singleton that sends Firebase events two ways. Map and Bundle events go to the object
 * that AnalysisHelper.getFirebaseAnalysis() returns, and are dropped without error when it returns
 * null. The String-only overloads go to RecordEventManager tagged with channel 3.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.os.Bundle;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

import java.util.Map;

public class FirebaseAnalysisManager implements IFirebaseAnalysis {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static final FirebaseAnalysisManager instance = new FirebaseAnalysisManager();

    public static FirebaseAnalysisManager getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(String key, Map<String, String> map) {
        // With no Firebase implementation registered, the event is discarded here and nothing is
        // kept for later.
        if (AnalysisHelper.getFirebaseAnalysis() != null) {
            AnalysisHelper.getFirebaseAnalysis().recordEvent(key, map);
        }
    }

    @Override
    public void recordEvent(String key, Bundle bundle) {
        if (AnalysisHelper.getFirebaseAnalysis() != null) {
            AnalysisHelper.getFirebaseAnalysis().recordEvent(key, bundle);
        }
    }

    @Override
    public void recordEvent(AnalyticsDataBean analyticsDataBean) {

    }


    // 3 is the Firebase channel in RecordEventManager
    @Override
    public void recordEvent(String id) {
        RecordEventManager.getInstance().recordEvent(3,id);
    }

    @Override
    public void recordEvent(String eventId, String prop) {
        // Every String overload passes the same channel 3, so all three reach RecordEventManager
        // under one channel.
        RecordEventManager.getInstance().recordEvent(3,eventId,prop);
    }

    @Override
    public void recordEvent(String eventId, String key, String value) {
        RecordEventManager.getInstance().recordEvent(3,eventId,key,value);

    }


}
