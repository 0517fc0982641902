/*
 * Holds the single registry of route tables and picks one by the request's category. The static
 * block builds the list once, when the class loads. dispatch walks the list in order and lets each
 * table whose classify equals the category handle the request. It stops at the first table that
 * leaves a response; a request that no table answers gets notImplemented (404).
 */
package com.ralbetec.android.browser.route;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.routetable.APKRouteTable;
import com.ralbetec.android.browser.route.routetable.APPRouteTable;
import com.ralbetec.android.browser.route.routetable.AnalysisRouteTable;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;
import com.ralbetec.android.browser.route.routetable.BaseRouteTable;
import com.ralbetec.android.browser.route.routetable.BlessingRouteTable;
import com.ralbetec.android.browser.route.routetable.BusinessRouteTable;
import com.ralbetec.android.browser.route.routetable.EvaluationRouteTable;
import com.ralbetec.android.browser.route.routetable.PageRouteTable;
import com.ralbetec.android.browser.route.routetable.PushRouteTable;
import com.ralbetec.android.browser.route.routetable.RefundRouteTable;
import com.ralbetec.android.browser.route.routetable.ShopRouteTable;
import com.ralbetec.android.browser.route.routetable.UserRouteTable;
import com.ralbetec.android.browser.route.routetable.UtilRouteTable;
import com.ralbetec.android.browser.route.routetable.WeMediaRouteTable;

import java.util.ArrayList;

/**
 * 描    述：接口路由管理器
 * <pre>
 *
 * </pre>
 */
public class BBRouteTableManger {

    public static final BBRouteTableManger instance;

    /**
     * Public and mutable. Entries are checked in list order, so a later table with a repeated
     * classify runs only if the earlier ones leave the response null.
     */
    public ArrayList<BBRouteTable> routeTables;

    static {
        BBRouteTableManger manger = new BBRouteTableManger();
        ArrayList<BBRouteTable> routeTables = new ArrayList<>();
        manger.routeTables = routeTables;
        //注册接口表
        routeTables.add(new BaseRouteTable("base"));
        routeTables.add(new APKRouteTable("apk"));//openApp和openDeepLink等方法
        routeTables.add(new APPRouteTable("app"));//openDeepLink和getPackageInfo方法
        routeTables.add(new UserRouteTable("account"));
        routeTables.add(new AnalysisRouteTable("analysis"));//common和aiolosRecordEvent等方法
        routeTables.add(new BusinessRouteTable("business"));
        routeTables.add(new UtilRouteTable("util"));
        routeTables.add(new PushRouteTable("push"));
        routeTables.add(new ShopRouteTable("shop"));
        routeTables.add(new WeMediaRouteTable("wemedia"));
        routeTables.add(new EvaluationRouteTable("evaluation"));
        routeTables.add(new RefundRouteTable("refund"));
        routeTables.add(new BlessingRouteTable("blessing"));
        routeTables.add(new PageRouteTable("page"));
        instance = manger;
    }

    public final void dispatch(BBRouteRequest request) {
        String category = request.category;//局部变量
        if (TextUtils.isEmpty(category)) {
            request.response = BBRouteConstant.parseError();
            return;
        }
        for (BBRouteTable tb : routeTables) {
            //遍历接口表,category是从前端传递的参数获得
            if (category.equals(tb.classify)) {
                tb.doRoute(request);
                // If the response is still null after doRoute, the loop goes on to the remaining
                // tables and ends with the 404 below.
                if (request.response != null) {
                    return;
                }
            }
        }
        request.response = BBRouteConstant.notImplemented();
    }
}
