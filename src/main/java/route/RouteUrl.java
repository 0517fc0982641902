/*
 * Parses a scheme URL into a category, an action and JSON parameters, then dispatches itself on
 * demand to obtain a BBRouteResponse. Parsing runs in the constructor. Any format problem stores
 * an error response at once, so getResponse returns it without dispatching. Handlers can call
 * forward to re-issue another route URL through a new BrowserRouteRequest, which carries over the
 * channel, the source and, when the target has no query, the original raw query.
 */
package route;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.browser.route.BBRouteResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RouteUrl {
    //    协议返回结果
    public BBRouteResponse response;
    //    协议信息
    public String url;
    public String channel;
    public String source;
    //    接口大类
    public String category = "";
    //    接口名
    public String action = "";
    //    参数原始串，用于转发时拼接
    public String rawQuery = "";
    //    参数实体
    public JSONObject params;

    public RouteUrl(String url, String channel){
        this.url = url;
        this.channel = channel;
        parseUrl();
    }

    /**
     * Trace: after the scheme, "shop/buy?{\"id\":1}" yields category "shop", action "buy", and the
     * query text parsed as a JSON object.
     */
    private void parseUrl() {
        if(TextUtils.isEmpty(url)){
            response = RouteResponses.linkParseError();
            return;
        }
        if(!url.startsWith(RouteResponses.SCHEME)){
            response = RouteResponses.linkParseError();
            return;
        }
        String tmpUrl= url.replaceFirst(RouteResponses.SCHEME, "");
        // The regex matches a literal '?'; trailing empty pieces are dropped, so a URL that is
        // only the scheme plus "?" yields zero pieces.
        String[] tmpArray = tmpUrl.split("[?]");
        if(tmpArray.length==0){
            response = RouteResponses.linkParseError();
            return;
        }
        if(TextUtils.isEmpty(tmpArray[0])){
            response = RouteResponses.linkParseError();
            return;
        }
        String[] tmpActionArray = tmpArray[0].split("[/]");
        // Exactly one slash is required: "shop/buy" passes, while "shop" and "shop/buy/x" fail;
        // "shop/buy/" passes because the trailing empty piece is dropped.
        if (tmpActionArray.length!=2){
            response = RouteResponses.linkParseError();
            return;
        }
        category = tmpActionArray[0].trim();
        action = tmpActionArray[1].trim();

        LogUtil.error("===route===","接口类别:"+category);
        LogUtil.error("===route===","接口名称:"+action);

        try {
            // The query is taken from the text after the path rather than from the split pieces,
            // so a JSON value containing '?' stays whole.
            String queryPlain = tmpUrl.substring(tmpArray[0].length());
            // A missing query or a lone "?" gives empty params and leaves rawQuery as "".
            if (TextUtils.isEmpty(queryPlain)||queryPlain.length()<=1) {
//                如果没有参数，则传空 json
                params = new JSONObject("{}");
                return;
            }
            if (queryPlain.startsWith("?")) {
                queryPlain = queryPlain.substring(1);
            }
            rawQuery = queryPlain;
            LogUtil.error("===route===","参数原始串:"+rawQuery);

            // The query must be JSON object text; invalid text sets paramError (code 2) while
            // category and action stay set.
            params =  new JSONObject(rawQuery);

            fixParamKeys();
        } catch (Exception e) {
            e.printStackTrace();
            response = RouteResponses.paramError();
        }
    }

    /**
     * Moves keys with surrounding whitespace to trimmed names, e.g. " id" becomes "id", and
     * overwrites any existing key with that name. Keys are collected first so the object is not
     * changed while its key iterator is in use.
     */
    private void fixParamKeys() {
        try {
//                修复参数中的空格问题
            List<String> needFixKeys = new ArrayList<>();
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.length() != key.trim().length()) {
                    needFixKeys.add(key);
                }
            }
            for (String key : needFixKeys) {
                params.put(key.trim(), params.get(key));
                params.remove(key);
            }
            if (needFixKeys.size() != 0) {
                LogUtil.error("===route===","参数键存在空格，已为您自动修复!修复后参数串："+params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BBRouteResponse getResponse(){
        // A stored response, from parsing or an earlier call, is returned without dispatching
        // again.
        if (response!=null){
            return response;
        }
        try {
            RouteDispatcher.getInstance().dispatch(this);
        }catch (Exception e){
            e.printStackTrace();
            // The response is set to callFailed before rethrowing, so execute's catch sees both
            // the failure response and the exception.
            response = RouteResponses.callFailed();
            throw e;
        }
        return response;
    }

    public void forward(String url){
        // The query is appended only when the target has none, e.g. target "user/info" with
        // rawQuery "{\"id\":1}" becomes "user/info?{\"id\":1}".
        if(url.indexOf("?")==-1&&!TextUtils.isEmpty(rawQuery)){
            url = url + "?" + rawQuery;
        }
        LogUtil.error("===route===","转发协议链接:"+url);
        BrowserRouteRequest get = new BrowserRouteRequest(source).request(url, channel);
        // The nested execute also notifies the registered RouteHandler for the forwarded request.
        String result = get.execute();
        if(TextUtils.isEmpty(result)){
            response = RouteResponses.callFailed();
            return;
        }
        // The forwarded JSON result becomes this request's response.
        response= new Gson().fromJson(result,BBRouteResponse.class);

    }
}
