/*
 * Resolves one route link per use: withUrl parses and tags a RouteUrl, then execute resolves it
 * and serialises the response to JSON with Gson.
 */
package app.route;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.google.gson.Gson;

/**
 * link 方式调用路由
 *
 */
public class RouteLinkClient {

    private RouteUrl route;
    private String source;

    public RouteLinkClient(String sourceTag) {
        this.source = sourceTag;
    }

    /**
     * 执行 路由协议的跳转
     */
    public String execute() {
        String json;

        try {
            // If withUrl was never called, route is null; the NullPointerException is caught here
            // and the caller receives the callFailed JSON.
            json = new Gson().toJson(route.getResponse());
        } catch (Exception e) {
            json = new Gson().toJson(RouteResponses.callFailed());
            KidsLogUtil.printStackTrace(e);
        }
        KidsLogUtil.d(KidsLogTag.GAME_LOG, "【路由协议】link 返回结果: %s", json);
        return json;
    }

    public RouteLinkClient withUrl(String url) {

        KidsLogUtil.d(KidsLogTag.GAME_LOG, "【路由协议】link 访问协议: %s", url);
        route = new RouteUrl(url.trim());
        route.sourceTag = source;
        return this;
    }
}
