/*
 * Callback contract for route outcomes that also acts as the factory BrowserRouteRequest uses to
 * create its route interface lazily.
 */
package route;

import androidx.annotation.Nullable;

import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;

public interface RouteHandler {
    //    访问路由成功
    void onSuccess(RouteUrl requestUrl);
    //    访问路由失败
    void onFailure(RouteUrl requestUrl, @Nullable Throwable exception,String callFailedMsg);
    //    访问路由完成
    void onFinish();

    IBrowserRouteInterface createRouteInterface();
}
