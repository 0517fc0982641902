/*
 * Contract for a parsed server response: success flag, code, message, typed data and sign, with
 * setters so code can fill these fields and mark data as taken from cache.
 */
package com.ralbetec.jalnoren.network;

public interface IResponse<T> {

    /**
     * 返回的消息是否成功，根据不同的服务确认
     */
    boolean isSuccess();

    /**
     * 返回的code
     */
    String getCode();

    /**
     * 返回的消息
     */
    String getMsg();

    /**
     * 返回的数据
     */
    T getData();

    /**
     * 返回的数据是否为设置的缓存
     */
    boolean isCacheData();

    /**
     * 设置数据是否为缓存
     */
    void setCacheData(boolean cacheData);

    /**
     * 设置code
     */
    void setCode(String code);

    /**
     * 设置msg
     */
    void setMsg(String msg);

    /**
     * 设置数据对象
     */
    void setData(T data);

    /**
     * 返回的数据sign
     */
    String getSign();

    /**
     * 设置sign
     */
    void setSign(String sign);

}
