/*
 * Gson-mapped response envelope. status, message and data each accept several JSON key spellings
 * through alternate, sign comes from the "__Cache__" key, and isCacheData has no annotation, so
 * Gson maps it by its field name. BaseObserver uses isSuccess to choose between onData and an
 * error.
 */
package com.ralbetec.jalnoren.network;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义网络返回数据的基类
 * 注意变量必须加 @SerializedName 并与实际json的字段一一对应
 */
public class BaseResponse<T> implements IResponse<T> {
    /**
     * 返回码
     */
    @SerializedName(value = "ResultCode",
            alternate = {"resultCode", "code"})
    public String status;
    /**
     * 签名信息
     */
    @SerializedName("__Cache__")
    public String sign;
    /**
     * Success与Faild的文字描述
     */
    @SerializedName(value = "ResultMessage",
            alternate = {"resultMessage", "message", "msg"})
    public String message;
    /**
     * 是否是缓存数据
     */
    public boolean isCacheData;
    /**
     * 实际的数据主体
     */
    @SerializedName(value = "Data",
            alternate = {"data", "result"})
    public T data;

    /**
     * Success is "0" or one of the two cache markers. Any other code, or a missing one (null), is
     * a failure: for example, status "200" returns false.
     */
    public boolean isSuccess() {
        return "0".equals(status)
                || "__Cache__".equals(status)
                || "__RemoteDataNotChange__".equals(status);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String getCode() {
        return status;
    }

    @Override
    public void setCode(String status) {
        this.status = status;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMsg() {
        return message;
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }

    @Override
    public String toString() {
        return "resp{" +
                "status='" + status + '\'' +
                ", sign='" + sign + '\'' +
                ", message='" + message + '\'' +
                ", isCacheData='" + isCacheData + '\'' +
                ", data=" + data +
                '}';
    }
}
