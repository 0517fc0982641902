/*
 * Sends analytics calls on to one of two back ends through one shared object that implements
 * IUmengAnalysis. The three plain recordEvent overloads pass their arguments to the
 * RecordEventManager singleton, each with a fixed leading code of 2. The other methods with a body
 * fetch the delegate from AnalysisHelper.getUmengAnalysis() and forward their arguments unchanged.
 * If that delegate is null, they return quietly, so nothing is recorded for that call. This class
 * keeps no state of its own beyond the shared INSTANCE.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

import java.util.Map;

/**
 * Description:友盟统计入口类
 */
public class UmengAnalysisManager implements IUmengAnalysis {
    /**
     * Created eagerly when the class loads, so getInstance and direct reads of this field give the
     * same object from the first call on.
     */
    public static final UmengAnalysisManager INSTANCE = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(String eventName) {
        // All three string overloads pass the same leading 2, so their events differ only in the
        // trailing arguments. Unlike the other methods, they do not consult AnalysisHelper, so
        // they reach RecordEventManager even when no delegate is set.
        RecordEventManager.getInstance().recordEvent(2, eventName);
    }

    @Override
    public void recordEvent(String eventName, String eventDescription) {
        RecordEventManager.getInstance().recordEvent(2, eventName, eventDescription);
    }

    @Override
    public void recordEvent(String eventName, String key, String value) {
        RecordEventManager.getInstance().recordEvent(2, eventName, key, value);
    }

    @Override
    public void recordEvent(AnalyticsDataBean dataBean) {
    }

    @Override
    public void onKillProcess(Context context) {
        // This guard pattern repeats in each forwarding method below: the getter is called once
        // for the check and again for the call. A null result drops the call with no error and no
        // queuing, so calls made before a delegate exists are lost.
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().onKillProcess(context);
    }

    @Override
    public void onEventObject(Context context, String event, Map<String, Object> map) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }
        // The map is handed over as the same reference with no copy or filtering, so its contents
        // are whatever the caller built.
        AnalysisHelper.getUmengAnalysis().onEventObject(context, event, map);
    }

    @Override
    public void onEventValue(Context context, String event, Map<String, String> map, int du) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }
        // The int argument goes through untouched, and no range is checked here. A zero or
        // negative value reaches the delegate as given.
        AnalysisHelper.getUmengAnalysis().onEventValue(context, event, map, du);
    }

    @Override
    public void onEventEnd(Context context, String event, String eventId, String label) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }
        AnalysisHelper.getUmengAnalysis().onEventEnd(context, event, eventId, label);
    }

    @Override
    public void onEvent(Context context, String event) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }
        AnalysisHelper.getUmengAnalysis().onEvent(context, event);
    }

    @Override
    public void onEvent(Context context, String event, String label) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }
        AnalysisHelper.getUmengAnalysis().onEvent(context, event, label);
    }

    @Override
    public void onEvent(Context context, String event, Map<String, String> map) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }
        AnalysisHelper.getUmengAnalysis().onEvent(context, event, map);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void sendEvent(String eventName, Map<String, String> map) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().sendEvent(eventName, map);
    }

    /**
     * onResume and onPause pass the Activity straight through. Pairing the two calls correctly is
     * left to the caller and the delegate, since nothing here tracks which activity is resumed.
     */
    @Override
    public void onResume(Activity activity) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().onPause(activity);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void beginPage(String pageName) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().beginPage(pageName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void endPage(String pageName) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().endPage(pageName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onPageStart(String pageName) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().onPageStart(pageName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onPageEnd(String pageName) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().onPageEnd(pageName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onEventBegin(String eventName, String key, String value) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().onEventBegin(eventName, key, value);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void sendDuration(String eventName, String eventDescription, int duration) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().sendDuration(eventName, eventDescription, duration);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugStartLevel(String level) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugStartLevel(level);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugFinishLevel(String level) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugFinishLevel(level);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugFailLevel(String level) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugFailLevel(level);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugBuy(String item, int number, float price) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugBuy(item, number, price);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugUse(String item, int number, float price) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugUse(item, number, price);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugBonus(float coin, int trigger) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugBonus(coin, trigger);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugBonus(String item, int num, float price, int trigger) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugBonus(item, num, price, trigger);
    }

    @Override
    public void ugPay(double money, double coin, int source) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugPay(money, coin, source);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugOnProfileSignIn(String ID) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugOnProfileSignIn(ID);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void ugSetPlayerLevel(int level) {
        if (AnalysisHelper.getUmengAnalysis() == null) {
            return;
        }

        AnalysisHelper.getUmengAnalysis().ugSetPlayerLevel(level);
    }
}
