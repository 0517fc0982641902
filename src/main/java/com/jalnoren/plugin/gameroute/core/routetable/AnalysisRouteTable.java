/*
 * Answers analytics route requests: handle reads the action in the request, checks the parameters
 * that action needs, and then either calls AiolosHelper or EventAssistHelper directly, queues a
 * task for the IPC thread, or only checks parameters. It then sets request.response to success, a
 * parameter error or a JSON result. The Aiolos start, end, record and track actions don't call
 * AiolosHelper themselves. They build a SingleArgTask, PairArgTask or TripleArgTask holding one to
 * three strings and a code, and the static block registers one HostCall for all three task classes
 * that turns class plus code into the matching AiolosHelper overload. Parameter getters and result
 * setters come from BBRouteTable and all act on the request stored at the top of handle.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.text.TextUtils;

import com.jalnoren.plugin.aiolos.AiolosHelper;
import com.jalnoren.plugin.gameroute.bean.SharjahDataBean;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.PairArgTask;
import unnamed.SingleArgTask;
import unnamed.TripleArgTask;

/**
 * Overrides only handle, and every branch of every action ends in a return, so no case falls
 * through into the next one.
 */
public class AnalysisRouteTable extends BBRouteTable {
    static {
        // The queued Aiolos events below hand their kept strings to AiolosHelper, as this table's other Aiolos cases
        // do and as the running twin (bbmodule AnalysisRouteHandler) sends aiolosStart/End/RecordEvent.
        HostCall aiolos = (from, which, args) -> {
            // The strings are read from the args of the call HostLambda is currently running, not
            // from the lambda's own parameters.
            Object[] a = HostLambda.current().args;
            // s1 is read only when there are more than two args and s2 only when there are more
            // than three, so a shorter call leaves them null.
            String s0 = (String) a[0], s1 = a.length > 2 ? (String) a[1] : null, s2 = a.length > 3 ? (String) a[2] : null;
            // The key is a per-class base (100 for single, 200 for pair, 300 for any other class,
            // here the triple task) plus which. The codes that handle gives the task constructors
            // line up with the cases below: PairArgTask(..., 17) from aiolosStartEvent meets case
            // 217, startEvent(s0, s1).
            int key = (from == SingleArgTask.class ? 100 : from == PairArgTask.class ? 200 : 300) + which;
            // A key with no case, such as 112, makes no AiolosHelper call.
            switch (key) {
                case 113: AiolosHelper.endEvent(s0); break;
                case 114: AiolosHelper.recordEvent(s0); break;
                case 115: AiolosHelper.startEvent(s0); break;
                case 215: AiolosHelper.recordEvent(s0, s1); break;
                case 216: AiolosHelper.startTrack(s0, s1); break;
                case 217: AiolosHelper.startEvent(s0, s1); break;
                case 310: AiolosHelper.startEvent(s0, s1, s2); break;
                case 311: AiolosHelper.recordEvent(s0, s1, s2); break;
                case 313: AiolosHelper.startTrack(s0, s1, s2); break;
            }
            return null;
        };
        // One HostCall serves all three task classes, which is why it tells them apart by the from
        // class when building the key.
        HostLambda.register(SingleArgTask.class, aiolos);
        HostLambda.register(PairArgTask.class, aiolos);
        HostLambda.register(TripleArgTask.class, aiolos);
    }

