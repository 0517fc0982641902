/*
 * Calls an Umeng back end must accept: events with no attributes, a label, string or object maps,
 * or a duration; activity and page lifecycle; timed events; and game calls for levels, purchases,
 * item use, bonuses, payments, sign-in and player level.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.base.analytics.IAnalysis;

import java.util.Map;

/**
 * Umeng back end: what UmengAnalysisManager forwards to the delegate registered as "umengAnalysis".
 */
public interface IUmengAnalysis extends IAnalysis {
    void onKillProcess(Context context);
    void onEventObject(Context context, String event, Map<String, Object> map);
    void onEventValue(Context context, String event, Map<String, String> map, int du);
    void onEventEnd(Context context, String event, String eventId, String label);
    void onEvent(Context context, String event);
    void onEvent(Context context, String event, String label);
    void onEvent(Context context, String event, Map<String, String> map);
    void sendEvent(String eventName, Map<String, String> map);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void beginPage(String pageName);
    void endPage(String pageName);
    void onPageStart(String pageName);
    void onPageEnd(String pageName);
    void onEventBegin(String eventName, String key, String value);
    void sendDuration(String eventName, String eventDescription, int duration);
    /**
     * Each level call takes the level as a string, while ugSetPlayerLevel takes an int.
     */
    void ugStartLevel(String level);
    void ugFinishLevel(String level);
    void ugFailLevel(String level);
    void ugBuy(String item, int number, float price);
    void ugUse(String item, int number, float price);
    void ugBonus(float coin, int trigger);
    /**
     * There are two bonus forms, a coin amount or an item with count and price, and each carries a
     * trigger code.
     */
    void ugBonus(String item, int num, float price, int trigger);
    void ugPay(double money, double coin, int source);
    void ugOnProfileSignIn(String ID);
    void ugSetPlayerLevel(int level);
}
