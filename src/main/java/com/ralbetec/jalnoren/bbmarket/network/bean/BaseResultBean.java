/*
 * Common base for network responses read by Gson, holding a result code and a message. Gson fills
 * each field from its main JSON name or any listed alternate name.
 */
package com.ralbetec.jalnoren.bbmarket.network.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResultBean {

    //兼容写法，返回字段名可能不同
    //返回码
    @SerializedName(value = "ResultCode", alternate = {"resultCode", "code"})
    protected String resultCode;

    public static final String RESULT_CODE_SUCCESS = "0";
    //返回信息
    @SerializedName(value = "ResultMessage", alternate = {"resultMessage", "message", "msg"})
    protected String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Success requires resultCode to be exactly "0". A missing code (null), or any other string
     * such as "200", counts as failure.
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
