/*
 * Holds a static registry of route handlers keyed by classify then action name, and runs requests
 * against it. Callers build a BBRouteRequest with create, then openProtocol or start validates it,
 * execute picks a path (the IPC-marked entry point or a direct call) and executeImpl applies the
 * global interceptor, then the per-classify interceptor, then the registered BBRouteFunction.
 * Every outcome is a BBRouteResponse with a status code, and openProtocol turns it into a JSON
 * string. The tables, interceptors and callback are process-wide static state, so registration
 * must happen before matching requests arrive.
 */
package com.ralbetec.jalnoren.base.route;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.HashCombiner;
import unnamed.ClickSoundPlayer;
import unnamed.PopupKeys;

/**
 * BBRoute路由主流程
 */
public class BBRoute {

    public static final String TAG = "BBRoute";

    /**
     * 路由协议数据结构（通过协议使用）
     * 规则：Map< 类别标识, Map< 路由接口, BBRouteFunction> >
     */
    private static final Map<String, Map<String, BBRouteFunction>> routeTables = new HashMap<>();

    /**
     * 注册的路由协议
     */
    private static List<String> routeProtocol = new ArrayList<>();

    /**
     * Action ids that execute sends through executeIPC when not running in the main process.
     */
    private static List<String> ipcActions = new ArrayList<>();

    /**
     * Subset of the IPC action ids that run on executorService instead of the calling thread.
     */
    private static List<String> asyncIpcActions = new ArrayList<>();

    private static BBRouteCallback mRouteCallback;
    /**
     * Counter that only numbers requests in start so the start and finish debug logs can be
     * paired.
     */
    private static int ROUTE_INDEX = 0;
    public static final int REQUEST_SUCCESS = 1;
    public static final int REQUEST_FINAL = 0;
    public static final int REQUEST_UNDEFINE = 404;
    public static final int REQUEST_PARAM_ERROR = 2;
    public static final int REQUEST_FORMAT_ERROR = 3;

    private static BBRouteInterceptor mBBRouteInterceptor;
    private static final Map<String, BBRouteInterceptor> classifyInterceptor = new HashMap<>();
    private static final ExecutorService executorService = ThreadUtil.createPool(-1,
            5, TAG);

    /**
     * Registers a handler for classify/api, creating the inner map on first use; a second
     * registration for the same pair replaces the first, with a warning printed only in debug
     * builds.
     */
    public static void addAction(String classify, String api, BBRouteFunction executor) {

        if (!routeTables.containsKey(classify)) {
            synchronized (routeTables) {
                if (!routeTables.containsKey(classify)) {
                    routeTables.put(classify, new HashMap<String, BBRouteFunction>());
                }
            }
        }

        Map<String, BBRouteFunction> actionMap = routeTables.get(classify);
        if (BBHelper.isDebug() && actionMap.containsKey(api)) {
            System.out.println(HashCombiner.builderOf("[WARNING] Duplicate action '", api, "' in classify '", classify,
                    "'. Overwriting existing action with method from class: ").append(executor.getClass().getName())
                    .toString());
        }
        actionMap.put(api, executor);
    }

    /**
     * Registers the handler in routeTables like addAction, and also records the action id so
     * execute treats it as an IPC action; with async true the id is added to both lists. Existing
     * ids are not added twice.
     */
    public static void addIPCAction(String classify, String api, BBRouteFunction executor, boolean async) {
        String actionId = ClickSoundPlayer.concat(classify, "/", api);
        if (async) {
            if (!asyncIpcActions.contains(actionId)) {
                asyncIpcActions.add(actionId);
            }
        }
        if (!ipcActions.contains(actionId)) {
            ipcActions.add(actionId);
        }
        addAction(classify, api, executor);
    }

    public static void addIPCAction(String classify, String api, BBRouteFunction executor) {
        addIPCAction(classify, api, executor, false);
    }

    /**
     * 创建路由请求
     */
    public static BBRouteRequest create(int platform) {
        return create(platform, null);
    }

    /**
     * 创建路由请求
     *
     * @param url 路由的url
     */
    public static BBRouteRequest create(int platform, String url) {
        return new BBRouteRequest(platform, url);
    }

