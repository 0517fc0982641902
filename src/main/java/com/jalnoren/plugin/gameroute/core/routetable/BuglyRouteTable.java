/*
 * Passes crash-reporting requests from the game to the ICrash held by CrashPao. "putUserData"
 * attaches a key/value pair, and "reportException" sends type, name, reason and stacktrace. When
 * no crash implementation is available the call is skipped. Each of the four actions answers
 * success, including setUserId and printLog, which do nothing else.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.business.base.module.analysis.CrashPao;
import com.jalnoren.world.business.base.module.analysis.ICrash;

public class BuglyRouteTable extends BBRouteTable {

    public BuglyRouteTable(String componentName) {
        super(componentName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        this.request = request;
        switch (request.action) {
            case "putUserData": {
                String buglyKey = getString("key", "");
                String buglyValue = getString("value", "");
                ICrash crash = CrashPao.INSTANCE.crash.getValue();
                if (crash != null) {
                    crash.setCustomData(buglyKey, buglyValue);
                }
                this.request.response = BBRouteConstant.success();
                break;
            }
            case "setUserId":
                this.request.response = BBRouteConstant.success();
                break;
            case "printLog":
                this.request.response = BBRouteConstant.success();
                break;
            case "reportException": {
                // A missing type becomes 0, and the "reason" parameter is passed on as the
                // message.
                int type = getInt(0, "type");
                String name = getString("name", "");
                String message = getString("reason", "");
                String stacktrace = getString("stacktrace", "");
                ICrash crash = CrashPao.INSTANCE.crash.getValue();
                if (crash != null) {
                    crash.reportGameException(type, name, message, stacktrace);
                }
                this.request.response = BBRouteConstant.success();
                break;
            }
        }
    }

}
