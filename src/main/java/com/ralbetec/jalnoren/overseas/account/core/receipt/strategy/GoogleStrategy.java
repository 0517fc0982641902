/*
 * ISynStrategy implementation that forwards each of the four order operations, with arguments and
 * callback unchanged, to one GoogleModelPresenter. The presenter is created with the strategy and
 * shared by all its calls. It adds no checks or state of its own, and every method returns void,
 * so any result comes through the callback.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt.strategy;

import com.ralbetec.android.account.ordercenter.mvp.persent.GoogleModelPresenter;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyBackInitGoogleData;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyCheckGoogleOrderCallback;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyGoogleOrderBindAccountData;
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptySyncGoogleOrderCallBack;

import java.util.List;

public class GoogleStrategy implements ISynStrategy {
    /**
     * Public and final, so callers can reach the same presenter this strategy uses but cannot
     * replace it.
     */
    public final GoogleModelPresenter presenter = new GoogleModelPresenter();
    @Override
    public void syncOrder(List<String> accountLocalIds, String queryProduct, final EmptySyncGoogleOrderCallBack emptySyncGoogleOrderCallBack) {
        presenter.syncGoogleOrder(accountLocalIds, queryProduct, emptySyncGoogleOrderCallBack);
    }

    @Override
    public void checkOrder(List<String> accountLocalIds, String orderId, final EmptyCheckGoogleOrderCallback emptySyncGoogleOrderCallBack) {
        presenter.checkGoogleOrder(accountLocalIds, orderId, emptySyncGoogleOrderCallBack);
    }

    @Override
    public void backInit(List<String> accountLocalIds, List<String> appId, List<String> productIdGoogle, final EmptyBackInitGoogleData callback) {
        presenter.backInitGoogle(accountLocalIds, appId, productIdGoogle, callback);
    }

    @Override
    public void verifyAccountBind(List<String> appId, List<String> accountLocalIds, List<String> registerAppId, final EmptyGoogleOrderBindAccountData callback) {
        // Argument order here differs from backInit: app IDs come before account IDs, matching the
        // interface.
        presenter.verifyAccountBind(appId, accountLocalIds, registerAppId, callback);
    }
}
