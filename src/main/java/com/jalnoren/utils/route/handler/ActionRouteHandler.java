/*
 * Handles routes that start with "action=". The route is split into "&"-separated key=value pairs,
 * and the action value picks the step: "vip" opens subscription, "areadata" navigates to the area
 * page through ARouter, and "pageinfo" or "pagedata" go to toPage. handle returns true only for
 * these recognised actions. getParamValue, toArea and toPage are static so other code can use
 * them.
 */
package com.jalnoren.utils.route.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.route.KidsRouter;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由处理以下格式：action=areadata&areaid=
 * </p>
 */
public class ActionRouteHandler implements IKidsRouteHandler {

    @Override
    public boolean pattern(@NonNull String route) {
        return route.startsWith("action=");
    }

    @Override
    public boolean handle(@NonNull String route) {
        Map<String, String> params = getParams(route);
        // A route that passed pattern always yields an "action" key, but handle can also be called
        // directly with other input.
        if (params.isEmpty()) {
            return false;
        }
        String action = params.get("action");
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // The match is case-sensitive, so for example "VIP" falls through and returns false.
        switch (action) {
            case "vip":
                /** 开通 VIP **/
                SubscribeManager.toSubscribeActivity("大图入口");
                return true;
            case "areadata":
                ARouter.getInstance()
                        .build(KidsRouter.ACTIVITY_WORLD_AREA_DATA)
                        .withString("areaID", params.get("areaid"))
                        .navigation();
                return true;
            case "pageinfo":
            case "pagedata":
                // The key is the mixed-case "pageType", while the other keys are lowercase, and
                // lookups are case-sensitive.
                int pageType = IntegerUtil.str2Int(params.get("pageType"));
                toPage(params.get("pageid"), params.get("areaid"), pageType);
                // Returns true even when toPage does nothing because pageid is empty or pageType
                // is negative.
                return true;
        }
        return false;
    }

    /**
     * Returns the first match, or "" if there is none. For "a=1&b=&c=3", name "c" gives "3", and
     * both "b" and "d" give "". For "k=a=b", name "k" gives "a", because only the piece after the
     * first "=" is kept.
     */
    public static String getParamValue(String param, String name) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String[] paramArr = param.split("&");
        for (String value : paramArr) {
            String[] valueArr = value.split("=");
            //没置参数值
            if (valueArr.length < 2) {
                if (TextUtils.equals(valueArr[0], name)) {
                    return "";
                }
                continue;
            }
            if (TextUtils.equals(valueArr[0], name)) {
                return valueArr[1];
            }
        }
        return "";
    }

    @NonNull
    private Map<String, String> getParams(@NonNull String route) {
        Map<String, String> paramMap = new HashMap<>();
        if (TextUtils.isEmpty(route)) {
            return paramMap;
        }
        String[] paramArr = route.split("&");
        for (String value : paramArr) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            String[] keyValueArr = value.split("=");
            // For example, "action=pagedata&pageid=12&pageType=1" gives {action=pagedata,
            // pageid=12, pageType=1}, and "k=" gives k mapped to "".
            if (keyValueArr.length == 2) {
                paramMap.put(keyValueArr[0], keyValueArr[1]);
            } else if (keyValueArr.length == 1) {
                paramMap.put(keyValueArr[0], "");
            }
        }
        return paramMap;
    }

    public static void toArea(String areaId) {
        if (!TextUtils.isEmpty(areaId)) {
            ARouter.getInstance()
                    .build(KidsRouter.ACTIVITY_WORLD_AREA_DATA)
                    .withString("areaID", areaId)
                    .navigation();
        }
    }

    /**
     * Does nothing when pageId is empty or pageType is negative, and hands the navigation to
     * KidsThreadUtil.executeAnalysis. pageType 1 opens the course main screen, 4 opens the world
     * index with both ids, and any other value, such as 0 or 2, opens page data at tab 0 and does
     * not pass areaID.
     */
    public static void toPage(String pageId, String areaID, int pageType) {
        if (!TextUtils.isEmpty(pageId) && pageType >= 0) {
            KidsThreadUtil.executeAnalysis(() -> {
                if (pageType == 1) {
                    CourseManager.getInstance().openCourseMain(BBModuleManager.getContext(), pageId, 0, -1);
                } else if (pageType == 4) {
                    ARouter.getInstance()
                            .build(KidsRouter.ACTIVITY_WORLD_INDEX)
                            .withString("pageID", pageId)
                            .withString("areaID", areaID)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build(KidsRouter.ACTIVITY_WORLD_PAGE_DATA)
                            .withString("pageID", pageId)
                            .withInt("tabIndex", 0)
                            .navigation();
                }
            });
        }
    }

}
