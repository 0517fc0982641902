/*
 * Holds a numeric result code and a message; isSuccess treats code 0 as success and any other
 * value as failure, and both fields can be set through either constructor or the setters.
 */
package com.ralbetec.jalnoren.packmanager.download;

public class DownloadResponse {

    public int code;
    public String msg;

    public DownloadResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DownloadResponse() {
    }
}
