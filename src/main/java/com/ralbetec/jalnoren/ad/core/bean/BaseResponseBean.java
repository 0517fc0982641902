/*
 * Base class for config responses that carries the result code and message they share. Gson fills
 * both fields from the resultCode and resultMessage keys.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 广告配置实体的基类，它会统一广告配置返回的状态码等公共参数.
 */
public class BaseResponseBean {

    public static final String RESULT_CODE_SUCCESS = "0";

    /**
     * 广告配置获取结果的返回代码: 0-成功
     */
    @SerializedName("resultCode")
    protected String resultCode;

    /**
     * 广告配置中的提示信息
     */
    @SerializedName("resultMessage")
    protected String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Calling equals on the constant makes a null resultCode, such as a missing key, return false
     * rather than throw; the match is exact, so "00" also fails.
     */
    public boolean isSuccess() {
        return RESULT_CODE_SUCCESS.equals(resultCode);
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