    public AnalysisRouteTable(String routeName) {
        super(routeName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        // Stored first because every getString, getLong and set*Result call below reads or writes
        // this field.
        this.request = request;
        // An action that no case matches leaves request.response untouched.
        switch (request.action) {
            /**
             * Friendly Aiolos .
             */
            case "aiolosEndEvent":
                // A missing var1 and an empty var1 both come back as the empty default, so one
                // isEmpty check covers both.
                String var1_aiolosEndEvent = getString("var1", "");
                if (TextUtils.isEmpty(var1_aiolosEndEvent)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }
                // The AiolosHelper call runs later on the IPC thread, and success is answered at
                // once without waiting for it. Code 13 with SingleArgTask is key 113,
                // endEvent(var1).
                KidsThreadUtil.executeOnIpcThread(new SingleArgTask(var1_aiolosEndEvent, 13));
                request.response = BBRouteConstant.success();
                return;
            case "aiolosStartEvent":
                String var1_aiolosStartEvent = getString("var1", "");
                String var2_aiolosStartEvent = getString("var2", "");
                String var3_aiolosStartEvent = getString("var3", "");
                // Picks the widest call whose leading strings are all set: var1, var2 and var3
                // give the three-string startEvent, var1 and var2 the two-string one, var1 alone
                // the one-string one, and no var1 a parameter error. A gap ends the chain:
                // var1="a", var2="", var3="c" sends only startEvent("a") and drops var3.
                if (TextUtils.isEmpty(var1_aiolosStartEvent) || TextUtils.isEmpty(var2_aiolosStartEvent) || TextUtils.isEmpty(var3_aiolosStartEvent)) {
                    if (TextUtils.isEmpty(var1_aiolosStartEvent) || TextUtils.isEmpty(var2_aiolosStartEvent)) {
                        if (TextUtils.isEmpty(var1_aiolosStartEvent)) {
                            request.response = BBRouteConstant.paramError();
                        } else {
                            KidsThreadUtil.executeOnIpcThread(new SingleArgTask(var1_aiolosStartEvent, 15));
                            request.response = BBRouteConstant.success();
                        }
                    } else {
                        // Code 17 with PairArgTask is key 217, startEvent(var1, var2).
                        KidsThreadUtil.executeOnIpcThread(new PairArgTask(var1_aiolosStartEvent, var2_aiolosStartEvent, 17));
                        request.response = BBRouteConstant.success();
                    }
                    return;
                }
                // Code 10 with TripleArgTask is key 310, the three-string startEvent.
                KidsThreadUtil.executeOnIpcThread(new TripleArgTask(var1_aiolosStartEvent, var2_aiolosStartEvent, var3_aiolosStartEvent, 10));
                request.response = BBRouteConstant.success();
                return;
            case "aiolosStartTrack":
                String track_eventName_aiolosStartTrack = getString("eventName", "");
                String var1_aiolosStartTrack = getString("var1", "");
                String var2_aiolosStartTrack = getString("var2", "");
                // && binds tighter than ||, so this rejects a missing eventName, or var1 and var2
                // both empty; either one of var1 or var2 is enough.
                if (TextUtils.isEmpty(track_eventName_aiolosStartTrack) || TextUtils.isEmpty(var1_aiolosStartTrack) && TextUtils.isEmpty(var2_aiolosStartTrack)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else if (TextUtils.isEmpty(var1_aiolosStartTrack) || TextUtils.isEmpty(var2_aiolosStartTrack)) {
                    if (TextUtils.isEmpty(var1_aiolosStartTrack)) {
                        KidsThreadUtil.executeOnIpcThread(new PairArgTask(track_eventName_aiolosStartTrack, var2_aiolosStartTrack, 16));
                    } else {
                        KidsThreadUtil.executeOnIpcThread(new PairArgTask(track_eventName_aiolosStartTrack, var1_aiolosStartTrack, 16));
                    }
                    request.response = BBRouteConstant.success();
                    return;
                } else {
                    // Code 13 with a TripleArgTask is key 313, the three-string startTrack, while
                    // the same code with SingleArgTask ends an event; a code only means something
                    // together with its task class.
                    KidsThreadUtil.executeOnIpcThread(new TripleArgTask(track_eventName_aiolosStartTrack, var1_aiolosStartTrack, var2_aiolosStartTrack, 13));
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "aiolosRecordEvent":
                String var1_aiolosRecordEvent = getString("var1", "");
                String var2_aiolosRecordEvent = getString("var2", "");
                String var3_aiolosRecordEvent = getString("var3", "");
                // Same chain as aiolosStartEvent with record codes: 14 gives recordEvent(var1)
                // (key 114), 15 gives recordEvent(var1, var2) (key 215), and 11 gives the
                // three-string recordEvent (key 311).
                if (TextUtils.isEmpty(var1_aiolosRecordEvent) || TextUtils.isEmpty(var2_aiolosRecordEvent) || TextUtils.isEmpty(var3_aiolosRecordEvent)) {
                    if (TextUtils.isEmpty(var1_aiolosRecordEvent) || TextUtils.isEmpty(var2_aiolosRecordEvent)) {
                        if (TextUtils.isEmpty(var1_aiolosRecordEvent)) {
                            request.response = BBRouteConstant.paramError();
                        } else {
                            KidsThreadUtil.executeOnIpcThread(new SingleArgTask(var1_aiolosRecordEvent, 14));
                            request.response = BBRouteConstant.success();
                        }
                    } else {
                        KidsThreadUtil.executeOnIpcThread(new PairArgTask(var1_aiolosRecordEvent, var2_aiolosRecordEvent, 15));
                        request.response = BBRouteConstant.success();
                    }
                    return;
                }
                KidsThreadUtil.executeOnIpcThread(new TripleArgTask(var1_aiolosRecordEvent, var2_aiolosRecordEvent, var3_aiolosRecordEvent, 11));
                request.response = BBRouteConstant.success();
                return;
            case "aiolosStartTrackMap":
                String var1_aiolosStartTrackMap = getString("var1", "");
                String var2_json_aiolosStartTrackMap = getString("json", "");
                // Unlike the cases above, this calls AiolosHelper directly on the handling thread.
                // var1 and json are required, and var2 is optional.
                if (TextUtils.isEmpty(var1_aiolosStartTrackMap) || TextUtils.isEmpty(var2_json_aiolosStartTrackMap)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }
                String exVar_aiolosStartTrackMap = getString("var2", "");
                if (TextUtils.isEmpty(exVar_aiolosStartTrackMap)) {
                    AiolosHelper.startTrackMap(var1_aiolosStartTrackMap, var2_json_aiolosStartTrackMap);
                } else {
                    // When var2 is given it goes between var1 and json, so json is always the last
                    // argument.
                    AiolosHelper.startTrackMap(var1_aiolosStartTrackMap, exVar_aiolosStartTrackMap, var2_json_aiolosStartTrackMap);
                }
                request.response = BBRouteConstant.success();
                return;
            case "requestAbTest":
                String testKey_requestAbTest = getString("testKey", "");
                String testVar_requestAbTest = getString("testVar", "");
                // Both testKey and testVar must be non-empty; the request is made directly and the
                // answer is success, not the test result.
                if (TextUtils.isEmpty(testKey_requestAbTest) || TextUtils.isEmpty(testVar_requestAbTest)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    AiolosHelper.requestABTest(testKey_requestAbTest, testVar_requestAbTest);
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "requestAbTestNew":
                String testKey_requestAbTestNew = getString("testKey", "");
                String testVar_requestAbTestNew = getString("testVar", "");
                if (TextUtils.isEmpty(testKey_requestAbTestNew) || TextUtils.isEmpty(testVar_requestAbTestNew)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    AiolosHelper.requestABTestNew(testKey_requestAbTestNew, testVar_requestAbTestNew);
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "getAbTestType":
                String testKey_getAbTestType = getString("testKey", "");
                String testVar_getAbTestType = getString("testVar", "");
                if (TextUtils.isEmpty(testKey_getAbTestType) || TextUtils.isEmpty(testVar_getAbTestType)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    // The response is the GsonUtils JSON of the helper's string result, set
                    // through setStringResult instead of success().
                    setStringResult(AiolosHelper.getABTestResult(testKey_getAbTestType, testVar_getAbTestType));
                    return;
                }
            case "getAbTestTypeNew":
                String testKey_getAbTestTypeNew = getString("testKey", "");
                String testVar_getAbTestTypeNew = getString("testVar", "");
                if (TextUtils.isEmpty(testKey_getAbTestTypeNew) || TextUtils.isEmpty(testVar_getAbTestTypeNew)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    setStringResult(AiolosHelper.getABTestResultNew(testKey_getAbTestTypeNew, testVar_getAbTestTypeNew));
                    return;
                }
            case "aiolosSetTag":
                String key_aiolosSetTag = getString("key", "");
                String value_aiolosSetTag = getString("value", "");
                // Both key and value must be non-empty before the tag is set.
                if (TextUtils.isEmpty(key_aiolosSetTag) || TextUtils.isEmpty(value_aiolosSetTag)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    AiolosHelper.setTag(key_aiolosSetTag, value_aiolosSetTag);
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "getAiolosOaid":
                // No parameters are read; the OAID string is returned through setStringResult.
                setStringResult(AiolosHelper.getOaid());
                return;
            /**
             * UMENG .
             */
            case "umengEventValue":
                String id_umengEventValue = getString("id", "");
                // id is the one required parameter: an empty id is a parameter error, and any
                // other id gets success.
                if (TextUtils.isEmpty(id_umengEventValue)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengEventValueWithAge":
                String id_umengEventValueWithAge = getString("id", "");
                String value_umengEventValueWithAge = getString("value", "");
                // Both id and value are required.
                if (TextUtils.isEmpty(id_umengEventValueWithAge) || TextUtils.isEmpty(value_umengEventValueWithAge)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengEventValueWithMap":
                String id_umengEventValueWithMap = getString("id", "");
                String key_umengEventValueWithMap = getString("key", "");
                String value_umengEventValueWithMap = getString("value", "");
                // All three of id, key and value must be non-empty.
                if (TextUtils.isEmpty(id_umengEventValueWithMap) || TextUtils.isEmpty(key_umengEventValueWithMap) || TextUtils.isEmpty(value_umengEventValueWithMap)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengEventValueWithJson":
                String id_umengEventValueWithJson = getString("id", "");
                String json_umengEventValueWithJson = getString("json", "");
                // json is checked only for being non-empty; it is not parsed here, so its content
                // doesn't affect the answer.
                if (TextUtils.isEmpty(id_umengEventValueWithJson) || TextUtils.isEmpty(json_umengEventValueWithJson)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengBeginPage":
                String page_umengBeginPage = getString("pageName", "");
                // pageName is required.
                if (TextUtils.isEmpty(page_umengBeginPage)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengEndPage":
                String page_umengEndPage = getString("pageName", "");
                // pageName is required here as well.
                if (TextUtils.isEmpty(page_umengEndPage)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengSendEvent":
                String eventName_umengSendEvent = getString("eventName", "");
                String desc_umengSendEvent = getString("desc", "");
                // Only eventName is required; desc may be empty.
                if (TextUtils.isEmpty(eventName_umengSendEvent)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengSendEventWithMap":
                String eventName_umengSendEventWithMap = getString("eventName", "");
                String key_umengSendEventWithMap = getString("key", "");
                String value_umengSendEventWithMap = getString("value", "");
                // eventName, key and value are all required.
                if (TextUtils.isEmpty(eventName_umengSendEventWithMap) || TextUtils.isEmpty(key_umengSendEventWithMap) || TextUtils.isEmpty(value_umengSendEventWithMap)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengOnEventBegin":
                String eventName_umengOnEventBegin = getString("eventName", "");
                String key_umengOnEventBegin = getString("key", "");
                String value_umengOnEventBegin = getString("value", "");
                // eventName, key and value are all required.
                if (TextUtils.isEmpty(eventName_umengOnEventBegin) || TextUtils.isEmpty(key_umengOnEventBegin) || TextUtils.isEmpty(value_umengOnEventBegin)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "umengOnEventEnd":
                String eventName_umengOnEventEnd = getString("eventName", "");
                String key_umengOnEventEnd = getString("key", "");
                String value_umengOnEventEnd = getString("value", "");
                // eventName, key and value are all required.
                if (TextUtils.isEmpty(eventName_umengOnEventEnd) || TextUtils.isEmpty(key_umengOnEventEnd) || TextUtils.isEmpty(value_umengOnEventEnd)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            /**
             * ACTION .
             */
            case "caughtLuaError":
                String caughtLuaError = getString("error", "");
                // The error text must be non-empty.
                if (TextUtils.isEmpty(caughtLuaError)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "caughtu3dError":
                String caughtu3dError = getString("error", "");
                // The error text must be non-empty.
                if (TextUtils.isEmpty(caughtu3dError)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                } else {
                    request.response = BBRouteConstant.success();
                    return;
                }
            case "viewActivating":
                // Answers success without reading any parameter.
                request.response = BBRouteConstant.success();
                return;
            case "cppCrashPath":
                String screenName_cppCrashPath = getString("screenName", "");
                String spriteName_cppCrashPath = getString("spriteName", "");
                // screenName is required and spriteName is optional: an empty spriteName still
                // gets success, and an empty screenName gets a parameter error.
                if (TextUtils.isEmpty(screenName_cppCrashPath) || TextUtils.isEmpty(spriteName_cppCrashPath)) {
                    if (TextUtils.isEmpty(screenName_cppCrashPath)) {
                        request.response = BBRouteConstant.paramError();
                    } else {
                        request.response = BBRouteConstant.success();
                    }
                    return;
                }
                request.response = BBRouteConstant.success();
                return;
            case "sharjahRecordEvent":
                //获取数据
                String eventName = getString("eventName", "");
                String sectionCode = getString("sectionCode", "");
                String pageCode = getString("pageCode", "");
                String areaCode = getString("areaCode", "");

                // getLong gives 0 when the key is absent or params are null, so both times default
                // to 0.
                long playTime = getLong("playTime");
                long createTime = getLong("createTime");

                String customMapStr = getString("customMap", "");
                String source = getString("source", "");
                // The anonymous TypeToken subclass keeps the Map<String, String> type argument at
                // runtime, so the customMap JSON is read as a string-to-string map.
                Type typeOfT = new TypeToken<Map<String, String>>() {
                }.getType();
                //map
                Map<String, String> common = (Map<String, String>) KidsGsonUtil.fromJsonType(customMapStr, typeOfT);
                // A null parse result is swapped for an empty map, so the bean and the report
                // below always receive a map.
                if (common == null) {
                    common = new HashMap<>();
                }

                //过滤以及填充数据
                SharjahDataBean sharjahBean = new SharjahDataBean();
                sharjahBean.setEventName(eventName);
                sharjahBean.setAreaCode(areaCode);
                sharjahBean.setPageCode(pageCode);
                sharjahBean.setSectionCode(sectionCode);
                sharjahBean.setSourceData(source);
                sharjahBean.setCreateTime(createTime);
                sharjahBean.setPlayTime(playTime);
                sharjahBean.setCustomMap(common);
                // SharjahDataBean.isErrorParam decides which field values make the event invalid;
                // on error nothing is reported.
                if (sharjahBean.isErrorParam()) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                //上报
                PagePathDataEntry entry = new PagePathDataEntry();
                entry.setAreaCode(sharjahBean.getAreaCode());
                entry.setPageCode(sharjahBean.getPageCode());
                entry.setSectionCode(sharjahBean.getSectionCode());
                // playTime / 1000 is long integer division followed by a cast to int, so the
                // remainder is dropped: 2500 becomes 2 and 999 becomes 0. createTime is passed
                // unchanged and the parsed map goes along as custom fields. source is set on the
                // bean but is not passed here.
                EventAssistHelper.customEventsReportWithTime(eventName, entry, null, false, createTime, (int) (playTime / 1000), common);
                request.response = BBRouteConstant.success();
                return;
        }
    }


}
