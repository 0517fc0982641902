package com.ralbetec.jalnoren.base.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * BBRoute的路由请求解析格式
 */
@Keep
public class BBRouteRequest implements IParamInterface {

    // 协议
    private String protocol = "";

    // 分类
    private String classify = "";

    // 接口名称
    private String actionName = "";

    // 参数
    private String params = "";

    /**
     * Raw parameter text as last passed to analysisParam, before any decoding; only updated for
     * input of two or more characters.
     */
    private String originalParam = "";

    // 平台
    private int platform;

    // 进程名
    private String processName = BBHelper.getProcessName();

    /**
     * Lazily filled parse of params; addParam and the getters work on this object, not on the
     * params string.
     */
    private JsonObject parameJsonObject;
    private String errorMsg;


    /**
     * An empty url leaves classify, action name and params as empty strings.
     */
    public BBRouteRequest(int platform, String url) {
        this.platform = platform;
        if (!TextUtils.isEmpty(url)) {
            analysisUrl(url);
        }
    }

    /**
     * 构造函数
     */
    public BBRouteRequest(int platform, String classify, String actionName, String params) {
        this.platform = platform;
        setClassify(classify);
        setActionName(actionName);
        setParams(params);
    }


    /**
     * 解析参数
     * json参数：  {"a":1,"b":1}
     * 普通参数：  a=1&b=1
     */
    private String analysisParam(String originalParam) {
        // Input of one character or less gives null params. Text starting with "{" is kept as
        // JSON. Otherwise it is URL-decoded; if the result is still not JSON the original text is
        // read as a query string with each value decoded on its own, for example "a=1&b=2"
        // becomes {"a":"1","b":"2"} with string values. Any parse
        // failure gives null params.
        this.parameJsonObject = null;
        String squeParam = null;
        try {
            if (!TextUtils.isEmpty(originalParam) && originalParam.length() > 1) {
                this.originalParam = originalParam;
                // Stays null for JSON-shaped input so the text is parsed below; query input
                // already produced its object.
                JsonObject jsonObject = null;
                if (originalParam.startsWith("{")) { //json类型的，如：{"a":1,"b":1}
                    squeParam = originalParam;
                } else { //普通类型的参数 如：a=1&b=1
                    // Lets URL-encoded JSON through, for example "%7B%22a%22%3A1%7D" decodes to
                    // {"a":1} and is parsed as JSON.
                    squeParam = URLDecoder.decode(originalParam, "UTF-8");
                    if (!squeParam.startsWith("{")) {
                        jsonObject = parseUrlParams(originalParam);
                        if (jsonObject == null) {
                            throw new RuntimeException("参数解析异常");
                        }

                        squeParam = jsonObject.toString();
                    }
                }
                if (jsonObject == null) {
                    jsonObject = JsonUtil.fromJson(squeParam, JsonObject.class);
                }
                this.parameJsonObject = jsonObject;
                // Runs on the cached object itself, so getters see trimmed keys even though the
                // returned JSON text keeps the original ones.
                deleteJsonKeyBlank(jsonObject);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            squeParam = null;
        }

        return squeParam;
    }

    /**
     * url 地址 解析
     * 格式:jalnoren://{分类}/{接口}?{参数}
     */
    private void analysisUrl(String url) {
        try {
            // Non-route URLs are ignored and the request stays empty; BBRoute.start then rejects
            // it because getUrl returns null.
            if (!TextUtils.isEmpty(url) && BBRoute.isBBRoute(url)) {
                int index = url.indexOf("://");
                this.protocol = url.substring(0, index+3);
                String shorten = url.substring(index + 3);
                String[] urls = shorten.split("[?]");
                if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
                    return;
                }
                String urlHead = urls[0];
                String[] heads = urlHead.split("[/]");
                // Requires exactly classify and action, so "a/b/c" or "a" leaves the request
                // unparsed.
                if (heads.length!=2) return;
                String classify = heads[0].trim();
                String cmd = heads[1].trim();
                // Takes the remainder from shorten, not urls[1], so a second '?' inside the
                // parameters is kept; in the example this leaves "?a=1&b=2", then "a=1&b=2".
                String portMap = shorten;
                portMap = portMap.replaceFirst(urlHead, "");
                if (!TextUtils.isEmpty(portMap) && portMap.length() > 1) {
                    if (portMap.startsWith("?")) {
                        portMap = portMap.substring(1);
                    }

                    if (!portMap.startsWith("{")) {
                        String decodedMap = URLDecoder.decode(portMap, "UTF-8");
                        // The decoded form is kept only when it is JSON; query strings stay
                        // encoded here because parseUrlParams decodes their values later.
                        if (decodedMap.startsWith("{")) {
                            portMap = decodedMap;
                        }
                    }

                }
                setClassify(classify);
                setActionName(cmd);
                setParams(portMap);
            }
        } catch (Throwable e) {
            //不知道是url还是 json，直接不执行
            e.printStackTrace();
        }
    }


