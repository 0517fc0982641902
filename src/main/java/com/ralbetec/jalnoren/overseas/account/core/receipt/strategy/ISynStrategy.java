/*
 * Contract for the four order operations syncOrder, checkOrder, backInit and verifyAccountBind.
 * GoogleStrategy and RuStoreStrategy each implement it by delegating to their own presenter. Every
 * method is void and takes a callback typed for its result.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt.strategy;

import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyBackInitGoogleData;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyCheckGoogleOrderCallback;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyGoogleOrderBindAccountData;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptySyncGoogleOrderCallBack;

import java.util.List;

/**
 * backInit takes account IDs first, while verifyAccountBind takes app IDs first. Both are
 * List<String>, so swapping them is not caught by type checks.
 */
public interface ISynStrategy {
    /**
     * 同步订单
     */
    void syncOrder(List<String> accountLocalIds, String queryProduct, final EmptySyncGoogleOrderCallBack emptySyncGoogleOrderCallBack);

    /**
     * 检查订单
     */
    void checkOrder(List<String> accountLocalIds, String orderId, final EmptyCheckGoogleOrderCallback emptySyncGoogleOrderCallBack);

    /**
     * 回查绑定
     */
    void backInit(List<String> accountLocalIds, List<String> appId, List<String> productIds, final EmptyBackInitGoogleData callback);

    /**
     * 校验用户是否已绑定
     */
    void verifyAccountBind(List<String> appId, List<String> accountLocalIds, List<String> registerAppIds, final EmptyGoogleOrderBindAccountData callback);
}
