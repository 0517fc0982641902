/*
 * Turns analytics route calls from the page into calls on the Aiolos analytics proxies, after
 * checking the JSON parameters read through BaseRouteHandler. setRequest stores the request
 * through the superclass first, then switches on request.api to one private handler. Each handler
 * reads its parameters with getString and default "", then answers RouteResponses.paramError()
 * when a required value is empty, or success() or a string result otherwise. The umeng-prefixed
 * handlers only validate and answer. The Aiolos handlers pick an overload of AiolosSingleThread or
 * AiolosAnalysisManager by how many optional parameters are present.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import app.route.RouteUrl;
import app.route.RouteResponses;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

public class AnalysisRouteHandler extends BaseRouteHandler {
    
    public AnalysisRouteHandler(String moduleName) {
        super(moduleName);
    }
    
    /**
     * Joins the two parts with an underscore, e.g. module "home" and key "click" give
     * "home_click".
     */
    private String joinKey(String module, String key) {
        return module + "_" + key;
    }
    
    /**
     * 友盟事件
     * umengBeginPage(pageName:String)
     */
    private void beginPage() {
        // Only pageName is required; an empty or missing value answers paramError, and anything
        // else answers success.
        String umengKey = getString("pageName", "");
        if (TextUtils.isEmpty(umengKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengEndPage(pageName:String)
     */
    private void endPage() {
        String umengKey = getString("pageName", "");
        if (TextUtils.isEmpty(umengKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengOnEventBegin(eventName:String,key:String,value:String)
     */
    private void onEventBegin() {
        // All three of eventName, key and value must be non-empty; a single missing value is
        // enough for paramError.
        String eventName = getString("eventName", "");
        String module = getString("key", "");
        String umengKey = getString("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(module) || TextUtils.isEmpty(umengKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengOnEventEnd(eventName:String,key:String,value:String)
     */
    private void onEventEnd() {
        String eventName = getString("eventName", "");
        String module = getString("key", "");
        String umengKey = getString("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(module) || TextUtils.isEmpty(umengKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengSendEvent(eventName:String,descript:String):void
     */
    private void sendEvent() {
        // Only eventName is required; desc may be empty and the answer is still success.
        String eventName = getString("eventName", "");
        String descript = getString("desc", "");
        if (TextUtils.isEmpty(eventName)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengSendEventWithMap(eventName:String,key:String,value:String):void
     */
    private void sendEventWithMap() {
        String eventName = getString("eventName", "");
        String module = getString("key", "");
        String umengKey = getString("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(module) || TextUtils.isEmpty(umengKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengEventValue(id:String)
     */
    private void eventValue() {
        // Reads the event id under the key "id", whereas the umeng event calls above use
        // "eventName".
        String umengKey = getString("id", "");
        if (TextUtils.isEmpty(umengKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengEventValueWithMap(id:String,key:String,value:String)
     */
    private void eventValueWithMap() {
        String umengKey = getString("id", "");
        String module = getString("key", "");
        String value = getString("value", "");
        if (TextUtils.isEmpty(umengKey) || TextUtils.isEmpty(module) || TextUtils.isEmpty(value)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengEventValueWithJson(id:String,json:String):void
     */
    private void eventValueWithJson() {
        // The json text is checked only for being non-empty and is never parsed here.
        String umengKey = getString("id", "");
        String jsonInfo = getString("json", "");
        if (TextUtils.isEmpty(umengKey) || TextUtils.isEmpty(jsonInfo)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 友盟事件
     * umengEventValueWithAge(id:String,value:String):void
     */
    private void eventValueWithAge() {
        // value is checked only for being non-empty; it is not converted to a number.
        String umengKey = getString("id", "");
        String counts = getString("value", "");
        if (TextUtils.isEmpty(umengKey) || TextUtils.isEmpty(counts)) {
            setResponse(RouteResponses.paramError());
        } else {
            setResponse(RouteResponses.success());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * aiolosRecordEvent(id:String)
     */
    private void recordEvent() {
        // Chooses the overload by which parameters are present. With var1 "e1", var2 "p" and var3
        // "v" the three-argument call is made. With var3 empty, recordEvent("e1","p") is called.
        // With only var1 set, recordEvent("e1") is called. If var2 is empty, var3 is ignored even
        // when it is set, and an empty var1 always answers paramError.
        String id = getString("var1", "");
        String paramName = getString("var2", "");
        String paramValue = getString("var3", "");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            AiolosSingleThread.recordEvent(id, paramName, paramValue);
            setResponse(RouteResponses.success());
        } else if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(paramName)) {
            AiolosSingleThread.recordEvent(id, paramName);
            setResponse(RouteResponses.success());
        } else if (!TextUtils.isEmpty(id)) {
            AiolosSingleThread.recordEvent(id);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * aiolosStartEvent(id:String)
     */
    private void startEvent() {
        // Same ladder of var1, var2 and var3 as recordEvent, ending in the matching
        // AiolosSingleThread.startEvent overload.
        String id = getString("var1", "");
        String paramName = getString("var2", "");
        String paramValue = getString("var3", "");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            AiolosSingleThread.startEvent(id, paramName, paramValue);
            setResponse(RouteResponses.success());
        } else if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(paramName)) {
            AiolosSingleThread.startEvent(id, paramName);
            setResponse(RouteResponses.success());
        } else if (!TextUtils.isEmpty(id)) {
            AiolosSingleThread.startEvent(id);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * aiolosEndEvent(id:String)
     */
    private void endEvent() {
        // Only var1 is read, and it must be non-empty.
        String id = getString("var1", "");
        if (!TextUtils.isEmpty(id)) {
            AiolosSingleThread.endEvent(id);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * viewActivating(screenName:String,id:String)
     */
    private void viewActivating() {
        // screenName is required and spriteName is optional. Both present give the two-argument
        // call, screenName alone gives the one-argument call, and a spriteName without a
        // screenName answers paramError.
        String screenName = getString("screenName", "");
        String id = getString("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(id)) {
            AiolosSingleThread.viewActivating(screenName, id);
            setResponse(RouteResponses.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosSingleThread.viewActivating(screenName);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 仅校验参数
     * cppCrashPath(screenName:String,spriteName:String)
     */
    private void checkViewActivating() {
        // Runs the same checks as viewActivating but records nothing. Both success branches answer
        // the same way, so the only failure is an empty screenName.
        String screenName = getString("screenName", "");
        String id = getString("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(id)) {
            setResponse(RouteResponses.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * aiolosSetTag(key:String, value:String)
     */
    private void setTag() {
        String key = getString("key", "");
        String value = getString("value", "");
        // key and value must both be non-empty before the tag is set on the AiolosAnalysisManager
        // singleton.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalysisManager.getInstance().setTag(key, value);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * requestAbTestNew(testKey:String, testVar:String)
     */
    private void requestAbTestNew() {
        String testKey = getString("testKey", "");
        String testVar = getString("testVar", "");
        // testKey and testVar must both be non-empty; the request is then handed to
        // requestABTestNew and answered with success right away.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalysisManager.getInstance().requestABTestNew(testKey, testVar);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * getAbTestTypeNew(testKey:String, testVar:String):String
     */
    private void getAbTestTypeNew() {
        String testKey = getString("testKey", "");
        String testVar = getString("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // Replies with the lookup result as a JSON string through sendString, rather than with
            // success().
            sendString(AiolosAnalysisManager.getInstance().getABTestResultNew(testKey, testVar));
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 艾奥洛斯事件
     * requestAbTest(testKey:String, testVar:String)
     */
    private void requestAbTest() {
        String testKey = getString("testKey", "");
        String testVar = getString("testVar", "");
        // Same check as requestAbTestNew, but calls requestABTest instead of requestABTestNew.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalysisManager.getInstance().requestABTest(testKey, testVar);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * aiolos AB分流，根据testKey，获取testKey的分流值
     * getAbTestType(testKey:String, testVar:String):String
     */
    private void getAbTestType() {
        String testKey = getString("testKey", "");
        String testVar = getString("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // Same as getAbTestTypeNew, but reads the result through getABTestResult.
            sendString(AiolosAnalysisManager.getInstance().getABTestResult(testKey, testVar));
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 统计Lua层异常
     * caughtLuaError(error:String)
     */
    private void recordLuaError() {
        String errorStr = getString("error", "");
        // The error text is only checked for being non-empty and is not passed on. What is
        // recorded is a fixed event id with the label "lua", the same id recordU3dError uses with
        // "u3d".
        if (!TextUtils.isEmpty(errorStr)) {
            AiolosSingleThread.recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 统计u3d层异常
     * caughtu3dError(error:String)
     */
    private void recordU3dError() {
        String errorStr = getString("error", "");
        if (!TextUtils.isEmpty(errorStr)) {
            AiolosSingleThread.recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 获取oaid
     * getAiolosOaid():String
     */
    private void getOaid() {
        // Takes no parameters; the value from getOaid is sent as a string reply.
        sendString(AiolosAnalysisManager.getInstance().getOaid());
    }
    
    
    @Override
    public void setRequest(RouteUrl request) {
        // super.setRequest must run before the switch, because every handler reads the stored
        // request through getString.
        super.setRequest(request);
        // An api that matches no case sets no response.
        switch (request.api) {
            //Lua异常日志处理
            case "caughtLuaError":
                recordLuaError();
                break;
            case "caughtu3dError":
                recordU3dError();
                break;
            //友盟事件
            case "umengBeginPage":
                beginPage();
                break;
            case "umengEndPage":
                endPage();
                break;
            case "umengOnEventBegin":
                onEventBegin();
                break;
            case "umengOnEventEnd":
                onEventEnd();
                break;
            case "umengSendEvent":
                sendEvent();
                break;
            case "umengSendEventWithMap":
                sendEventWithMap();
                break;
            case "umengEventValue":
                eventValue();
                break;
            case "umengEventValueWithMap":
                eventValueWithMap();
                break;
            case "umengEventValueWithJson":
                eventValueWithJson();
                break;
            case "umengEventValueWithAge":
                eventValueWithAge();
                break;
            //艾奥洛斯事件
            case "aiolosStartEvent":
                startEvent();
                break;
            case "aiolosEndEvent":
                endEvent();
                break;
            case "aiolosRecordEvent":
                recordEvent();
                break;
            case "viewActivating":
                viewActivating();
                break;
            case "aiolosSetTag":
                setTag();
                break;
            case "requestAbTest":
                requestAbTest();
                break;
            case "getAbTestType":
                getAbTestType();
                break;
            case "requestAbTestNew":
                requestAbTestNew();
                break;
            case "getAbTestTypeNew":
                getAbTestTypeNew();
                break;
            case "aiolosStartTrackMap":
                startTrackMap();
                break;
            case "getAiolosOaid":
                getOaid();
                break;
            // cppCrashPath only runs the parameter check it shares with viewActivating.
            case "cppCrashPath":
                checkViewActivating();
                break;
        }
    }
    
    private void startTrackMap() {
        // var1 and json are required.
        String eventId = getStringOrEmpty("var1");
        String json = getStringOrEmpty("json");
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(json)) {
            setResponse(RouteResponses.paramError());
        } else {
            String tag = getStringOrEmpty("var2");
            // The optional var2 tag chooses the overload; with a tag, the arguments go in the
            // order eventId, tag, json.
            if (TextUtils.isEmpty(tag)) {
                AiolosAnalysisManager.getInstance().startTrackMap(eventId, json);
            } else {
                AiolosAnalysisManager.getInstance().startTrackMap(eventId, tag, json);
            }
            setResponse(RouteResponses.success());
        }
    }
}
