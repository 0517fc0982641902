/*
 * Declares Firebase event recording from a string map or a Bundle, on top of IAnalysis.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import android.os.Bundle;

import com.ralbetec.jalnoren.base.analytics.IAnalysis;

import java.util.Map;

public interface IFirebaseAnalysis extends IAnalysis{
    void recordEvent(String key, Map<String, String> map);
    void recordEvent(String key, Bundle bundle);



}
