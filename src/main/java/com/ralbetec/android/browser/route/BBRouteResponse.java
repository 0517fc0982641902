package com.ralbetec.android.browser.route;

import com.google.gson.Gson;

/**
 * A route's answer to the page: status (see BBRouteConstant: 1 success, 0 failure, 2 invalid
 * params, 3 parse error, 4 empty data, 404 not implemented), data as JSON text, and a message.
 */
public class BBRouteResponse {

    public int status;
    public String data;
    public String message;

    /**
     * A success carrying data.
     */
    public BBRouteResponse(String data) {
        this(1, data, "调用成功");
    }

    public BBRouteResponse(int status, String data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public String format() {
        return new Gson().toJson(this);
    }
}
