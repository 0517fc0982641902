/*
 * Declares the analytics operations on top of IBaseAiolosAnalysis: ending and calculating events,
 * page lifecycle callbacks, A/B test requests and lookups, getters and setters for device and user
 * identifiers, login reporting, and an exit hook that takes an IEasyExitCallBack. It gives
 * signatures only, and implementations supply the behaviour.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.jalnoren.base.analytics.IBaseAiolosAnalysis;

import java.util.Map;

public interface IAiolosAnalysis extends IBaseAiolosAnalysis {
    void endEvent(String s, String s1);
    void endEvent(String s, String s1, String s2);
    void calculateEvent(String s);
    void calculateEvent(String s, String s1);
    void calculateEvent(String s, String s1, String s2);
    String getABTestResult(String s, String s1);
    String getABTestResultNew(String s, String s1);
    String getAaid();
    Map<String, String> getAiolosHeader();
    String getAndroidid();
    String getAppUserType();
    String getDeviceInitInfo();
    String getDeviceUserType();
    String getDeviceid();
    String getImei();
    String getMac();
    String getOaid();
    String getOpenID();
    String getSerial();
    long getTimeStamp();
    String getVaid();
    void initDevice();
    boolean isABTestNeedReportNew(String s, String s1);
    void loginAction(String s, String s1, int i, long l, long l1);
    void onCreate(String s);
    void onExit(IEasyExitCallBack iEasyExitCallBack);
    void onPause(String s);
    void onResume(String s);
    void onStart(String s);
    void onStop(String s);
    void requestABTest(String s, String s1);
    void requestABTestNew(String s, String s1);
    void setGoogleAppInstanceId(String s);
    void setHuaweiPromoteInfo(String s, String s1, String s2);
    void setMsaData(String s, String s1, String s2);
    void setOaid(String s);
    void setOpenId(String s);
    void setTag(String s, String s1);
    void setTofKey(String s, String s1);

    /**
     * 退出监听
     */
    interface OnExitListener {
        /**
         * A listener with a single no-argument callback, separate from the IEasyExitCallBack that
         * onExit takes.
         */
        void onExit();
    }
}
