/*
 * Declares the Aiolos calls: events recorded once or bracketed by startEvent and endEvent, module
 * entry and exit, tracks started with extra strings or a map, view activation, and setCS with two
 * strings.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.Map;

/**
 * The Aiolos analytics calls every implementation offers; DefaultAiolosAnalysis does nothing with them.
 */
public interface IBaseAiolosAnalysis {
    void endEvent(String s);
    void enterModule(String s);
    void exitModule(String s);
    void recordEvent(String s);
    void recordEvent(String s, String s1);
    void setCS(String s, String s1);
    void startEvent(String s);
    void startEvent(String s, String s1);
    void startTrack(String s, String s1);
    void startTrack(String s, String s1, String s2);
    void viewActivating(String s);
    void viewActivating(String s, String s1);
    void recordEvent(String s, String s1, String s2);
    void startEvent(String s, String s1, String s2);
    /**
     * The map forms of startTrack take string keys and values.
     */
    void startTrack(String s, String s1, Map<String, String> map);
    void startTrack(String s, Map<String, String> map);
}
