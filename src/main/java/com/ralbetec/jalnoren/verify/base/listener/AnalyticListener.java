/*
 * Callbacks for each stage of a verify form: shown, passed, cancelled, wrong answer and lock, each
 * with the form type and two further ints, plus the name of an activated screen.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * Receives the verify form's events for analytics.
 */
public interface AnalyticListener {
    void onVerifyShow(int type, int verifyState, int verifyStyle);

    void trafficVerifySuccess();

    void onVerifySuccess(int type, int verifyState, int verifyStyle);

    void onCancel();

    void onClickError(int type, int verifyState, int verifyStyle);

    void onLock(int type, int verifyState, int verifyStyle);

    void viewActivating(String activity);
}
