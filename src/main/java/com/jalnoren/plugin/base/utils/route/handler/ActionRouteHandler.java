package com.jalnoren.plugin.base.utils.route.handler;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.plugin.base.utils.IntegerUtil;
import com.jalnoren.world.business.base.module.subscribe.SubscribePao;
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;

import java.util.HashMap;

import unnamed.BannerShowRunnable;

public class ActionRouteHandler implements IKidsRouteHandler {
    @Override
    public final boolean canHandle(String route) {
        // Matches when any pair in the route is action=; other pairs may come before or after it.
        // A web address with an action query parameter stays with the http handler.
        return route.startsWith("action=") || (!route.startsWith("http") && route.contains("&action="));
    }

    @Override
    public final boolean handle(String route) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(route)) {
            // 形如 pageid=...&areaid=...&action=areadata|vip|pagedata|pageinfo
            String[] split = route.split("&");
            for (String kv : split) {
                if (TextUtils.isEmpty(kv)) {
                    continue;
                }
                // A pair whose value itself contains "=" splits into more than two parts and is
                // dropped. A bare key maps to an empty value, and a repeated key keeps its last
                // value.
                String[] kvs = kv.split("=");
                if (kvs.length == 2) {
                    params.put(kvs[0], kvs[1]);
                } else if (kvs.length == 1) {
                    params.put(kvs[0], "");
                }
            }
        }
        if (params.isEmpty()) {
            return false;
        }
        // For example, "pageid=7&pageType=1&action=pageinfo" yields pageid 7, pageType 1 and the
        // action pageinfo.
        String action = params.get("action");
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        switch (action) {
            case "areadata":
                // areaid may be absent, in which case null is passed as areaID.
                ARouter.getInstance().build("/kids/activity/world_area_data").withString("areaID", params.get("areaid")).navigation();
                break;
            case "vip":
                SubscribePao.Companion.openFrom(SubscribeFrom.EntryWebView);
                break;
            case "pagedata":
            case "pageinfo":
                String pageid = params.get("pageid");
                String areaid = params.get("areaid");
                int pageType = IntegerUtil.parseInt(params.get("pageType"));
                // The banner task runs only with a non-empty pageid and a non-negative pageType.
                // The route still counts as handled when these conditions fail.
                if (!TextUtils.isEmpty(pageid) && pageType >= 0) {
                    KidsThreadUtil.executeOnIpcThread(new BannerShowRunnable(pageType, pageid));
                }
                break;
            default:
                // An unknown action reports the route as not handled.
                return false;
        }
        return true;
    }
}
