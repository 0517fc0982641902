/*
 * Carries the outcome of resolving one domain name, built through the static success and fail
 * factories rather than field by field. success marks the result successful and attaches the
 * parsed DnsData. Both fail variants leave success false and record a DnsResultCode plus a
 * message; the overload taking an int also stores the HTTP status under HttpError. No factory
 * touches ipList, so addresses must be set separately with setIpList.
 */
package com.ralbetec.jalnoren.qmyy.dns.bean;

import java.util.List;

/**
 * 解析dns后生成的一份结果对象
 *
 *
 */
public class DnsResult {
    /**
     * 解析错误的http码
     */
    private int httpCode;

    /**
     * 域名
     */
    private String name;
    /**
     * 解析是否成功
     */
    private boolean success;
    /**
     * 解析失败的错误信息
     */
    private String errorMsg;

    /**
     * dns解析状态码
     */
    private DnsResultCode resultCode;

    /**
     * 解析到的数据对象
     */
    private DnsData data;

    /**
     * ip地址列表
     */
    private List<String> ipList;

    /**
     * resultCode stays null and httpCode stays 0 here, so isSuccess is the only field that tells
     * this case apart from the fail results.
     */
    public static DnsResult success(String name, DnsData dnsData) {
        DnsResult result = new DnsResult();
        result.setName(name);
        result.setSuccess(true);
        result.setData(dnsData);
        return result;
    }

    /**
     * The code is fixed to HttpError; for example fail(name, 503, msg) gives success false,
     * resultCode HttpError and httpCode 503.
     */
    public static DnsResult fail(String name, int httpCode, String errorMsg) {
        DnsResult result = new DnsResult();
        result.setResultCode(DnsResultCode.HttpError);
        result.setHttpCode(httpCode);
        result.setName(name);
        result.setErrorMsg(errorMsg);
        return result;
    }

    /**
     * For failures that are not HTTP errors; httpCode stays 0, which separates these results from
     * the int overload.
     */
    public static DnsResult fail(String name, DnsResultCode dnsResultCode, String errorMsg) {
        DnsResult result = new DnsResult();
        result.setResultCode(dnsResultCode);
        result.setName(name);
        result.setErrorMsg(errorMsg);
        return result;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public DnsData getData() {
        return data;
    }

    public void setData(DnsData data) {
        this.data = data;
    }

    public DnsResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(DnsResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    /**
     * Leaves out httpCode and resultCode, so a logged failure shows only success=false and the
     * message.
     */
    @Override
    public String toString() {
        return "DnsResult{" +
                "name='" + name + '\'' +
                ", success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                ", ipList=" + ipList +
                '}';
    }
}