    /**
     * 获取action名
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * 获取bool类型参数，传Json.false会返回false
     */
    @Override
    public boolean getBooleanParam(String key, boolean defaultValue) {
        try {
            JsonElement element = getParamsObject().get(key);
            // Gson reads string values too, so a query value "true" gives true; arrays, objects or
            // other failures return the default.
            return element != null ? element.getAsBoolean() : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取路由分类
     */
    public String getClassify() {
        return classify;
    }

    /**
     * 获取double类型参数
     */
    @Override
    public double getDoubleParam(String key, double defaultValue) {
        try {
            JsonElement element = getParamsObject().get(key);
            return element != null ? element.getAsDouble() : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取int类型参数
     */
    @Override
    public int getIntParam(String key, int defaultValue) {
        try {
            JsonElement element = getParamsObject().get(key);
            // Query parameters are stored as strings, and "5" still reads as 5; text like "abc"
            // throws and returns the default.
            return element != null ? element.getAsInt() : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }


    /**
     * 获取Json类型参数
     */
    public JSONObject getJSONObjectParam(String key) {
        try {
            JsonElement element = getParamsObject().get(key);
            // Builds a separate org.json copy, so changes to the result do not affect this
            // request.
            return element != null && element.isJsonObject() ?
                    new JSONObject(element.toString()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取JsonObject类型参数
     */
    @Override
    public JsonObject getJsonObjectParam(String key) {
        try {
            JsonElement element = getParamsObject().get(key);
            // Returns the live nested object, so edits to it become part of params after
            // refreshParams.
            return element != null && element.isJsonObject() ?
                    element.getAsJsonObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取指定类型的List类型参数 typeOfT=Type example= new TypeToken<List<String>>() {}.getType()
     */
    @Override
    public <T> List<T> getListParam(String key, Type typeOfT) {
        try {
            JsonElement element = getParamsObject().get(key);
            // Returns null when the value is missing or not a JSON array.
            return element != null && element.isJsonArray() ?
                    (List<T>) JsonUtil.fromJson(element, typeOfT) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取long类型参数
     */
    @Override
    public long getLongParam(String key, long defaultValue) {
        try {
            JsonElement element = getParamsObject().get(key);
            return element != null ? element.getAsLong() : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 获取指定Map参数
     */
    @Override
    public <T> Map<String, T> getMapParam(String key, Type typeOfT) {
        try {
            JsonElement element = getParamsObject().get(key);
            return element != null && element.isJsonObject() ?
                    (Map<String, T>) JsonUtil.fromJson(element, typeOfT) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取指定对象的参数
     */
    public <T> T getParamObject(Class<T> classOfT) {
        // Deserializes the params text, not the cached object, so addParam changes are invisible
        // here until refreshParams runs.
        if (TextUtils.isEmpty(params)) return null;
        return JsonUtil.fromJson(params, classOfT);
    }

    public String getParams() {
        return this.params;
    }

    @NonNull
    public JsonObject getParamsObject() {
        // A params text that fails to parse leaves the cache null, and the empty object created
        // below replaces it; a later refreshParams then turns params into "{}".
        if (parameJsonObject == null && !TextUtils.isEmpty(params)) {
            try {
                parameJsonObject = JsonUtil.fromJson(params, JsonObject.class);
                deleteJsonKeyBlank(parameJsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (parameJsonObject == null) {
            parameJsonObject = new JsonObject();
        }
        return parameJsonObject;
    }

    public int getPlatform() {
        return platform;
    }


    public String getProcessName() {
        return processName;
    }

    /**
     * 获取协议
     */
    public String getProtocol() {
        if(TextUtils.isEmpty(protocol)){
            return BBRoute.getProtocol();
        }
        return protocol;
    }

    /**
     * 获取String类型参数
     */
    @Override
    public String getStringParam(String key, String defaultValue) {
        JsonElement element = getParamsObject().get(key);
        if (element == null) {
            return defaultValue;
        } else {
            // Primitives give their plain text, for example "abc" rather than "\"abc\""; objects,
            // arrays and JSON null give their JSON text, so null yields "null".
            if (element.isJsonPrimitive()) {
                return element.getAsString();
            }
            return element.toString();
        }
    }

    public String getUrl() {

        if (TextUtils.isEmpty(classify) || TextUtils.isEmpty(actionName)) {
            return null;
        }
        refreshParams();

        return getProtocol() + classify + "/" + actionName + "?" + (params == null ? "" : params);
    }

    /**
     * 获取url字段的参数
     */
    @Override
    public String getUrlParam(String key) {
        String param = getStringParam(key, "");
        if (TextUtils.isEmpty(param)) {
            return param;
        } else {
            try {
                // Malformed percent escapes throw IllegalArgumentException, and the undecoded
                // value is returned instead.
                return URLDecoder.decode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            } catch (IllegalArgumentException e) {
                return param;
            }
        }
    }

    private static void deleteJsonKeyBlank(JsonObject jsonObject) {
        if (jsonObject!=null){
            try {
                // Keys are collected first because the key set cannot be changed while it is being
                // iterated.
                List<String> keyWithBlank = new ArrayList<>();
                Set<String> keySet = jsonObject.keySet();
                for (String key : keySet) {
                    if (key.length()!=key.trim().length()){
                        keyWithBlank.add(key);
                    }
                }

                for (String key : keyWithBlank) {
                    JsonElement jsonElement = jsonObject.get(key);
                    // Adding before removing keeps the value; if the trimmed key already exists,
                    // for example both " a" and "a", the trimmed one's value is overwritten.
                    jsonObject.add(key.trim(),jsonElement);
                    jsonObject.remove(key);
                }

                if(keyWithBlank.size()!=0){

                    LogUtil.e("===route===","参数键存在空格，已为您自动修复!修复后参数串："+jsonObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 判断是否存在指定参数
     */
    @Override
    public boolean hasParam(String key) {
        return getParamsObject().has(key);
    }


    public boolean isMainProcess() {
        // True when the process name equals the package name, or when BBGraftManager reports it as
        // a main process.
        return TextUtils.equals(BBHelper.getPackageName(), processName)
                || BBGraftManager.getInstance().isMainProcess(processName);
    }

    /**
     * 是否指定路由action
     */
    public boolean isRouteAction(String classify, String api) {
        return TextUtils.equals(classify, getClassify())
                && TextUtils.equals(api, getActionName());
    }

    /**
     * 是否是指定的路由table
     */
    public boolean isRouteTable(String classify) {
        return TextUtils.equals(classify, getClassify());
    }


    /**
     * 打开路由协议
     */
    public String openProtocol() {
        return BBRoute.openProtocol(this);
    }

    public BBRouteRequest refreshParams() {
        // Copies the cached object back into params; without a cache params keeps its existing
        // text.
        if (parameJsonObject != null) {
            params = parameJsonObject.toString();
        }
        return this;
    }

    /**
     * 解析url的参数
     */
    private JsonObject parseUrlParams(String url) {
        if (TextUtils.isEmpty(url)) return null;
        JsonObject jsonObject = null;
        try {
            // The fixed prefix turns the text into a parseable URI; '#' is escaped so it stays
            // inside a value instead of starting a fragment that would be dropped.
            Uri uri = Uri.parse("bbs://bbs.bbs.com/proxy?" + url.replace("#", "%23"));

            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null || queryParameterNames.size() == 0)
                return null;
            jsonObject = new JsonObject();
            for (String parameName : queryParameterNames) {
                // Names are trimmed and values decoded by Uri; for a repeated name only its first
                // value is kept.
                jsonObject.addProperty(parameName.trim(), uri.getQueryParameter(parameName));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return null;
        }
        return jsonObject;
    }


    /**
     * 不自动刷新params
     */
    public BBRouteRequest setActionName(String actionName) {
        this.actionName = actionName;
        return this;
    }

    /**
     * 不自动刷新params
     */
    public BBRouteRequest setClassify(String classify) {
        this.classify = classify;
        return this;
    }

    /**
     * 解析并设置参数
     */
    public BBRouteRequest setParams(String params) {
        // Stores the normalized JSON text, or null when the input is shorter than two characters
        // or cannot be parsed.
        this.params = analysisParam(params);
        return this;
    }


    public void setProcessName(String processName) {
        this.processName = processName;
    }

    @Override
    public BBRouteRequest addParam(String key, int value) {
        // Writes into the cached object only; params is updated when refreshParams or getUrl runs.
        getParamsObject().addProperty(key, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String key, long value) {
        getParamsObject().addProperty(key, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String key, boolean value) {
        getParamsObject().addProperty(key, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String key, double value) {
        getParamsObject().addProperty(key, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String key, String value) {
        getParamsObject().addProperty(key, value);
        return this;
    }
}
