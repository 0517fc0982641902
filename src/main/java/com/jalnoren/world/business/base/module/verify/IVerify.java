package com.jalnoren.world.business.base.module.verify;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

/**
 * Description:验证锁
 */
public interface IVerify extends IPlugin {

    /**
     * 展示验证锁
     * @param verifyCode    验证类型
     * @param verifyCallBack    验证结果回调
     */
    void show(int verifyCode, VerifyCallBack verifyCallBack);

    /**
     * 判断网络是否成功
     * @return  是否成功
     */
    boolean isNetworkSuccess();
}
