/*
 * Checked exception in which only the (msg, data) constructor sets the carried object. getObject
 * returns null for an exception built with any other constructor.
 */
package com.ralbetec.jalnoren.network.exception;

/**
 * 接口返回码正常，但data为空时使用
 */
public class NoDataException extends Exception {
    private Object object;

    /**
     * @param msg   返回的errormsg
     * @param data  返回的data对象
     */
    public NoDataException(String msg, Object data) {
        super(msg);
        object = data;
    }

    public Object getObject() {
        return object;
    }

    public NoDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoDataException(String message) {
        super(message);
    }

    public NoDataException() {
    }

    public NoDataException(Throwable cause) {
        super(cause);
    }
}
