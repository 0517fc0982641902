/*
 * Sends the logout request. The constructor creates a LogoutModel with its service from BBNetwork.
 * logout then shows the caller's loading dialog, builds the OAuthApi/Loginout URL and subscribes a
 * LogoutObserver, which clears the user and reports back.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ILogout;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.LogoutModel;
import com.ralbetec.jalnoren.network.BBNetwork;

import unnamed.HashCombiner;

public class LogoutPersonalCenterPresenter extends BasePersonalCenterPresenter implements ILogout {
    public final LogoutModel model;

    public LogoutPersonalCenterPresenter() {
        LogoutModel logoutModel = new LogoutModel();
        // model is final and assigned only here, so the service must exist before logout can be
        // called.
        logoutModel.logoutService = BBNetwork.getInstance().create(LogoutModel.LogoutService.class);
        model = logoutModel;
    }

    /**
     * The loading dialog is shown before the request starts; LogoutObserver hides
     * it in onAfter.
     */
    public final void logout(final ILogoutCallBack logOutCallBack){
        logOutCallBack.showLoadingDialog();
        StringBuilder builder = new StringBuilder();
        // Unlike the domain path, this relative path has no leading slash, and buildUrl receives
        // it exactly as written.
        String url = HashCombiner.buildUrl(builder, "OAuthApi/Loginout");
        subscribe((io.reactivex.Observable) model.logoutService.getLogout(url), new LogoutObserver(this, logOutCallBack));
    }
}
