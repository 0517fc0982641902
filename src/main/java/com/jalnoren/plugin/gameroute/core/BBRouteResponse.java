package com.jalnoren.plugin.gameroute.core;

/**
 * The answer to a game route call, sent back to the game as JSON: a status (1 success, 0 failed,
 * 2 bad data, 404 not implemented), the result data (a JSON text) and a message.
 */
public class BBRouteResponse {
    public int status;
    public String data;
    public String msg;

    public BBRouteResponse(int status, String data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    /** A successful call whose result is the given JSON text. */
    public BBRouteResponse(String data) {
        this(1, data, "调用成功");
    }
}
