package com.ralbetec.jalnoren.packmanager.data;

/**
 * Result of a package step: success or not, a message, a longer description, and the data it
 * produced.
 */
public class CommonResult<T> {
    private final boolean success;
    private final String msg;
    private final String describe;
    private T data;


    public CommonResult(boolean success) {
        this(success, null, null);
    }

    public CommonResult(boolean success, String msg) {
        this(success, msg, null);
    }

    /** A success carrying its data. */
    public CommonResult(T data) {
        this(data, true, null, null);
    }

    public CommonResult(T data, boolean success, String msg, String describe) {
        this(success, msg, describe);
        this.data = data;
    }

    public CommonResult(boolean success, String msg, String describe) {
        this.success = success;
        this.msg = msg;
        this.describe = describe;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getDescribe() {
        return describe;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
