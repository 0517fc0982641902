/*
 * ISynStrategy implementation that forwards each of the four operations, with arguments and
 * callback unchanged, to one RuStoreModelPresenter created with the strategy. It reuses the same
 * callback types as GoogleStrategy, so both strategies report through the same callback
 * interfaces.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt.strategy;

import com.ralbetec.android.account.ordercenter.mvp.persent.RuStoreModelPresenter;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyBackInitGoogleData;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyCheckGoogleOrderCallback;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyGoogleOrderBindAccountData;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptySyncGoogleOrderCallBack;

import java.util.List;

public class RuStoreStrategy implements ISynStrategy{
    /**
     * Public final presenter, one per strategy instance and shared by all four calls.
     */
    public final RuStoreModelPresenter presenter = new RuStoreModelPresenter();
    @Override
    public void syncOrder(List<String> accountLocalIds, String queryProduct, final EmptySyncGoogleOrderCallBack emptySyncGoogleOrderCallBack) {
        presenter.syncOrder(accountLocalIds, queryProduct, emptySyncGoogleOrderCallBack);
    }
    @Override
    public void checkOrder(List<String> accountLocalIds, String orderId, final EmptyCheckGoogleOrderCallback emptyCheckGoogleOrderCallback) {
        // The interface's checkOrder maps to the presenter's checkSyncOrder. The other three keep
        // the interface's method names.
        presenter.checkSyncOrder(accountLocalIds, orderId, emptyCheckGoogleOrderCallback);
    }
    @Override
    public void backInit(List<String> accountLocalId, List<String> appId, List<String> productIds, EmptyBackInitGoogleData callback) {
        presenter.backInit(accountLocalId, appId, productIds, callback);
    }
    @Override
    public void verifyAccountBind(List<String> appId, List<String> accountLocalIds, List<String> registerAppId, final EmptyGoogleOrderBindAccountData callback) {
        presenter.verifyAccountBind(appId, accountLocalIds, registerAppId, callback);
    }
}
