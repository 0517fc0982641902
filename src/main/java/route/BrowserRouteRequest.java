/*
 * Builds a route request from a scheme URL, resolves it through RouteUrl and RouteDispatcher, and
 * returns the response serialized as JSON. Call request before execute, because execute reads the
 * RouteUrl that request stores. Static fields hold the route interface, the deeplink interface and
 * the RouteHandler shared by every request. After each execute the handler gets onSuccess when the
 * response status is 1 and onFailure otherwise.
 */
package route;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;

public class BrowserRouteRequest {
    /**
     * Copied into each RouteUrl so that handlers and forwarded requests keep the caller's source.
     */
    private String source;

    //    协议具体实现接口
    private static IBrowserRouteInterface routeInterface;
    //    私有协议实现接口
    private static IDeeplinkProtocolInterface deeplinkInterface;

//    网页访问请求对象
    private RouteUrl request;

//    私有协议回调钩子
    private static RouteHandler routeCallback;



    public BrowserRouteRequest(String source){
        this.source = source;
    }

//    访问结果通知回调
    private void notifyResult(RouteUrl response,Throwable exception,String errorMsg){
        // Without a registered handler no notification happens, and any exception thrown by the
        // handler is swallowed.
        if(routeCallback!=null){
            try {
                BBRouteResponse routeResponse = response.response;
                if(routeResponse==null){
                    // The error text comes from the caught exception if there is one, otherwise
                    // from the response message; a null response gets a fixed message.
                    errorMsg = "路由结果为空";
                }else{
                    if(errorMsg==null){
                        errorMsg = routeResponse.message;
                    }
                }
                // Status 1 equals RouteResponses.CODE_SUCCESS.
                if(routeResponse!=null&&routeResponse.status==1){
                    routeCallback.onSuccess(response);
                }else{
                    routeCallback.onFailure(response,exception,errorMsg);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static IBrowserRouteInterface getRouteInterface(){
        if(routeInterface ==null){
            // Created lazily from the registered RouteHandler on first use, unless
            // setRouteInterface already supplied one.
            routeInterface = routeCallback.createRouteInterface();
        }
        return routeInterface;
    }

    public BrowserRouteRequest request(String url,String channel) {
        LogUtil.error("===route===","访问协议:"+url);
        // The URL is trimmed, and the RouteUrl constructor parses it immediately.
        this.request = new RouteUrl(url.trim(),channel);
        this.request.source = source;
        return this;
    }

    public BrowserRouteRequest request(String url) {
        return request(url,"");
    }





    public String execute(){
        String result = "";


        Exception exception = null;
        String errorMessage = null;
        try {
            Gson gson = new Gson();
            BBRouteResponse response = request.getResponse();
            result = gson.toJson(response);
        }catch (Exception e){
            exception = e;
            // A failed dispatch returns callFailed JSON with code 0. RouteUrl.getResponse has
            // already set the same response before rethrowing, so the handler then receives
            // onFailure with the exception's message.
            result = new Gson().toJson(RouteResponses.callFailed());
            errorMessage = e.getMessage();
            e.printStackTrace();
        }
        // Runs on both paths, so the handler hears about every executed request.
        notifyResult(request,exception,errorMessage);

        LogUtil.error("===route===","返回结果:"+result);

        return result;
    }


    public static void setDeeplinkInterface(IDeeplinkProtocolInterface deeplinkProtocolImpl) {
        deeplinkInterface = deeplinkProtocolImpl;
    }

    public static void setRouteCallback(RouteHandler callback){
        routeCallback = callback;
    }
    public static RouteHandler getRouteCallback(){
        return routeCallback;
    }
    public static IDeeplinkProtocolInterface getDeeplinkInterface() {
        return deeplinkInterface;
    }

    public static void setRouteInterface(IBrowserRouteInterface routeProtocolImpl) {
        routeInterface = routeProtocolImpl;
    }
}
