/*
 * Routes action requests from the engine layer to platform handlers. dispatch parses a JSON string
 * into a CommonAction and looks up a handler keyed by the action name in a shared concurrent map.
 * It falls back to a single default handler when no keyed handler exists or the keyed one returns
 * null. Handlers are registered and removed through static methods, so the registry is shared
 * across the whole process.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引擎层应当使用 该类 作为约定的标准化接口，提供底层支持
 *
 */

public class CommonActionHelper {

    /**
     * Keyed by action name: dispatch uses the parsed "action" value as the lookup key, so the
     * module passed to setCommonActionHandler must equal that value.
     */
    private static Map<String, ICommonActionHandler> commonActionHandlerMap = new ConcurrentHashMap<>();


    /**
     * 引擎层关于EngineCallback.commonCallback()的统一接口格式
     */
    public static class CommonAction {
        String action;
        String params;
        String callbackName;

        /**
         * Empty or malformed input leaves all three fields null, which makes available() return
         * false; a missing key gives an empty string through optString.
         */
        public CommonAction(String actionStr) {
            if (TextUtils.isEmpty(actionStr)) {
                return;
            }
            try {
                JSONObject actionJson = new JSONObject(actionStr);
                action = actionJson.optString("action");
                params = actionJson.optString("params");
                callbackName = actionJson.optString("callbackName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public boolean available() {
            return !TextUtils.isEmpty(action);
        }
    }

    public static void removeCommonActionHandler(String module) {
        if (commonActionHandlerMap != null) {
            commonActionHandlerMap.remove(module);
        }
    }

    /**
     * 根据实际需求进行添加或删除
     *
     * @param module               相应的回调key值
     * @param commonActionHandler
     */
    public static void setCommonActionHandler(String module, ICommonActionHandler commonActionHandler) {
        if (commonActionHandlerMap == null) {
            commonActionHandlerMap = new ConcurrentHashMap<>();
        }
        commonActionHandlerMap.put(module, commonActionHandler);
    }

    public static void setCommonActionHandler(ICommonActionHandler commonActionHandler) {
        CommonActionHelper.mCommonActionHandler = commonActionHandler;
    }

    /**
     * 当引擎层需要给平台层进行回调时使用规定的接口
     *
     * @param params 需要传递的参数体
     * @return 回调字符串结果
     */
    public static String dispatch(String params) {
        CommonAction commonAction = new CommonAction(params);
        String result = null;
        // An unavailable action skips the keyed lookup but still reaches the default handler
        // below, with null fields.
        if (commonAction.available() && commonActionHandlerMap != null) {
            ICommonActionHandler commonActionHandler = commonActionHandlerMap.get(commonAction.action);
            if (commonActionHandler != null) {
                result = commonActionHandler.action(commonAction.action, commonAction.params, commonAction.callbackName);
            }
        }
        //如果没被处理，则执行默认的
        if (result == null) {
            // A keyed handler that returns null also falls through to this point; if no default
            // handler is set, the result is an empty string.
            result = dispatchCommonAction(commonAction);
        }
        return result;
    }

    private static ICommonActionHandler mCommonActionHandler;
    private static String dispatchCommonAction(CommonAction commonAction) {
        if (mCommonActionHandler == null) {
            return "";
        }
        if(commonAction==null){
            return mCommonActionHandler.action(null,null,null);
        }else{
            return mCommonActionHandler.action(
                    commonAction.action,
                    commonAction.params,
                    commonAction.callbackName
            );
        }

    }


}
