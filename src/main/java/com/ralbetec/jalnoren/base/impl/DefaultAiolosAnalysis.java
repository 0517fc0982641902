/*
 * No-op implementation of IBaseAiolosAnalysis. Every method has an empty body, so events, tracks,
 * modules and view activations passed to it have no effect. A shared instance is exposed through
 * the static field and getInstance().
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.IBaseAiolosAnalysis;

import java.util.Map;

public class DefaultAiolosAnalysis implements IBaseAiolosAnalysis {
    /**
     * Eagerly created shared object. The implicit public constructor still allows other instances,
     * which behave the same because the class holds no state.
     */
    public static final DefaultAiolosAnalysis instance = new DefaultAiolosAnalysis();

    public static DefaultAiolosAnalysis getInstance() {
        return instance;
    }

    /**
     * Any argument, null included, is accepted, since nothing is read.
     */
    @Override
    public void endEvent(String s) {

    }

    @Override
    public void enterModule(String s) {

    }

    @Override
    public void exitModule(String s) {

    }

    @Override
    public void recordEvent(String s) {

    }

    @Override
    public void recordEvent(String s, String s1) {

    }

    @Override
    public void setCS(String s, String s1) {

    }

    @Override
    public void startEvent(String s) {

    }

    @Override
    public void startEvent(String s, String s1) {

    }

    @Override
    public void startTrack(String s, String s1) {

    }

    @Override
    public void startTrack(String s, String s1, String s2) {

    }

    @Override
    public void viewActivating(String s) {

    }

    @Override
    public void viewActivating(String s, String s1) {

    }

    @Override
    public void recordEvent(String s, String s1, String s2) {

    }

    @Override
    public void startEvent(String s, String s1, String s2) {

    }

    @Override
    public void startTrack(String s, String s1, Map<String, String> map) {

    }

    @Override
    public void startTrack(String s, Map<String, String> map) {

    }
}
