/*
 * Dispatches parsed route links to handler objects by module name. An eagerly created singleton
 * registers twelve handlers in a fixed order. route walks that list, hands the RouteUrl to each
 * handler whose moduleName equals the link's module, and stops at the first handler that leaves a
 * response on it. addModuleFirst puts a handler ahead of the defaults and removeModule takes one
 * out, which changes which handler answers a module first.
 */
package app.route;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.routetable.AccountRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.AnalysisRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.AppRoute;
import com.jalnoren.bbmodule.system.route.routetable.BaseRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.DownloadRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.FileRoute;
import com.jalnoren.bbmodule.system.route.routetable.RouteActionDispatcher;
import com.jalnoren.bbmodule.system.route.routetable.SoundRoute;
import com.jalnoren.bbmodule.system.route.routetable.SystemRoute;
import com.jalnoren.bbmodule.system.route.routetable.SystemRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.SystemRouteHandler2;
import com.jalnoren.bbmodule.system.route.routetable.UiRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.VideoRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用路由 路由表
 */
public class RouteTable {

    /** 基础功能模块。 */
    private final static String baseModule = "base";
    /** 视频播放模块。 */
    public final static String videoModule = "video";
    /** 文件模块。 */
    private final static String fileModule = "file";
    /** 工具模块。 */
    private final static String utilModule = "util";
    /** 硬件模块。 */
    private final static String hardwareModule = "hardware";
    /** 应用安装模块。 */
    private final static String apkModule = "apk";
    /** 账号模块。 */
    private final static String accountModule = "account";
    /** 业务模块。 */
    private final static String businessModule = "business";
    /** 游戏世界模块。 */
    public final static String worldModule = "world";
    /** 分析模块。 */
    private final static String analysisModule = "analysis";
    /** 推送模块。 */
    private final static String pushModule = "push";
    /** 下载模块。 */
    private final static String downloadModule = "download";
    /** SuperApp 模块。 */
    private final static String superAppModule = "super_app";

    /**
     * Built during class initialisation, so the default handlers are registered before any
     * getInstance caller can route.
     */
    private static RouteTable instance = new RouteTable();

    /** 路由模块。 */
    private List<BaseRouteHandler> routeModules;

    private RouteTable() {
        routeModules = new ArrayList<>();
        registerModules();
    }

    /**
     * 注册各功能模块。
     */
    private void registerModules() {
        // Order matters only among handlers with the same module name, since route takes the first
        // one that sets a response; each default here gets a different name.
        routeModules.add(new SystemRouteHandler2(baseModule));// 注册基础功能模块
        routeModules.add(new SystemRouteHandler(apkModule));// 安装
        routeModules.add(new AnalysisRouteHandler(analysisModule));// 注册分析模块
        routeModules.add(new UiRouteHandler(businessModule));// 注册业务模块
        routeModules.add(new FileRoute(fileModule));// 注册文件模块
        routeModules.add(new SoundRoute(hardwareModule));// 注册硬件模块
        routeModules.add(new SystemRoute(utilModule));// 注册工具模块
        routeModules.add(new AppRoute(pushModule));// 注册推送模块
        routeModules.add(new DownloadRouteHandler(downloadModule));// 注册下载模块
        routeModules.add(new RouteActionDispatcher(worldModule));// 注册游戏世界模块
        routeModules.add(new AccountRouteHandler(accountModule));// 账号模块
        routeModules.add(new VideoRoute(videoModule));// 注册视频功能模块
    }

    /**
     * 通用路由 路由方法
     */
    public void route(RouteUrl route) {

        // An empty or null module sets linkParseError and returns without trying any handler.
        String module = route.module;
        if (TextUtils.isEmpty(module)) {
            route.response = RouteResponses.linkParseError();
            return;
        }
        for (BaseRouteHandler handler : routeModules) {
            // A handler that leaves the response null does not end the search; the loop moves on
            // to any later handler with the same module name.
            if (module.equals(handler.moduleName)) {
                handler.dispatch(route);
                if (route.response != null) {
                    return;
                }
            }
        }

        // Reached when no handler matches or none sets a response; the result has status 404,
        // which RouteSkipFilter can record as unsupported.
        route.response = RouteResponses.notImplemented();

    }

    public static RouteTable getInstance() {
        return instance;
    }

    /**
     * 添加到首位路由模块
     */
    public void addModuleFirst(BaseRouteHandler module) {
        // Inserting at index 0 makes this handler the first tried for its module, ahead of the
        // default registered under the same name.
        routeModules.add(0, module);
    }

    /**
     * 移除路由模块
     * 
     * @param route 路由模块
     */
    public void removeModule(BaseRouteHandler route) {
        // Removes the first handler equal to the argument, and does nothing if the handler is not
        // in the list.
        routeModules.remove(route);
    }
}
