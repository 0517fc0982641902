package com.jalnoren.world.business.base.module.verify;

/**
 * Description:验证结果回调
 */
@FunctionalInterface
public interface VerifyCallBack {

    /**
     * 验证成功回调
     * @param verifyCode    验证类型
     */
    void onSuccess(int verifyCode);

    /**
     * 验证失败回调
     */
    default void onFail() {}
}
