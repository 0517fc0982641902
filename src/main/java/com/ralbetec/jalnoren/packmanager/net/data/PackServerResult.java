package com.ralbetec.jalnoren.packmanager.net.data;

/** The pack server's envelope: a status code and the data. */
public class PackServerResult<T> {
    public String resultCode;
    public String resultMessage;
    public T data;

    public boolean isSuccess() {
        return "0".equals(resultCode);
    }
}
