/*
 * Route table that answers only isTablet, with a JSON boolean from PhoneOrPadCheckUtils; any other
 * method name leaves the response untouched.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;

public class BaseRouteTable extends BBRouteTable {


    public BaseRouteTable(String classify) {
        super(classify);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "isTablet":
                replyBoolean(PhoneOrPadCheckUtils.isPad());
                break;
            default:
                break;
        }
    }

}
