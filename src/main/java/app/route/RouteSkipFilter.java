/*
 * Keeps a list of module/api keys for routes that should be skipped. The list starts with seven
 * fixed keys and grows when markUnsupported sees a 404 result for a route. After that, isSkipped
 * returns true for that route's key.
 */
package app.route;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRouteResponse;
import com.jalnoren.utils.KidsGsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由过滤器
 */

public class RouteSkipFilter {

    public static final String TAG = "BBRouteProcessFilter";
    /** 忽略列表。 */
    private List<String> skipList ;

    public RouteSkipFilter() {
        skipList = new ArrayList<String>();

        skipList.add("util/setCrashTag");
        skipList.add("util/supportBundle");
        skipList.add("util/showToast");
        skipList.add("base/isInternationalApp");
        skipList.add("file/assetsPathFiles");
        skipList.add("base/getGamePatchPath");
        skipList.add("analysis/umengEventValue");
    }

    /**
     * 将结果为404 的接口 加入到 跳过列表
     */
    public void markUnsupported(RouteUrl route, String json) {
        // Empty or null JSON is ignored, and a repeated 404 for the same route adds the key again
        // without changing isSkipped's answer.
        if (!TextUtils.isEmpty(json)) {
            BBRouteResponse fromJson = KidsGsonUtil.fromJson(json, BBRouteResponse.class);
            if (fromJson != null && fromJson.status == 404) {
                skipList.add(route.module + "/" + route.api);
            }
        }
    }

    /**
     * 判断接口是否需要跳过
     * 
     * @return 跳过标记
     */
    public boolean isSkipped(RouteUrl route) {
        if (route == null) {
            return false;
        }
        // Built the same way as in markUnsupported; for example, module util and api showToast
        // give util/showToast, which is in the starting list.
        String route_key = route.module + "/" + route.api;
        if (skipList.contains(route_key)) {
            return true;
        }

        return false;
    }



}
