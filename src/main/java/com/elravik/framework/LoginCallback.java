package com.elravik.framework;

/**
 * 登录回调接口
 */
public interface LoginCallback {

    /**
     * 登录失败回调
     */
    void onFailure(int errorCode, String errorMsg);

    /**
     * 登录成功回调
     */
    void onSuccess(int successCode, String SuccessMsg);
}
