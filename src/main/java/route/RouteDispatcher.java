/*
 * Keeps an ordered list of module handlers and routes each parsed RouteUrl to the handlers whose
 * module equals the URL's category. Matching handlers are tried in list order; the first one whose
 * handle call leaves a non-null response ends the search, and if none does, the response becomes
 * notFound (404). A single instance is created eagerly and registers seven built-in handlers.
 * addHandler inserts extra handlers at the front so they take precedence.
 */
package route;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.routetable.AccountRouteHandler;
import com.ralbetec.android.browser.route.routetable.AnalysisRouteHandler;
import com.ralbetec.android.browser.route.routetable.AppRouteHandler;
import com.ralbetec.android.browser.route.routetable.BaseRouteHandler;
import com.ralbetec.android.browser.route.routetable.BrowserRouteTable;
import com.ralbetec.android.browser.route.routetable.PackageInfoRouteHandler;
import com.ralbetec.android.browser.route.routetable.PayRouteHandler;
import com.ralbetec.android.browser.route.routetable.UserRouteHandler;

import java.util.ArrayList;
import java.util.List;

public class RouteDispatcher {

    private static final String APP = "app";
    private static final String APK = "apk";
    private static final String SHOP = "shop";
    private static final String ANALYSIS = "analysis";
    private static final String UTIL = "util";
    private static final String ACCOUNT = "account";
    private static final String BUSINESS = "business";
    private static final String WORLD = "world";

//    处理对象列表
    private List<BaseRouteHandler> handlers;

//    单例
    private static RouteDispatcher instance = new RouteDispatcher();

    private RouteDispatcher() {
//        启动时注册所有协议
        handlers = new ArrayList<>();
        registerHandlers();

    }

    /**
     * 注册协议
     */
    private void registerHandlers(){
        // Module names as registered: "apk" goes to AppRouteHandler and "app" to
        // PackageInfoRouteHandler. For example, category "shop" reaches only UserRouteHandler.
        handlers.add(new AppRouteHandler(APK));
        handlers.add(new PackageInfoRouteHandler(APP));
        handlers.add(new AccountRouteHandler(ACCOUNT));
        handlers.add(new AnalysisRouteHandler(ANALYSIS));
        handlers.add(new PayRouteHandler(BUSINESS));
        handlers.add(new BrowserRouteTable(UTIL));
        handlers.add(new UserRouteHandler(SHOP));

    }

    public void dispatch(RouteUrl requestUrl) {
        String url = requestUrl.category;
        // An empty category gives linkParseError (code 3) without consulting any handler.
        if(TextUtils.isEmpty(url)){
            requestUrl.response = RouteResponses.linkParseError();
            return;
        }
        for(BaseRouteHandler handler : handlers){
            // Several handlers may share a module; when one leaves the response null, the next
            // matching handler gets a chance.
            if(url.equals(handler.module)){
                handler.handle(requestUrl);
                if(requestUrl.response!=null){
//                返回结果非空，跳出寻找。
                    return;
                }
            }
        }
        // Reached when no handler matched or every matching handler left the response null.
        requestUrl.response = RouteResponses.notFound();

    }

    public static RouteDispatcher getInstance(){
        return instance;
    }

    public void addHandler(BaseRouteHandler handler){
        // Index 0 places the new handler before all earlier ones, including the built-in handlers.
        handlers.add(0,handler);
    }
    public void removeHandler(BaseRouteHandler handler){
        handlers.remove(handler);
    }
}