    /**
     * 执行路由
     */
    public static BBRouteResponse execute(final BBRouteRequest request) {
        // The lookup key is "classify/actionName", for example "user/info".
        String actionId = request.getClassify() + "/" + request.getActionName();
        // The IPC path is taken only outside the main process and only for ids registered through
        // addIPCAction; everything else runs directly.
        if (!BBHelper.isMainProcess() && ipcActions.contains(actionId)) {
            if (asyncIpcActions.contains(actionId)) {
                // Async IPC work is handed to the pool and the caller gets an immediate empty
                // success, so the handler's real response is discarded.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        executeIPC(request);
                    }
                });
                return getRequestSuccess();
            } else {
                return executeIPC(request);
            }
        } else {
            return executeImpl(request);
        }
    }

    @IPCAnnotation
    public static BBRouteResponse executeIPC(BBRouteRequest request) {
        return executeImpl(request);
    }

    private static BBRouteResponse executeImpl(BBRouteRequest request) {
        // 执行拦截器
        BBRouteInterceptor routeInterceptor = mBBRouteInterceptor;
        BBRouteResponse response = null;
        if (routeInterceptor != null) {
            response = routeInterceptor.execute(request);
        }

        // A non-null interceptor response short-circuits routing; the per-classify interceptor and
        // the handler are never reached.
        if (response != null) {
            LogUtil.printBorder().d(TAG, request.getClassify() + "/" + request.getActionName() + " 路由被公共拦截器拦截！！！");
            return response;
        }

        // 执行分类拦截器
        routeInterceptor = classifyInterceptor.get(request.getClassify());
        if (routeInterceptor != null) {
            response = routeInterceptor.execute(request);
            if (response != null) {
                LogUtil.printBorder().d(TAG, request.getClassify() + "/" + request.getActionName() + " 路由被分类拦截器拦截！！！ ");
                return response;
            }
        }

        // No handler for the pair gives status 404; a handler returning null is turned into an
        // empty success.
        BBRouteFunction action = getAction(request.getClassify(), request.getActionName());
        if (action != null) {
            response = action.execute(request);
        } else {
            response = getRequestUnDefine();
        }
        if (response == null) {
            response = getRequestSuccess("");
        }
        return response;
    }

    /**
     * Returns null when either the classify or the api is unregistered.
     */
    private static BBRouteFunction getAction(String classify, String api) {
        Map<String, BBRouteFunction> routeMap;
        routeMap = routeTables.get(classify);
        if (routeMap == null) {
            return null;
        }
        return routeMap.get(api);
    }

    /**
     * Wraps an already-serialized JSON string as a success; null becomes empty data.
     */
    public static BBRouteResponse getJsonResult(String json) {
        if (json == null) {
            return new BBRouteResponse(REQUEST_SUCCESS, "", "调用成功:");
        }
        return new BBRouteResponse(REQUEST_SUCCESS, json, "调用成功:");
    }

    /**
     * 获取protocol字符串
     */
    public static String getProtocol() {
        if (routeProtocol != null && !routeProtocol.isEmpty()) {
            return routeProtocol.get(0);
        }
        return "jalnoren://";
    }


    public static BBRouteResponse getRequestFailed(String errorMsg) {
        return new BBRouteResponse(REQUEST_FINAL, "", ClickSoundPlayer.combine("调用失败:", errorMsg));
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(REQUEST_FORMAT_ERROR, "", "链接解析异常:");
    }

    public static BBRouteResponse getRequestFormatError(String type) {
        return new BBRouteResponse(REQUEST_FORMAT_ERROR, "", ClickSoundPlayer.combine("链接解析异常:", type));
    }

    public static BBRouteResponse getRequestParamError(String type) {
        return new BBRouteResponse(REQUEST_PARAM_ERROR, "", ClickSoundPlayer.combine("参数异常:", type));
    }

    public static BBRouteResponse getRequestSuccess() {
        return getRequestSuccess("");
    }

    /**
     * Non-string data is serialized to JSON with JsonUtil; String data is stored as is, so a
     * string is not quoted again.
     */
    public static BBRouteResponse getRequestSuccess(Object data) {
        return getRequestSuccess(data, "");
    }

    public static BBRouteResponse getRequestSuccess(Object data, String message) {
        if (message == null) {
            message = "";
        }
        if (data == null) {
            return new BBRouteResponse(REQUEST_SUCCESS, "", "调用成功:".concat(message));
        } else if (data instanceof String) {
            return new BBRouteResponse(REQUEST_SUCCESS, (String) data, "调用成功:".concat(message));
        } else {
            return new BBRouteResponse(REQUEST_SUCCESS, JsonUtil.toJson(data), "调用成功:".concat(message));
        }
    }

    public static BBRouteResponse getRequestUnDefine() {
        return new BBRouteResponse(REQUEST_UNDEFINE, "", "接口未实现");
    }

    /**
     * Copies only the outer map; the inner per-classify maps are the live ones.
     */
    public static Map<String, Map<String, BBRouteFunction>> getRouteMap() {
        return new HashMap<>(routeTables);
    }

    /**
     * 判断是否是BB路由
     */
    public static boolean isBBRoute(String url) {
        if (TextUtils.isEmpty(url)) return false;

        boolean isRoute = false;
        if (url.startsWith("jalnoren://") || url.startsWith("bbs://")) {
            return true;
        }
        if (routeProtocol != null && !routeProtocol.isEmpty()) {
            for (String item : routeProtocol) {
                if (url.startsWith(item)) {
                    return true;
                }
            }
        }
        return isRoute;
    }

    /**
     * 根据路由协议，打开路由
     * url 格式为 jalnoren://{classify}/{api}?params=
     */
    public static String openProtocol(BBRouteRequest request) {

        // Callback failures are caught and printed so a faulty observer cannot stop the route from
        // running or returning.
        if (mRouteCallback != null) {
            try {
                mRouteCallback.onRouteRequest(request);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        BBRouteResponse response = start(request);
        if (response == null) {
            response = getRequestUnDefine();
        }
        // The caller receives the response serialized as JSON text, not the response object.
        String result = response.format();
        if (mRouteCallback != null) {
            try {
                mRouteCallback.onRouteResponse(request, result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 根据路由协议，打开路由
     * url 格式为 jalnoren://{classify}/{api}?params=
     *
     * @param url  路由的url
     */
    public static String openProtocol(int platform, String url) {
        // Goes through the request's openProtocol, which calls back into
        // openProtocol(BBRouteRequest).
        BBRouteRequest request = create(platform, url);
        return request.openProtocol();
    }

    public static void setRouteCallback(BBRouteCallback mRouteCallback) {
        BBRoute.mRouteCallback = mRouteCallback;
    }

    /**
     * Only one global interceptor is kept; setting a new one replaces the old, and null removes
     * it.
     */
    public static void setRouteInterceptor(BBRouteInterceptor interceptor) {
        mBBRouteInterceptor = interceptor;
    }

    public static void setRouteInterceptor(String classify, BBRouteInterceptor interceptor) {
        classifyInterceptor.put(classify, interceptor);
    }

    public static BBRouteResponse start(BBRouteRequest request) {
        BBRouteResponse response;
        // getUrl returns null when classify or action name is empty, so an unparsed or incomplete
        // request fails here; it also calls refreshParams, writing any addParam changes into
        // params before the handler runs.
        if ((request == null) || (TextUtils.isEmpty(request.getUrl()))) {
            return getRequestFormatError("url 空");
        }

        int index = ++ROUTE_INDEX;
        if (TextUtils.isEmpty(request.getClassify())) {
            response = getRequestFormatError("无法解析分类");
        } else {
            try {
                if (BBHelper.isDebug()) {
                    LogUtil.printBorder().d(TAG, "开始处理路由:" + index, "Platform:" + request.getPlatform(),
                            "Classify:" + request.getClassify(), "Interface:" + request.getActionName(),
                            "Params:" + request.getParams());
                }
                response = execute(request);
            } catch (Throwable e) { //避免执行过程中引起的奔溃
                response = getRequestFailed(e.getMessage());
            }
        }

        if (BBHelper.isDebug()) {
            LogUtil.json(TAG, "路由处理完成:" + index, response.format());
        }
        return response;
    }

}
