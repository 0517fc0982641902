package com.ralbetec.jalnoren.network.bean;

/**
 * A failed request as the observers report it: the error type (the server's code, or "1000" no
 * network, "1001" request failed, "1002" no data), its message, and the underlying exception text.
 */
public class ErrorEntity {
    public String errType;
    public String errMsg;
    public String message;

    public ErrorEntity(String errType, String errMsg) {
        this(errType, errMsg, null);
    }

    public ErrorEntity(String errType, String errMsg, String message) {
        this.errType = errType;
        this.errMsg = errMsg;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorEntity{errType='" + errType + "', errMsg='" + errMsg + "', message='" + message + "'}";
    }
}
