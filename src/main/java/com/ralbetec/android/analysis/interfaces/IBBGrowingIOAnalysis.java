/*
 * Interface for a tracking module that adds event tracking, page variables, people variables, user
 * id and visitor calls on top of IBBAnalysis. It also supplies default bodies for the inherited
 * lifecycle, page and eventPot methods. An implementation therefore has to write only the members
 * declared here. Each default makes one L.goto_ call with a tag and a fixed text and records
 * nothing, so calling onPageStart or an eventPot form on this module tracks nothing unless an
 * implementation overrides it.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.L;

import java.util.Map;

import org.json.JSONObject;

public interface IBBGrowingIOAnalysis extends IBBAnalysis {

    void track(String eventName);

    void track(String eventName, JSONObject params);

    //页面变量
    void setEvar(String eventName, String eventVar);
    /**
     * The overload is chosen by static type: an int or double argument is boxed to Number, a
     * boolean goes to the boolean form, and a String goes to the String form. setPeopleVariable
     * below follows the same rule.
     */
    void setEvar(String eventName, Number eventVar);
    void setEvar(String eventName, boolean eventVar);

    //JSONObject bgeiovar属性值为字符串，数值，或者布尔类型
    void setEvar(JSONObject bgeiovar);

    //人群变量
    void setPeopleVariable(String attrName, String attrValue);
    void setPeopleVariable(String attrName, Number attrValue);
    void setPeopleVariable(String attrName, boolean attrValue);

    //JSONObject var属性值为字符串，数值，或者布尔类型
    void setPeopleVariable(JSONObject attribute);

    void setUserId(String userId);

    /**
     * The interface holds no user state, so what clearUserId undoes after setUserId depends
     * entirely on the implementation.
     */
    void clearUserId();

    //JSONObject visitor属性值为字符串，数值，或者布尔类型
    void setVisitor(JSONObject visitor);

    /**
     * The key argument fills the second String parameter of IBBAnalysis's eventPot; the modes
     * array is accepted but not read.
     */
    @Override
    default void eventPot(String eventId, String key , AnalysisModuleTypeMode... modes){
        L.goto_("bb_growingio", "eventPot( String code, String secondCode) 空实现");
    }
    @Override
    default void onResume(Context activityContext) {
        L.goto_("bb_growingio", "onResume 空实现");
    }
    @Override
    default void onPause(Context activityContext) {
        L.goto_("bb_growingio", "onPause 空实现");
    }
    @Override
    default void eventPot(String eventId, String key, String value, AnalysisModuleTypeMode... modes){
        L.goto_("bb_growingio", "eventPot( String code, String msg1, String msg2) 空实现");
    }
    @Override
    default void eventPot(String eventId, String key, String value, int valueNum, AnalysisModuleTypeMode... modes){
        L.goto_("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }

    /**
     * Map-based events also fall to a default, so unless an implementation overrides them, only
     * the track calls carry parameters.
     */
    @Override
    default void eventPot(String eventId, Map<String, String> kv, AnalysisModuleTypeMode... modes) {
        L.goto_("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }
    @Override
    default void onPageStart(String pageId){
        L.goto_("bb_growingio", "onPageStart 空实现");
    }
    @Override
    default void onPageEnd(String pageId){
        L.goto_("bb_growingio", "onPageEnd 空实现");
    }

    @Override
    default void onStart(Context activityContext) {
        L.goto_("bb_growingio", "onStart 空实现");
    }

    @Override
    default void onStop(Context context) {
        L.goto_("bb_growingio", "onStart 空实现");
    }
}
