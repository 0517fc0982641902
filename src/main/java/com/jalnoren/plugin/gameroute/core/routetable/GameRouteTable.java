/*
 * Answers the game's game-side requests by action name; its single case always reports false for
 * isShowVipEntrance.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import com.jalnoren.plugin.gameroute.core.BBRouteRequest;

/**
 * Description：游戏侧相关接口分发
 */
public class GameRouteTable extends BBRouteTable {

    public GameRouteTable(String routeName) {
        super(routeName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        this.request = request;
        switch (request.action) {
            case "isShowVipEntrance":// 是否显示Vip入口
                // Always false, so the game never shows the VIP entrance.
                setBooleanResult(false);
                break;
        }
    }
}
