package com.jalnoren.plugin.webview.route;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.android.browser.route.routetable.BaseRouteHandler;

import route.RouteUrl;

/**
 * Description：用户中心业务实现类
 */
public class UserCenterRoute extends BaseRouteHandler {

    @Override
    protected void dispatch(RouteUrl routeUrl){
        super.dispatch(routeUrl);
        switch (routeUrl.action) {
            case "getUserCenterDomain":
                showUserCenterDomain();
                break;
            default:
                break;
        }
    }

    public UserCenterRoute(String params) {
        super(params);
    }

    /**
     * 获取用户中心域名
     */
    private void showUserCenterDomain() {
        respondRaw("\"" + UrlUtil.getUserCenterHost(AccountPao.getDomain()) + "\"");
    }
}
