/*
 * Keeps one shared registry of route tables, each bound to a category name. It sends a parsed
 * request to the tables whose name equals the request's category. A table answers by setting the
 * request's response; if no table does, the request gets a 404 response.
 */
package com.jalnoren.plugin.gameroute.core;

import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.core.routetable.APKRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.AccountRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.AdRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.AnalysisRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.BBRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.BaseRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.BuglyRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.BusinessRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.DownloadManagerTable;
import com.jalnoren.plugin.gameroute.core.routetable.FileRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.GameRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.HardwareRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.UtilRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.VideoRouteTable;
import com.jalnoren.plugin.gameroute.core.routetable.WorldRouteTable;

import java.util.ArrayList;

public class BBRouteTableManger {

    /**
     * Built in the static block with fourteen tables. Their names are distinct, so each category
     * reaches at most one table unless the public list is changed.
     */
    public final static BBRouteTableManger instance;

    static {
        BBRouteTableManger manager = new BBRouteTableManger();
        manager.tables = new ArrayList();
        manager.tables.add(new BaseRouteTable("base"));
        manager.tables.add(new APKRouteTable("apk"));
        manager.tables.add(new AnalysisRouteTable("analysis"));
        manager.tables.add(new BusinessRouteTable("business"));
        manager.tables.add(new FileRouteTable("file"));
        manager.tables.add(new HardwareRouteTable("hardware"));
        manager.tables.add(new UtilRouteTable("util"));
        manager.tables.add(new DownloadManagerTable("download"));

        manager.tables.add(new WorldRouteTable("world"));
        manager.tables.add(new AccountRouteTable("account"));
        manager.tables.add(new VideoRouteTable("video"));
        manager.tables.add(new AdRouteTable("ad"));
        manager.tables.add(new GameRouteTable("game"));
        manager.tables.add(new BuglyRouteTable("bugly"));
        instance = manager;
    }

    public ArrayList<BBRouteTable> tables;

    /**
     * A request with an empty category gets a parse error here. A request that already carries a
     * response, such as a parameter error, still reaches its table, which may overwrite it; if the
     * table leaves it alone, the loop returns with the earlier response.
     */
    public final void dispatch(BBRouteRequest request) {
        // 模块名称
        String category = request.category;
        if (TextUtils.isEmpty(category)) {
            request.response = BBRouteConstant.parseError();
            return;
        }

        for (BBRouteTable table : tables) {
            if (category.equals(table.routeName)) {
                table.handle(request);
                // A table that does not know the action leaves the response null, so the search
                // continues and may end in the 404 below.
                if (request.response != null) {
                    return;
                }
            }
        }

        // 接口未实现
        request.response = new BBRouteResponse(404, "", "接口未实现");
    }
}
